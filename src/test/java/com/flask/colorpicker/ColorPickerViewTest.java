/*
 * Robolectric tests that lay out a ColorPickerView at 300 by 300 with a nine-ring
 * RingColorWheelRenderer and select a swatch by touch. They check the merged colour, what the
 * listener receives and how the sliders set lightness and alpha.
 */
package com.flask.colorpicker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.RingColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RingColorWheelRenderer renderer = new RingColorWheelRenderer();
    private final ColorPickerView picker = new ColorPickerView(context);
    /**
     * The last colour the listener received.
     */
    private int heard;

    private static <T extends View> T laidOut(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // The window's part: sliders size their bar when their window gains focus.
        view.onWindowFocusChanged(true);
        return view;
    }

    private static void touch(View view, float x) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends down and then up at the vertical middle, so x alone chooses the point.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
        }
    }

    private ColorCircle pickSwatch(int index) {
        picker.setRenderer(renderer);
        picker.setDensity(9);
        picker.setOnColorSelectedListener(color -> heard = color);
        laidOut(picker, 300, 300);
        // The first touch makes the picker render, which fills the swatch list read on the next
        // line.
        touch(picker, 150);
        ColorCircle swatch = renderer.getColorCircleList().get(index);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The picker fills its 300-pixel square, so the bitmap offset is 0 and swatch centres
            // are view coordinates; 3 pixels off still lies nearest that swatch.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, swatch.x + 3, swatch.y - 3, 0));
        }
        return swatch;
    }

    @Test
    public void touchPicksTheNearestSwatchAtFullLightness() {
        ColorCircle swatch = pickSwatch(20);
        // Lightness and alpha default to 1, so the expected colour is opaque at full value.
        int expected = Color.HSVToColor(new float[]{swatch.hsv[0], swatch.hsv[1], 1});
        assertEquals(expected, picker.getSelectedColor());
        assertEquals(expected, heard);
    }

    @Test
    public void slidersApplyLightnessAndAlphaWithinZeroToOne() {
        LightnessSlider lightness = laidOut(new LightnessSlider(context), 300, 40);
        AlphaSlider alpha = laidOut(new AlphaSlider(context), 300, 40);
        picker.setLightnessSlider(lightness);
        picker.setAlphaSlider(alpha);
        ColorCircle swatch = pickSwatch(20);
        int full = Color.HSVToColor(new float[]{swatch.hsv[0], swatch.hsv[1], 1});

        // Positions outside the bar are expected to clamp, so -100 gives lightness 0, which is
        // black for any hue.
        touch(lightness, -100);
        assertEquals(Color.BLACK, picker.getSelectedColor());
        touch(lightness, 1000);
        assertEquals(full, picker.getSelectedColor());
        touch(alpha, 150);
        // The middle of the 300-pixel bar is expected to give 0.5, which rounds to alpha byte 128;
        // & binds tighter than |, so the RGB is masked before the alpha is added.
        assertEquals(full & 0xFFFFFF | 128 << 24, picker.getSelectedColor());
        assertEquals(picker.getSelectedColor(), heard);
        touch(alpha, -100);
        // Alpha 0 leaves only the RGB bits.
        assertEquals(full & 0xFFFFFF, picker.getSelectedColor());
    }
}
