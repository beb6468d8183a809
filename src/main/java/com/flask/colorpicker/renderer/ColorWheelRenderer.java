package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorCircle;

import java.util.List;

/**
 * AbsColorWheelRenderer supplies the state and point-list handling for implementations.
 */
public interface ColorWheelRenderer {
    /**
     * Get a list of HSV points from the current wheel state
     */
    public List<ColorCircle> getColorCircleList();

    /**
     * Get wheel state attached to this wheel
     */
    public ColorWheelRenderOption getRenderOption();

    /**
     * Render the wheel's swatches
     */
    public void draw();

    /**
     * Set wheel state
     */
    public void initWith(ColorWheelRenderOption state);
}
