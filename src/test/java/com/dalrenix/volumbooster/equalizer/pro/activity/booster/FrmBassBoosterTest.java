/*
 * Tests the bass-booster page inside the equalizer tab. Turning its two knobs and picking a reverb
 * must save the values to the Pref preferences and push them through the static
 * FragmentEqualizer.onChangeEqualizer callback, and a fresh MainActivity must restore them. setUp
 * installs a recording callback before open(), so pushes made while the page is created are
 * captured too.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.idle;
import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.touch;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrmBassBoosterTest {
    /**
     * Each pushed value as its kind and level, in call order; equalizer band changes are ignored.
     */
    private final List<String> pushed = new ArrayList<>();
    private FrmBassBooster f;

    @Before
    public void setUp() {
        FragmentEqualizer.onChangeEqualizer = new FragmentEqualizer.OnChangeEqualizer() {
            public void changeEqualizer(short a, short b, short c, short d, short e) { }
            public void changeBass(int level) { pushed.add("bass " + level); }
            public void changeVirtualizer(int level) { pushed.add("3d " + level); }
            public void changeReverb(short level) { pushed.add("reverb " + level); }
        };
        open();
    }

    @After
    public void tearDown() {
        FragmentEqualizer.onChangeEqualizer = null;
    }

    /**
     * Builds a new MainActivity, taps the equalizer tab's bass-booster label so its inner page is
     * created, and takes child fragment 1 as f; f keeps its old value if no FragmentEqualizer is
     * found.
     */
    private void open() {
        pushed.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof FragmentEqualizer) {
                page.getView().findViewById(R.id.ll_bass_booster).performClick();
                idle();
                f = (FrmBassBooster) page.getChildFragmentManager().getFragments().get(1);
            }
    }

    /**
     * The step is read by reflection from the knob's field named progress, so renaming that field
     * fails at run time, not at compile time.
     */
    private static int step(View knob) {
        return ReflectionHelpers.getField(knob, "progress");
    }

    @Test
    public void knobsAndReverbAreSavedPushedAndRestored() {
        assertEquals("None", f.tvReverseValue.getText().toString());
        int size = f.bassController.getWidth();
        touch(f.bassController, size - 10, 10);
        touch(f.mCustomTextAnalogView3D, 10, 10);
        SharedPreferences pref = f.getActivity().getSharedPreferences("Pref", 0);
        assertEquals(700, pref.getInt("bass_boost", 0));
        assertEquals(400, pref.getInt("virtualizer", 0));
        // The reverb 0 push comes before both touches, so it is sent when the page opens with no
        // reverb saved.
        assertEquals("[reverb 0, bass 700, 3d 400]", pushed.toString());

        f.getView().findViewById(R.id.ll_reverb).performClick();
        idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list position 3 must save 3 and show Large Room, so the saved reverb is the list
        // position.
        shadowOf(list.getListView()).performItemClick(3);
        idle();
        assertEquals("Large Room", f.tvReverseValue.getText().toString());
        assertEquals(3, pref.getInt("reverb", 0));
        assertEquals("reverb 3", pushed.get(pushed.size() - 1));

        open();
        // Saved values come back as knob steps: bass 700 as step 6, and virtualizer 400 as step 3.
        assertEquals(6, step(f.bassController));
        assertEquals(3, step(f.mCustomTextAnalogView3D));
        assertEquals("Large Room", f.tvReverseValue.getText().toString());
    }
}
