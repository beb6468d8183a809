/*
 * Plain swatch record that the renderer writes during a draw and the picker reads to find and
 * apply the nearest swatch.
 */
package com.flask.colorpicker;

/**
 * One swatch of the wheel: its centre on the wheel's canvas and a copy of its HSV colour.
 */
public final class ColorCircle {
    public float x;
    public float y;
    public final float[] hsv = new float[3];

    /**
     * Goes through set, so a newly built swatch copies the colour too.
     */
    public ColorCircle(float x, float y, float[] hsv) {
        set(x, y, hsv);
    }

    /**
     * Moves the swatch and copies the colour, so the caller may reuse its array.
     */
    public final void set(float x, float y, float[] hsv) {
        this.x = x;
        this.y = y;
        System.arraycopy(hsv, 0, this.hsv, 0, 3);
    }
}
