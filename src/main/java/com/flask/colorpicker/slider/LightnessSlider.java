package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

/**
 * Lightness slider: its bar runs from black to the colour at full lightness, and its position is
 * the HSV value handed to the linked ColorPickerView.
 */
public class LightnessSlider extends a {
    private int color = Color.WHITE;
    private final Paint barPaint = com.flask.colorpicker.a.a.a().a;
    private final Paint handlePaint = com.flask.colorpicker.a.a.a().a;
    private final Paint borderPaint = com.flask.colorpicker.a.a.a().a(Color.WHITE).a;

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void a(Canvas barCanvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1;
        barCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        barPaint.setShader(new LinearGradient(0, 0, barCanvas.getWidth(), 0,
                Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        barCanvas.drawRect(0, 0, barCanvas.getWidth(), barCanvas.getHeight(), barPaint);
    }

    @Override
    protected void a(Canvas canvas, float x, float y) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = g;
        handlePaint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(x, y, e, borderPaint);
        canvas.drawCircle(x, y, e * 0.75f, handlePaint);
    }

    @Override
    protected void a(float newPosition) {
        if (colorPicker != null) {
            colorPicker.setLightness(newPosition);
        }
    }

    /**
     * Takes the bar's colour and moves the handle to its lightness.
     */
    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        g = hsv[2];
        if (b != null) {
            a(b);
        }
        invalidate();
    }
}
