/*
 * Shows a full-screen layout over an activity for a fixed time. The activity's title bar is turned
 * off, and the inflated layout is added to the window manager as its own translucent,
 * non-focusable window at the top-left. A handler removes that window again after 2900 ms.
 */
package com.facebook.config.androidview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class CustomView {
    public static void createView(final Activity activity) {
        // Window features can only be requested before the activity sets its content, so this call
        // must come before that.
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The window fills the screen, keeps key focus off itself and hides the status bar.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = 0;
        final WindowManager windowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        // With a null parent, the layout's own root size attributes are not applied, so the window
        // parameters above decide its size.
        final View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_view, null);
        windowManager.addView(view, layoutParams);
        // The no-argument Handler binds to the calling thread's looper, so createView must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A null token means the view is no longer attached, for example because the
                // activity's window is gone, and removing a view that is not attached throws.
                if (view.getWindowToken() != null) {
                    windowManager.removeView(view);
                }
            }
        }, 2900);
    }
}
