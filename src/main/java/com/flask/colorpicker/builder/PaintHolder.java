package com.flask.colorpicker.builder;

import android.graphics.Paint;

public final class PaintHolder {
    public Paint paint;

    private PaintHolder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    PaintHolder(byte unused) {
        this();
    }

    /**
     * Returns this so setting the color can chain onto construction.
     */
    public final PaintHolder color(int color) {
        paint.setColor(color);
        return this;
    }
}
