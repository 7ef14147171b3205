/*
 * Robolectric tests drive the equalizer page of MainActivity, with DeviceEqualizerShadow standing
 * in for the device equalizer, and check the on/off switch and its dialogs, preset choice, saving
 * of a moved band, and restoring after reopening. setUp installs a static listener that records
 * every five-band push into pushed, then open() builds the activity and digs out the
 * FragmentManagerEqualizer. The helpers labels, bars and image read back what the screen shows.
 * Calling open() again builds a fresh activity over the same "Pref" preferences, so whatever the
 * fragment saved decides what the reopened screen shows. idle, songs, start, stopAll and touch
 * come from MusicFixture.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.LevelModel;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.common.MediaUtils;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.*;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizerShadow.class)
public class FragmentManagerEqualizerTest {
    /**
     * Each entry is Arrays.toString of the five levels pushed, e.g. "[500, 300, -100, 300, 500]".
     * open() clears it, so after a reopen it holds only the pushes made by the new screen.
     */
    private final List<String> pushed = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FragmentManagerEqualizer f;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // This is a static hook, so this listener replaces any earlier one for the whole process.
        // Only the five-band callback is recorded; bass, virtualizer and reverb pushes are
        // ignored.
        FragmentEqualizer.onChangeEqualizer = new FragmentEqualizer.OnChangeEqualizer() {
            public void changeEqualizer(short a, short b, short c, short d, short e) {
                pushed.add(Arrays.toString(new short[]{a, b, c, d, e}));
            }
            public void changeBass(int drop) { }
            public void changeVirtualizer(int level) { }
            public void changeReverb(short level) { }
        };
        open();
        // These are the preferences the tests read back: "equalizer_turn", "preset" and the JSON
        // under "equalizer".
        pref = main.getSharedPreferences("Pref", 0);
    }

    @After
    public void tearDown() {
        stopAll();
    }

    /**
     * Each call builds a new MainActivity, and f is repointed to that activity's fragment. If no
     * page matches, f keeps its previous value.
     */
    private void open() {
        pushed.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // The loop relies on the equalizer page being a FragmentEqualizer whose first child
        // fragment is the FragmentManagerEqualizer; if any other fragment sits there, the cast
        // throws.
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof FragmentEqualizer)
                f = (FragmentManagerEqualizer) page.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Joins the five dB labels with spaces, e.g. "+5dB +3dB -1dB +3dB +5dB".
     */
    private String labels() {
        return f.tvBand1.getText() + " " + f.tvBand2.getText() + " " + f.tvBand3.getText() + " "
                + f.tvBand4.getText() + " " + f.tvBand5.getText();
    }

    private String bars() {
        return f.seekBarBand1.getProgress() + " " + f.seekBarBand2.getProgress() + " " + f.seekBarBand3.getProgress()
                + " " + f.seekBarBand4.getProgress() + " " + f.seekBarBand5.getProgress();
    }

    /**
     * Returns the resource id the switch image was inflated from, so it can be compared with
     * R.drawable.on or R.drawable.off.
     */
    private int image() {
        return shadowOf(f.ivSwitch.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsTheEqualizerOnAndOffAndTheNoticeShowsOnlyOnTheFirstEnable() {
        // By default the equalizer is off, and the llCoasting overlay covering the controls is
        // visible.
        assertEquals(View.VISIBLE, f.llCoasting.getVisibility());
        f.ivSwitch.performClick();
        idle();
        assertTrue(f.swEqualizer.isChecked());
        assertTrue(pref.getBoolean("equalizer_turn", false));
        assertEquals(View.GONE, f.llCoasting.getVisibility());
        assertEquals(R.drawable.on, image());
        // The first enable shows the equalizer notice. Its positive button moves the pager to page
        // 2.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.equalizer_notice), notice.getContentView().getText().toString());
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(2, main.viewPager.getCurrentItem());

        f.swEqualizer.performClick();
        assertFalse(pref.getBoolean("equalizer_turn", true));
        assertEquals(View.VISIBLE, f.llCoasting.getVisibility());
        assertEquals(R.drawable.off, image());
        // While the equalizer is off, tapping the overlay asks to enable it with the
        // notify_content dialog instead of switching it on directly.
        f.llCoasting.performClick();
        idle();
        MaterialDialog enable = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notify_content), enable.getContentView().getText().toString());
        enable.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(f.swEqualizer.isChecked());
        assertTrue(pref.getBoolean("equalizer_turn", false));
        assertEquals(View.GONE, f.llCoasting.getVisibility());
        // The same dialog is still the latest one, which proves that this second enable showed no
        // new notice.
        assertSame(enable, ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchReachesTheSongThatPlays() {
        // The switch is turned on before the service starts, so the service's equalizer is created
        // already enabled.
        f.ivSwitch.performClick();
        songs(new Object[]{"Alpha", "Ann", 200000, 30});
        FragmentTractList1.listMyMusic = new MediaUtils(main).getAllListSong();
        PlaySongService service = start(new Intent(main, PlaySongService.class).putExtra("position myMusic", 0));
        // The private field "equalizerMedia" is read by reflection, so renaming that field breaks
        // this test.
        assertTrue(((Equalizer) getField(service, "equalizerMedia")).getEnabled());
        f.swEqualizer.performClick();
        assertFalse(((Equalizer) getField(service, "equalizerMedia")).getEnabled());
    }

    @Test
    public void closingTheScreenReleasesItsEqualizer() {
        Equalizer equalizer = getField(f, "equalizer");
        assertFalse(equalizer.getEnabled());
        controller.pause().stop().destroy();
        // Once the activity is destroyed, the released Equalizer throws IllegalStateException on
        // any call.
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    @Test
    public void presetFromOptionsThenAMovedBarIsSavedAsCustomPushedAndRestored() {
        // In these assertions a bar with max 30 maps progress p to (p−15)×100 millibels, shown as
        // (p−15) dB. For example, 20 → 500 → "+5dB", 14 → −100 → "-1dB", and 27 → 1200 → "+12dB".
        assertEquals(30, f.seekBarBand1.getMax());
        assertEquals("0dB 0dB 0dB 0dB 0dB", labels());
        f.getView().findViewById(R.id.btn_options).performClick();
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.rcv_equalizer);
        assertEquals(3, list.getChildCount());
        View rock = list.getChildAt(2);
        // Taps the Rock row, third of three, at x=20 and at the row's vertical centre. Choosing it
        // closes the dialog.
        touch(list, 20, rock.getTop() + rock.getHeight() / 2f);
        assertFalse(options.isShowing());
        assertEquals("Rock", f.tvOptions.getText().toString());
        assertEquals("20 18 14 18 20", bars());
        assertEquals("+5dB +3dB -1dB +3dB +5dB", labels());
        assertEquals("60Hz", f.tvFrequency1.getText().toString());
        assertEquals("3kHz", f.tvFrequency4.getText().toString());
        assertEquals("[500, 300, -100, 300, 500]", pushed.get(pushed.size() - 1));
        // Rock is stored as preset 3 even though its row sits at position 2.
        assertEquals(3, pref.getInt("preset", 0));

        // A tap a tenth of the way down the bar gives progress 27 of 30 (+12dB), so the bar reads
        // from the bottom. Moving any bar switches the screen to "Custom", stored as preset 0.
        touch(f.seekBarBand2, 10, f.seekBarBand2.getHeight() / 10f);
        assertEquals("Custom", f.tvOptions.getText().toString());
        assertEquals(0, pref.getInt("preset", -1));
        assertEquals("+5dB +12dB -1dB +3dB +5dB", labels());
        // The "equalizer" key holds a LevelModel as JSON, with the bands in millibels; the
        // untouched bands keep the Rock values.
        LevelModel saved = new Gson().fromJson(pref.getString("equalizer", ""), LevelModel.class);
        assertEquals(1200, saved.getBand2());
        assertEquals(-100, saved.getBand3());
        // The chart's second point (index 1) follows band 2.
        assertEquals(1200f, f.chartView.getData().get(0).getValue(1), 0);
        assertEquals("[500, 1200, -100, 300, 500]", pushed.get(pushed.size() - 1));

        open();
        assertEquals("Custom", f.tvOptions.getText().toString());
        // The reopened screen rebuilds the bars from the saved millibels, so 1200 shows again as
        // progress 27.
        assertEquals("20 27 14 18 20", bars());
        assertEquals("+5dB +12dB -1dB +3dB +5dB", labels());
    }

    @Test
    public void spinnerPresetAndSwitchAreRestoredOnReopenAndPushedAgain() {
        f.ivSwitch.performClick();
        f.spinner.setSelection(2);
        idle();
        assertEquals("Classical", f.tvOptions.getText().toString());
        assertEquals("20 18 13 19 19", bars());

        open();
        assertTrue(f.swEqualizer.isChecked());
        assertEquals(View.GONE, f.llCoasting.getVisibility());
        assertEquals(R.drawable.on, image());
        assertEquals("Classical", f.tvOptions.getText().toString());
        assertEquals("20 18 13 19 19", bars());
        assertEquals("+5dB +3dB -2dB +4dB +4dB", labels());
        // The test uses contains rather than the last entry, because the reopened screen may push
        // more than once.
        assertTrue(pushed.contains("[500, 300, -200, 400, 400]"));
    }
}
