/*
 * Tests of the WriteFragment editor that menu_write opens: its placeholder, the JavaScript each
 * toolbar button sends, and Save posting the HTML on the default EventBus. openEditor and
 * pageLoaded are also used by PreviewTest. The WebView is not real, so pageLoaded plays its
 * onPageFinished, and assertions read the last evaluated script from the editor's shadow. Commands
 * are compared only after pageLoaded, when the page is marked as loaded.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.melrifen.weitu.action.ActionEvent;
import com.melrifen.weitu.fragment.WriteFragment;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /** Taps menu_write and returns the editor of the WriteFragment that opens. */
    static RichEditor openEditor(WeiTu weitu) {
        weitu.findViewById(R.id.menu_write).performClick();
        Screens.idle();
        Fragment write = weitu.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(write instanceof WriteFragment);
        return (RichEditor) write.getView().findViewById(R.id.editor);
    }

    /** Plays the WebView's part: the editor's page has loaded, so its queued commands go out. */
    static void pageLoaded(RichEditor editor) {
        // Calls onPageFinished with the URL the editor last loaded, as the WebView would after
        // loading the editor's page.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, shadowOf(editor).getLastLoadedUrl());
        // Moves the main looper's clock 100 ms ahead, so tasks posted with a delay up to then also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void writeOpensAnEmptyEditorWithItsPlaceholder() {
        WeiTu weitu = Screens.launch();
        RichEditor editor = openEditor(weitu);
        // Before the page has loaded, the editor holds no HTML.
        assertTrue(TextUtils.isEmpty(editor.getHtml()));
        pageLoaded(editor);
        // After the load, the last script evaluated is the placeholder set from write_hold_tip.
        assertEquals("javascript:RE.setPlaceholder('" + weitu.getString(R.string.write_hold_tip) + "');",
                shadowOf(editor).getLastEvaluatedJavascript());
    }

    @Test
    public void toolbarButtonsSendTheirEditorCommands() {
        WeiTu weitu = Screens.launch();
        RichEditor editor = openEditor(weitu);
        pageLoaded(editor);
        // Each pair is a button id and the exact script it must evaluate; every click is checked
        // right after it, so one command can never hide another.
        Object[][] buttons = {
                {R.id.action_undo, "RE.undo();"}, {R.id.action_redo, "RE.redo();"},
                {R.id.action_bold, "RE.setBold();"}, {R.id.action_italic, "RE.setItalic();"},
                {R.id.action_strikethrough, "RE.setStrikeThrough();"}, {R.id.action_underline, "RE.setUnderline();"},
                {R.id.action_heading1, "RE.setHeading('1');"}, {R.id.action_heading2, "RE.setHeading('2');"},
                {R.id.action_heading3, "RE.setHeading('3');"}, {R.id.action_heading4, "RE.setHeading('4');"},
                {R.id.action_heading5, "RE.setHeading('5');"}, {R.id.action_heading6, "RE.setHeading('6');"},
                {R.id.action_align_left, "RE.setJustifyLeft();"}, {R.id.action_align_center, "RE.setJustifyCenter();"},
                {R.id.action_align_right, "RE.setJustifyRight();"}};
        for (Object[] button : buttons) {
            weitu.findViewById((Integer) button[0]).performClick();
            assertEquals("javascript:" + button[1], shadowOf(editor).getLastEvaluatedJavascript());
        }
    }

    /** Hears what the screens post on the default bus. */
    public static class Listener {
        ActionEvent heard;

        public void onEvent(ActionEvent event) {
            heard = event;
        }
    }

    @Test
    public void saveHidesTheKeyboardAndPostsTheEditorHtml() {
        WeiTu weitu = Screens.launch();
        RichEditor editor = openEditor(weitu);
        pageLoaded(editor);
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://<b>Hello</b>");
        InputMethodManager keyboard = (InputMethodManager) weitu.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the assertion after Save proves that Save hid it.
        keyboard.showSoftInput(editor, 0);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            Screens.tap(weitu.getWindow().getDecorView(), weitu.getString(R.string.preview_button_save));
        } finally {
            // Unregistered in finally, so a failing tap cannot leave the listener on the default
            // bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(3, listener.heard.type);
        // The posted event carries type 3 and the editor's HTML as set by the callback above.
        assertEquals("<b>Hello</b>", listener.heard.data);
    }
}
