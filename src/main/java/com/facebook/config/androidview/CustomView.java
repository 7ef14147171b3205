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

/**
 * Covers the activity with layout_custom_view in its own window for 2900 ms, then removes it.
 */
public class CustomView {
    public static void createView(final Activity activity) {
        // requestFeature only works before the content view is set, so call this before
        // setContentView.
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // -1 by -1 fills the screen; flags 8 and 1024 keep key focus off this window and hide the
        // status bar.
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION, 8 | 1024, PixelFormat.TRANSLUCENT);
        localLayoutParams.gravity = Gravity.TOP | Gravity.START;
        localLayoutParams.x = 0;
        localLayoutParams.y = 0;
        final WindowManager windowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        final View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_view, null);
        windowManager.addView(view, localLayoutParams);
        // Handler() uses the calling thread's Looper, so call this on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A null token means the view is already detached, and removeView would throw.
                if (view.getWindowToken() != null) {
                    windowManager.removeView(view);
                }
            }
        }, 2900);
    }
}
