/*
 * Slider painted from the picker's hue and saturation whose position becomes the picker's HSV
 * value; setColor moves its handle to a given colour's value.
 */
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Lightness slider: its bar runs from black to the colour at full lightness, and its position is
 * the HSV value handed to the linked ColorPickerView.
 */
public class LightnessSlider extends a {
    private int color = Color.WHITE;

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
    protected void drawBar(Canvas barCanvas) {
        float[] hsv = new float[3];
        // The HSV round trip drops alpha, so both ends of the bar are opaque whatever alpha has
        // been picked.
        Color.colorToHSV(color, hsv);
        hsv[2] = 1;
        fillBar(barCanvas, Color.BLACK, Color.HSVToColor(hsv));
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The handle shows the colour at the slider's current value, so it darkens toward black as
        // the value nears 0.
        hsv[2] = value;
        fillHandle(canvas, x, y, Color.HSVToColor(hsv));
    }

    @Override
    protected void onValueChanged(float newPosition) {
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
        // Example: grey 0xFF808080 has a value of 128 / 255, about 0.502.
        value = hsv[2];
        redraw();
    }
}
