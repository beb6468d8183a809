package com.flask.colorpicker.b;

import android.graphics.Canvas;

/**
 * Render option for a wheel renderer.
 */
public final class b {
    /** Ring count, the wheel's density. */
    public int a;
    /** Outer radius of the wheel. */
    public float b;
    /** Base radius of one swatch. */
    public float c;
    /** Stroke kept free around each swatch. */
    public float d;
    /** Alpha of the swatches, 0..1. */
    public float e = 1;
    /** Lightness of the swatches, the HSV value. */
    public float f = 1;
    /** The canvas drawn on; its width sets the wheel's centre. */
    public Canvas g;
}
