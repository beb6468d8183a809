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
 * Alpha slider: its bar runs from transparent to the opaque colour, and its position is the alpha
 * handed to the linked ColorPickerView.
 */
public class AlphaSlider extends a {
    private int color = Color.WHITE;
    private final Paint barPaint = com.flask.colorpicker.a.a.a().a;
    private final Paint handlePaint = com.flask.colorpicker.a.a.a().a;
    private final Paint borderPaint = com.flask.colorpicker.a.a.a().a(Color.WHITE).a;

    public AlphaSlider(Context context) {
        super(context);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void a(Canvas barCanvas) {
        int opaque = color | 0xFF000000;
        barCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        barPaint.setShader(new LinearGradient(0, 0, barCanvas.getWidth(), 0,
                opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
        barCanvas.drawRect(0, 0, barCanvas.getWidth(), barCanvas.getHeight(), barPaint);
    }

    @Override
    protected void a(Canvas canvas, float x, float y) {
        handlePaint.setColor((color & 0x00FFFFFF) | (Math.round(g * 255) << 24));
        canvas.drawCircle(x, y, e, borderPaint);
        canvas.drawCircle(x, y, e * 0.75f, handlePaint);
    }

    @Override
    protected void a(float newPosition) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(newPosition);
        }
    }

    /**
     * Takes the bar's colour and moves the handle to its alpha.
     */
    public void setColor(int color) {
        this.color = color;
        g = Color.alpha(color) / 255f;
        if (b != null) {
            a(b);
        }
        invalidate();
    }
}
