/*
 * Wraps a fresh anti-aliased Paint; its color setter returns the holder, so calls chain and end
 * with .paint.
 */
package com.flask.colorpicker.builder;

import android.graphics.Paint;

public final class PaintHolder {
    public Paint paint;

    PaintHolder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Returns this so setting the color can chain onto construction.
     */
    public final PaintHolder color(int color) {
        paint.setColor(color);
        return this;
    }
}
