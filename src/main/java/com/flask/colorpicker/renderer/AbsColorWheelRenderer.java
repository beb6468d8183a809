/*
 * Base for renderers that keeps the render option and the swatch list that ColorPickerView reads;
 * initWith swaps both, and a subclass's draw fills the list.
 */
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorCircle;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsColorWheelRenderer implements ColorWheelRenderer {
    protected List<ColorCircle> colorCircleList;
    protected ColorWheelRenderOption colorWheelRenderOption;

    @Override
    public final ColorWheelRenderOption getRenderOption() {
        // Created lazily, so callers always get an option, even before initWith runs.
        if (colorWheelRenderOption == null) {
            colorWheelRenderOption = new ColorWheelRenderOption();
        }
        return colorWheelRenderOption;
    }

    @Override
    public final void initWith(ColorWheelRenderOption state) {
        // The caller's object is kept, not copied, so later writes made through getRenderOption
        // reach draw.
        this.colorWheelRenderOption = state;
        // Each new state starts an empty point list; getColorCircleList() returns null until
        // this runs.
        this.colorCircleList = new ArrayList<ColorCircle>();
    }

    @Override
    public final List<ColorCircle> getColorCircleList() {
        // Returns the live list, not a copy; later renders change these entries in place.
        return colorCircleList;
    }

    protected final int getAlphaValueAsInt() {
        // Example: alpha of 0.5 gives Math.round(127.5) = 128, and 1.0 gives 255.
        return Math.round(colorWheelRenderOption.alpha * 255);
    }
}
