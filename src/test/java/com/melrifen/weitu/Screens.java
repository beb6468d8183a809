/*
 * Shared helpers that start, drive and tear down WeiTu's activities for the tests. Every start
 * adds its controller to started, and closeAll destroys them all in start order and then empties
 * the list, so the list spans exactly one test. idle runs whatever is queued on the paused main
 * looper. waitFor repeats sleep and idle to let work from other threads post back, and tap and
 * touch feed clicks and raw touch events to views found by text or position.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives WeiTu the way a user does under Robolectric: the launcher intent, taps and waits.
 */
final class Screens {

    private Screens() {
    }

    /** Activities started here; the default event bus outlives a test, so each is destroyed after it. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the manifest's launcher activity. */
    static WeiTu launch() {
        // Resolves the launcher entry through the package manager, so the test fails if the
        // manifest stops naming WeiTu as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melrifen.weitu");
        assertEquals(WeiTu.class.getName(), launcher.getComponent().getClassName());
        return start(WeiTu.class, launcher);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible; idle
        // then runs whatever those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys what the test started, so that nothing it registered hears the next test. */
    static void closeAll() {
        for (ActivityController<?> controller : started) {
            // Follows the lifecycle order of a resumed activity: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        started.clear();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all. The assertion
        // re-checks the condition, so a timeout fails with a message rather than passing silently.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static View viewWithText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text contained in a view, ignoring case, so the assertion
        // demands exactly one such view to make the target unambiguous.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("views showing " + text, 1, found.size());
        return found.get(0);
    }

    /** A finger down and up at a point of the view. */
    static void touch(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point, with time 0 and no meta state; x and y are in the
            // view's own coordinates.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    static void tap(View root, CharSequence text) {
        viewWithText(root, text).performClick();
        idle();
    }
}
