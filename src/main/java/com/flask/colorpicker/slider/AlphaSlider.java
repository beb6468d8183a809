/*
 * Slider whose bar and handle are painted from the picker's current colour and whose position
 * becomes the picker's alpha; setColor moves the handle to a given colour's alpha.
 */
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Alpha slider: its bar runs from transparent to the opaque colour, and its position is the alpha
 * handed to the linked ColorPickerView.
 */
public class AlphaSlider extends a {
    private int color = Color.WHITE;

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
    protected void drawBar(Canvas barCanvas) {
        // Forcing the alpha byte to 0xFF and then masking it off gives the same RGB fully opaque
        // and fully clear, one for each end of the bar.
        int opaque = color | 0xFF000000;
        fillBar(barCanvas, opaque & 0x00FFFFFF, opaque);
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y) {
        // Example: a value of 0.5 gives alpha byte 128, so the handle shows the colour at that
        // translucency.
        fillHandle(canvas, x, y, (color & 0x00FFFFFF) | (Math.round(value * 255) << 24));
    }

    @Override
    protected void onValueChanged(float newPosition) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(newPosition);
        }
    }

    /**
     * Takes the bar's colour and moves the handle to its alpha.
     */
    public void setColor(int color) {
        this.color = color;
        // Example: an alpha byte of 0x80 gives about 0.502.
        value = Color.alpha(color) / 255f;
        redraw();
    }
}
