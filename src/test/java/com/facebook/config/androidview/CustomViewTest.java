/*
 * Checks that CustomView.createView puts one full-screen window over an activity and removes it on
 * its own. The window is still shown at 2850 ms and gone by 2950 ms, so it lasts about 2900 ms.
 */
package com.facebook.config.androidview;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {
    @Test
    public void coversActivityFor2900Ms() {
        // The activity is only created, not resumed, and createView runs before any content view
        // is set.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CustomView.createView(activity);
        activity.setContentView(new View(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2850));
        // WindowManagerGlobal lists every window added. Exactly one means createView added a
        // single window, sized MATCH_PARENT both ways.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        assertEquals(1, windows.size());
        assertTrue(windows.get(0).isShown());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, windows.get(0).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, windows.get(0).getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().isEmpty());
    }
}
