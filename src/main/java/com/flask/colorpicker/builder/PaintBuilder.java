/*
 * Entry point for building a Paint fluently through PaintHolder.
 */
package com.flask.colorpicker.builder;

public final class PaintBuilder {
    /**
     * Each call builds a new PaintHolder, so callers never share a Paint.
     */
    public static PaintHolder newPaint() {
        return new PaintHolder();
    }
}
