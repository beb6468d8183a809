package com.flask.colorpicker.b;

import com.flask.colorpicker.a_2;

import java.util.ArrayList;
import java.util.List;

public abstract class a implements c {
    protected List<a_2> b;
    protected b a_3;

    @Override
    public final b a() {
        if (a_3 == null) {
            a_3 = new b();
        }
        return a_3;
    }

    @Override
    public final void a(b state) {
        this.a_3 = state;
        // Each new state starts an empty point list; b() returns null until this runs.
        this.b = new ArrayList<a_2>();
    }

    @Override
    public final List<a_2> b() {
        return b;
    }

    protected final int c() {
        // Example: e of 0.5 gives Math.round(127.5) = 128, and 1.0 gives 255.
        return Math.round(a_3.e * 255);
    }
}
