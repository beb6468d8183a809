package com.flask.colorpicker.renderer;

import android.graphics.Canvas;

/**
 * Render option for a wheel renderer.
 */
public final class ColorWheelRenderOption {
    /** Ring count, the wheel's density. */
    public int density;
    /** Outer radius of the wheel. */
    public float maxRadius;
    /** Base radius of one swatch. */
    public float baseRadius;
    /** Stroke kept free around each swatch. */
    public float strokeWidth;
    /** Alpha of the swatches, 0..1. */
    public float alpha = 1;
    /** Lightness of the swatches, the HSV value. */
    public float lightness = 1;
    /** The canvas drawn on; its width sets the wheel's centre. */
    public Canvas targetCanvas;
}
