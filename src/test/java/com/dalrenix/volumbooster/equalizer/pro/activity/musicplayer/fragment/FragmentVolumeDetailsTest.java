/*
 * Checks that the volume tab's five bars mirror the music, notification, ring, alarm and system
 * streams. Each bar takes its stream's max and level, a tap writes to that stream only, and a
 * VOLUME_CHANGED_ACTION broadcast makes the bars re-read the levels.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentVolumeDetailsTest {

    @Test
    public void barsShowSetAndFollowTheFiveStreamVolumes() {
        int[] ids = {R.id.seekbar_media, R.id.seekbar_notify, R.id.seekbar_ring, R.id.seekbar_alarm, R.id.seekbar_system};
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
                AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM};
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volumes 1 to 5 give each stream a distinct level, so a bar bound to the wrong stream is
        // caught.
        for (int i = 0; i < 5; i++) audio.setStreamVolume(streams[i], i + 1, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_main_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.viewPager.getCurrentItem());
        for (int i = 0; i < 5; i++) {
            SeekBar bar = main.findViewById(ids[i]);
            assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
            assertEquals(i + 1, bar.getProgress());
        }
        // Robolectric's audio manager reports a max of 15 for music and 7 for alarm.
        assertEquals(15, ((SeekBar) main.findViewById(R.id.seekbar_media)).getMax());
        assertEquals(7, ((SeekBar) main.findViewById(R.id.seekbar_alarm)).getMax());

        SeekBar ring = main.findViewById(R.id.seekbar_ring);
        long t = SystemClock.uptimeMillis();
        // The x position lies 80% along the track between the paddings. The down and up events
        // form a tap at y=5 that should set ring to 6.
        float x = ring.getPaddingLeft() + (ring.getWidth() - ring.getPaddingLeft() - ring.getPaddingRight()) * 0.8f;
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(6, ring.getProgress());
        assertEquals(ring.getProgress(), audio.getStreamVolume(AudioManager.STREAM_RING));
        // The music stream stays at 1, so the tap changed only the ring stream.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The alarm is changed outside the UI, and the broadcast is what makes its bar follow.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);
        main.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((SeekBar) main.findViewById(R.id.seekbar_alarm)).getProgress());
    }
}
