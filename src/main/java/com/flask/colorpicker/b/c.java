package com.flask.colorpicker.b;

import com.flask.colorpicker.a_2;

import java.util.List;

/**
 * Abstract class a supplies the state and point-list handling for implementations.
 */
public interface c {
    /**
     * Get a list of HSV points from the current wheel state
     */
    public List<a_2> b();

    /**
     * Get wheel state attached to this wheel
     */
    public b a();

    /**
     * Render the wheel's swatches
     */
    public void d();

    /**
     * Set wheel state
     */
    public void a(b state);
}
