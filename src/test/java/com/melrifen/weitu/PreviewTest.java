/*
 * Tests the preview that Save in the editor opens: the HTML it shows, its four backgrounds, and
 * saving a picture to share. The preview helper stands in for the WebView. It marks the editor's
 * page as loaded and feeds the editor a re-callback URL, which is how RichEditor's page reports
 * its content, so the editor holds <b>Hello</b> before Save is tapped. Native graphics mode makes
 * views draw real pixels, so the saved PNG decodes to real sizes.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melrifen.weitu.fragment.PreviewFragment;

import java.io.File;
import java.nio.file.Files;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /** Writes in the editor, then taps Save; the preview that opens is returned. */
    private static Fragment preview(WeiTu weitu) {
        RichEditor editor = WriteTest.openEditor(weitu);
        WriteTest.pageLoaded(editor);
        // Giving the URL to the editor's WebViewClient sets its HTML as if the page had reported
        // an edit.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://<b>Hello</b>");
        Screens.tap(weitu.getWindow().getDecorView(), weitu.getString(R.string.preview_button_save));
        Fragment preview = weitu.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(preview instanceof PreviewFragment);
        return preview;
    }

    private static int background(View view) {
        // The resource id the background drawable was inflated from, which identifies the
        // background image.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void saveInTheEditorPreviewsItsHtmlReadOnlyOverTheFirstBackground() {
        Fragment preview = preview(Screens.launch());
        RichEditor shown = (RichEditor) preview.getView().findViewById(R.id.write_msg_editor);
        assertEquals("<b>Hello</b>", shown.getHtml());
        assertFalse(shown.isEnabled());
        // A fresh preview starts on n_bg_1.
        assertEquals(R.drawable.n_bg_1, background(preview.getView().findViewById(R.id.privew_content_layout)));
    }

    @Test
    public void backgroundButtonCyclesThroughTheFourAndWraps() {
        View root = preview(Screens.launch()).getView();
        // Five taps: the first still shows n_bg_1, the next three step to n_bg_4, and the fifth
        // wraps back to n_bg_1.
        int[] expected = {R.drawable.n_bg_1, R.drawable.n_bg_2, R.drawable.n_bg_3, R.drawable.n_bg_4, R.drawable.n_bg_1};
        for (int drawable : expected) {
            root.findViewById(R.id.preview_bg).performClick();
            assertEquals(drawable, background(root.findViewById(R.id.privew_content_layout)));
        }
    }

    @Test
    public void saveWritesAPictureAndOffersToShareIt() throws Exception {
        WeiTu weitu = Screens.launch();
        View root = preview(weitu).getView();
        // Saving shows a progress dialog and finishes on another thread by starting the share
        // chooser. peekNextStartedActivity polls without consuming that start, so it can still be
        // read below.
        root.findViewById(R.id.preview_save).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(weitu.getString(R.string.preview_progress_saving), shadowOf(progress).getMessage());
        Screens.waitFor(() -> shadowOf(weitu).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());

        Intent chooser = shadowOf(weitu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The picture's path comes from the EXTRA_STREAM Uri of the send intent, and the picture
        // sits in a folder named WeiTu.
        File picture = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("WeiTu", picture.getParentFile().getName());
        byte[] png = Files.readAllBytes(picture.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View content = root.findViewById(R.id.privew_content_layout);
        // The PNG has the content layout's exact width and height, so the picture is of that
        // layout alone.
        assertEquals(content.getWidth(), saved.getWidth());
        assertEquals(content.getHeight(), saved.getHeight());
    }
}
