/*
 * Launches the app through the package manager's launch intent, checks that the first activity
 * starts MainActivity and finishes, then builds MainActivity from that recorded intent and checks
 * its start page, toolbar title and four navigation icons. show() prints each screen by walking
 * the decor view tree with find() and texts(), then may render it to a PNG. The screens counter
 * numbers those images so their file names sort in capture order.
 */
package com.dalrenix.volumbooster.equalizer.pro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would and prints each screen (the README's start command). With
 * -Drobolectric.graphicsMode=NATIVE it also writes a screenshot of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * Screenshots written so far by this test instance; the launcher screen becomes file 1 and
     * MainActivity file 2.
     */
    private int screens;

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line would then fail with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity, which
        // buildActivity requires.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show(splash);

        // Runs main-looper tasks due within the next five seconds, so a delayed hand-off from the
        // launcher screen fires; a longer delay leaves next null and the following line throws.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The recorded start is removed as it is read, so it can be taken only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Runs work that creation posted to the main looper before the page and views are checked.
        ShadowLooper.idleMainLooper();
        show(main);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
        for (int id : new int[]{R.id.iv_main_equalizer, R.id.iv_main_booster, R.id.iv_main_track_list, R.id.iv_main_volume}) {
            assertTrue(main.findViewById(id).isShown());
        }
        controller.pause().stop().destroy();
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        Toolbar toolbar = find(root, Toolbar.class);
        if (toolbar != null) {
            System.out.println("toolbar: " + toolbar.getTitle() + " / " + toolbar.getSubtitle());
        }
        ViewPager pager = find(root, ViewPager.class);
        if (pager != null) {
            System.out.println("page: " + pager.getCurrentItem());
        }
        System.out.println("texts: " + texts(root));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        // Putting the literal first keeps the check false, not throwing, when the property is
        // unset.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // createBitmap throws IllegalArgumentException for a zero width or height, so the
            // decor view must already be laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The pre-increment makes the first file start with 1 and the second with 2.
            File file = new File(dir, ++screens + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }

    /**
     * Depth-first, pre-order search: returns the view itself when it matches, else the first match
     * among its descendants in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView, including subclasses such as Button, that is shown, has
     * some visible area and is non-empty, in depth-first order; children of a hidden group are
     * still visited but fail isShown.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
