package com.flask.colorpicker.a;

public final class a {
    /**
     * Each call builds a new b, so callers never share a Paint.
     */
    public static b a() {
        return new b((byte) 0);
    }
}
