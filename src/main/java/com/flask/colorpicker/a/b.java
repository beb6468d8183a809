package com.flask.colorpicker.a;

import android.graphics.Paint;

public final class b {
    public Paint a;

    private b() {
        a = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    b(byte unused) {
        this();
    }

    /**
     * Returns this so setting the color can chain onto construction.
     */
    public final b a(int color) {
        a.setColor(color);
        return this;
    }
}
