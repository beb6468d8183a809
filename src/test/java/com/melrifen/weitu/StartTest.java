/*
 * Tests of what WeiTu shows at launch and of the About screen. It checks the action bar title,
 * that ContentFragment shows its choose-file and write buttons, that About replaces the content
 * with AboutMeFragment holding a single link that opens on a real touch, and that back restores
 * ContentFragment. tapAt turns a character offset into the touch point inside the TextView.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.melrifen.weitu.fragment.AboutMeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void launcherShowsContentFragmentAndAboutInTheActionBar() {
        WeiTu activity = Screens.launch();
        assertEquals("WeiTu", activity.getSupportActionBar().getTitle());
        Fragment content = activity.getSupportFragmentManager().findFragmentByTag("ContentFragment");
        assertTrue(content.getView().findViewById(R.id.menu_chooe_file).isShown());
        assertTrue(content.getView().findViewById(R.id.menu_write).isShown());
        // viewWithText also asserts that only one view contains About.
        assertTrue(Screens.viewWithText(activity.getWindow().getDecorView(), "About").isShown());
    }

    @Test
    public void aboutReplacesTheContentWithALinkAndBackReturns() {
        WeiTu activity = Screens.launch();
        Screens.tap(activity.getWindow().getDecorView(), "About");
        Fragment about = activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(about instanceof AboutMeFragment);
        TextView text = about.getView().findViewById(R.id.about_me_sina);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        // One character past the span's start puts the touch inside the link rather than on its
        // edge.
        tapAt(text, ((Spanned) text.getText()).getSpanStart(links[0]) + 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link opens as ACTION_VIEW on exactly the span's URL, so the touch reached the link
        // handling of the text view.
        assertEquals(links[0].getURL(), opened.getDataString());

        activity.onBackPressed();
        Screens.idle();
        // Back pops the About transaction, leaving the fragment tagged ContentFragment in the
        // container again.
        assertEquals("ContentFragment", activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment).getTag());
    }

    /**
     * x is the left padding plus the offset's horizontal position; y is the top padding plus the
     * middle of the offset's line. Both are in the text view's own coordinates, as touch expects.
     */
    private static void tapAt(TextView text, int offset) {
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        Screens.touch(text, x, y);
    }

    @Test
    public void weituActivityOpensWithTheMainLayoutOnly() {
        WeituActivity activity = Robolectric.buildActivity(WeituActivity.class).setup().get();
        View frame = activity.findViewById(R.id.content_fragment);
        assertNotNull(frame);
        // The frame exists but has no children, so WeituActivity places no fragment in it.
        assertEquals(0, ((android.view.ViewGroup) frame).getChildCount());
    }
}
