/*
 * Checks MainActivity's equalizer tab. Selecting it shows page 0 with the equalizer title, and its
 * guide dialog shows until closed once and never again, even in a new MainActivity. The tab's two
 * labels switch the inner ViewPager between page 0 and page 1, coloring the chosen label yellow
 * and the other white. Each tap idles the main looper so the assertions see the posted results.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog.DialogGuide;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentEqualizerTest {

    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void guideShowsOnTheTabUntilClosedOnceAndTitlesSwitchTheInnerPages() {
        MainActivity main = open();
        tap(main, R.id.iv_main_equalizer);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.equalizer_title), ((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogGuide && guide.isShowing());
        guide.findViewById(R.id.btn_ads).performClick();
        idle();
        assertFalse(guide.isShowing());
        // Leaving and reselecting the tab, and selecting it in a second MainActivity, must not
        // show the guide again; counting every dialog shown in the test proves that exactly one
        // was shown.
        tap(main, R.id.iv_main_booster);
        tap(main, R.id.iv_main_equalizer);
        tap(open(), R.id.iv_main_equalizer);
        int guides = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DialogGuide) guides++;
        assertEquals(1, guides);

        // Stays null if no FragmentEqualizer is among the pages, and the color checks then throw
        // NullPointerException.
        FragmentEqualizer f = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof FragmentEqualizer) f = (FragmentEqualizer) page;
        int yellow = main.getResources().getColor(R.color.colorYellow);
        int white = main.getResources().getColor(R.color.colorWhite);
        // Before any label is tapped, the equalizer label is the chosen one.
        assertEquals(yellow, f.tvEqualizer.getCurrentTextColor());
        assertEquals(white, f.tvBassBooster.getCurrentTextColor());
        f.getView().findViewById(R.id.ll_bass_booster).performClick();
        idle();
        assertEquals(1, f.viewPager.getCurrentItem());
        assertEquals(yellow, f.tvBassBooster.getCurrentTextColor());
        assertEquals(white, f.tvEqualizer.getCurrentTextColor());
        f.getView().findViewById(R.id.ll_equalizer).performClick();
        idle();
        assertEquals(0, f.viewPager.getCurrentItem());
        assertEquals(yellow, f.tvEqualizer.getCurrentTextColor());
        assertEquals(white, f.tvBassBooster.getCurrentTextColor());
    }
}
