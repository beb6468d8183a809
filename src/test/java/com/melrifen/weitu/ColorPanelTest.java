/*
 * Robolectric tests of the colour panel that WeiTu's action buttons open. They cover picking on
 * its wheel, the confirm button's preview, the JavaScript sent to the RichEditor on confirm, and
 * the ways the panel closes after its animation. Screens and WriteTest supply the launch, touch
 * and page-load helpers.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.flask.colorpicker.ColorPickerView;

import java.time.Duration;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPanelTest {
    @After
    public void close() {
        // Closes whatever the test launched, so the next test starts fresh.
        Screens.closeAll();
    }

    private static Dialog openPanel(WeiTu weitu, int button) {
        weitu.findViewById(button).performClick();
        // Lets posted work run so the dialog is showing before it is fetched.
        Screens.idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    /** Lets the closing animation run out. */
    private static void afterAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void textColourPanelPicksPreviewsAndAppliesAColour() {
        WeiTu weitu = Screens.launch();
        RichEditor editor = WriteTest.openEditor(weitu);
        WriteTest.pageLoaded(editor);
        Dialog panel = openPanel(weitu, R.id.action_txt_color);
        View sliding = panel.findViewById(R.id.parentPanel);
        // The sliding panel is pinned to the top and starts at 0.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) sliding.getLayoutParams()).gravity);
        assertEquals(0, sliding.getTop());

        ColorPickerView wheel = (ColorPickerView) panel.findViewById(R.id.color_picker_view);
        Button confirm = (Button) panel.findViewById(R.id.color_panel_sure);
        int initial = wheel.getSelectedColor();
        // The point straight below the wheel's centre is at angle 90 degrees, so the swatch
        // nearest the lower edge, with a hue near 90, is chosen.
        Screens.touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() - 1);
        int picked = wheel.getSelectedColor();
        assertNotEquals(initial, picked);
        assertEquals(picked, confirm.getCurrentTextColor());
        // The panel's window never gains focus here, so the slider is touched before any focus change.
        View lightness = panel.findViewById(R.id.color_picker_lightness_slider);
        Screens.touch(lightness, 0, lightness.getHeight() / 2f);
        // Slider x 0 gives lightness 0, so any hue becomes black.
        assertEquals(Color.BLACK, wheel.getSelectedColor());
        picked = wheel.getSelectedColor();

        confirm.performClick();
        // Masking drops the alpha byte, so #%06X prints six hex digits; 0xFF12AB34 gives #12AB34.
        assertEquals(String.format("javascript:RE.setTextColor('#%06X');", picked & 0xFFFFFF),
                shadowOf(editor).getLastEvaluatedJavascript());
        // Closing is animated, so the panel still shows right after confirm.
        assertTrue(panel.isShowing());
        afterAnimation();
        assertFalse(panel.isShowing());
    }

    @Test
    public void backgroundColourAppliesToTheTextBackgroundAndTapOutsideOrBackCloses() {
        WeiTu weitu = Screens.launch();
        RichEditor editor = WriteTest.openEditor(weitu);
        WriteTest.pageLoaded(editor);
        Dialog panel = openPanel(weitu, R.id.action_bg_color);
        ColorPickerView wheel = (ColorPickerView) panel.findViewById(R.id.color_picker_view);
        Button confirm = (Button) panel.findViewById(R.id.color_panel_sure);
        // The point just below the top edge is at angle 270 degrees.
        Screens.touch(wheel, wheel.getWidth() / 2f, 1);
        assertEquals(wheel.getSelectedColor(), ((ColorDrawable) confirm.getBackground()).getColor());
        confirm.performClick();
        assertEquals(String.format("javascript:RE.setTextBackgroundColor('#%06X');", wheel.getSelectedColor() & 0xFFFFFF),
                shadowOf(editor).getLastEvaluatedJavascript());
        afterAnimation();

        // The returned dialog is ignored and the test keeps using the first panel object, so it
        // expects the same Dialog to be shown again.
        openPanel(weitu, R.id.action_txt_color);
        panel.findViewById(R.id.parentBg).performClick();
        afterAnimation();
        assertFalse(panel.isShowing());

        openPanel(weitu, R.id.action_txt_color);
        // Both down and up are sent because a dialog acts on back only when the up follows a
        // tracked down.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        afterAnimation();
        assertFalse(panel.isShowing());
    }
}
