/*
 * Callback that receives each newly selected colour as an ARGB int.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
