/*
 * Robolectric tests for the music service, driven through its start intents, broadcasts,
 * notification buttons and the static mediaManager. setUp loads three songs into
 * FragmentTractList1.listMyMusic: Alpha, Beta and Gamma, with lengths 200000, 180000 and 150000
 * ms. It also registers the test on the default EventBus. There every EvenBusModel is recorded as
 * msg|content, and the last MyMusic posted is kept in shown. playing() compares that song with the
 * MediaPlayer's data source, so each title check also proves the right file is loaded. tearDown
 * unregisters from the bus and calls stopAll.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

import android.app.*;
import android.content.Intent;
import android.media.audiofx.*;
import android.view.KeyEvent;

import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.PlayerActivityPlay;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.common.*;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class PlaySongServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every EvenBusModel posted while a test runs, as msg|content, in order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The song last posted on the bus; playing() and buttons() check the player and the
     * notification against it.
     */
    private MyMusic shown;
    private PlaySongService service;

    @Before
    public void setUp() {
        songs(new Object[]{"Alpha", "Ann", 200000, 30}, new Object[]{"Beta", "Bob", 180000, 10}, new Object[]{"Gamma", "Gil", 150000, 20});
        FragmentTractList1.listMyMusic = new MediaUtils(app).getAllListSong();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        stopAll();
    }

    @Subscribe
    public void onEvent(EvenBusModel model) {
        events.add(model.getMsg() + "|" + model.getContent());
    }

    @Subscribe
    public void onSong(MyMusic song) {
        shown = song;
    }

    /**
     * Starts the service at a list position with a five-band equalizer setup. The first test reads
     * bands 1 and 4 back as -200 and 500, so bandN is expected on equalizer band N-1.
     */
    private void play(int position) {
        service = start(new Intent(app, PlaySongService.class).putExtra("position myMusic", position)
                .putExtra("equalizer_setup", "{\"band1\":300,\"band2\":-200,\"band3\":0,\"band4\":100,\"band5\":500}"));
    }

    /** The title of the song the service says it plays, once checked against what the player plays. */
    private String playing() {
        // Idles first, so broadcasts and posted work have reached both the player and the bus.
        idle();
        assertTrue(PlaySongService.mediaManager.isPlay());
        assertEquals(DataSource.toDataSource(shown.getData()), shadowOf(PlaySongService.mediaManager.getMediaPlayer()).getDataSource());
        return shown.getTitle();
    }

    /**
     * Sends an action with no extras and runs whatever it triggers.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /**
     * Returns the last foreground notification's action buttons after checking that its title and
     * text are the posted song's. The tests use them in this order: previous, play/pause, next,
     * close.
     */
    private Notification.Action[] buttons() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(shown.getTitle(), shadowOf(notification).getContentTitle());
        assertEquals(shown.getArctis(), shadowOf(notification).getContentText());
        return notification.actions;
    }

    @Test
    public void playsTheSongWithTheSavedEffectsAndPostsItsPositionEverySecond() throws Exception {
        // Effect settings the service must read on start: equalizer on, bass boost 500,
        // virtualizer 300, reverb preset 3.
        VolumeBooterApplication.getEditor().putBoolean("equalizer_turn", true).putInt("bass_boost", 500)
                .putInt("virtualizer", 300).putInt("reverb", 3).commit();
        play(1);
        assertEquals("Beta", playing());
        Equalizer equalizer = getField(service, "equalizerMedia");
        assertTrue(equalizer.getEnabled());
        assertEquals(-200, equalizer.getBandLevel((short) 1));
        assertEquals(500, equalizer.getBandLevel((short) 4));
        assertEquals(500, ((BassBoost) getField(service, "bassBoost")).getRoundedStrength());
        assertEquals(300, ((Virtualizer) getField(service, "virtualizer")).getRoundedStrength());
        assertEquals(3, ((PresetReverb) getField(service, "reverb")).getPreset());
        // With the setting turned off, firing the equalizer-change callback must disable the
        // equalizer already in use.
        VolumeBooterApplication.getEditor().putBoolean("equalizer_turn", false).commit();
        FragmentEqualizer.onChangeEqualizer.changeEqualizer((short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
        assertFalse(equalizer.getEnabled());

        // After 42 s of play the events are cleared, and a new Beta event must come with length
        // 180000 and a position from 42000 to 42099 ms, which the prefix allows.
        idleFor(42000);
        events.clear();
        // frames drawn on other screens may move the clock on by a few ms
        await(() -> events.stream().anyMatch(e -> e.startsWith("180000|420")));
        // After stopAll, the equalizer is expected to be released, and a released effect throws
        // IllegalStateException.
        stopAll();
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    @Test
    public void notificationButtonsSeekingAndMediaKeysDriveThePlayerAndCloseStopsIt() throws Exception {
        play(0);
        assertEquals(4, buttons().length);
        // Alpha is at 0, so previous wraps to Gamma. Button 1 pauses, then plays again, and next
        // from Gamma wraps to Alpha.
        buttons()[0].actionIntent.send();
        assertEquals("Gamma", playing());
        buttons()[1].actionIntent.send();
        idle();
        assertFalse(PlaySongService.mediaManager.isPlay());
        buttons()[1].actionIntent.send();
        assertEquals("Gamma", playing());
        buttons()[2].actionIntent.send();
        assertEquals("Alpha", playing());

        // The seerBar extra is the position in ms as a string; 42000 must land at 42 s.
        app.sendBroadcast(new Intent("seerBar").putExtra("seerBar", "42000"));
        idle();
        assertEquals(42, PlaySongService.mediaManager.getCurretnDuration() / 1000);
        // A next media key, sent as a broadcast, moves from Alpha to Beta.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals("Beta", playing());
        // The same key sent as a start intent must not skip a second time, so Beta stays.
        start(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals("Beta", playing());

        // Close must set CLOSENOTIFI, leave the foreground, post close notification with empty
        // content and stop the service.
        buttons()[3].actionIntent.send();
        idle();
        assertTrue(PlaySongService.CLOSENOTIFI);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(events.contains("close notification|"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The position thread is kept before services() so the test can check it ends within 2 s
        // of the stop.
        Thread positions = getField(service, "thread");
        services();
        assertFalse(PlaySongService.mediaManager.isPlay());
        positions.join(2000);
        assertFalse(positions.isAlive());
        // After close, a next broadcast must not bring playback back.
        broadcast("next");
        assertFalse(PlaySongService.mediaManager.isPlay());
        // the player's next after close starts a new service, with the effects
        service = start(new Intent(app, PlaySongService.class).putExtra("position myMusic", 1).putExtra("next", "next"));
        assertEquals("Gamma", playing());
        assertNotNull(getField(service, "equalizerMedia"));
    }

    @Test
    public void nextAndPreviousWrapShuffleTakesAnotherSongAndRepeatReplays() throws Exception {
        play(2);
        // From Gamma, the last song, next wraps to Alpha, and previous from Alpha wraps back to
        // Gamma.
        broadcast("next");
        assertEquals("Alpha", playing());
        broadcast("previous");
        assertEquals("Gamma", playing());

        play(0);
        CommonUtils.saveSettings(app, "save random myMusic", new SettingModel("save random myMusic"));
        // With shuffle saved, each of 20 nexts must land on a song other than the one just
        // playing.
        for (int i = 0; i < 20; i++) {
            String before = shown.getTitle();
            broadcast("next");
            assertNotEquals(before, playing());
        }
        // Saving null resets shuffle, so the repeat part below runs in plain order.
        CommonUtils.saveSettings(app, "save random myMusic", null);

        play(1);
        // With repeat saved, Beta's 180 s end replays Beta from under 1 s. Once repeat is cleared,
        // the next 180 s ends Beta and Gamma follows.
        CommonUtils.saveSettings(app, "replay myMusic", new SettingModel("replay myMusic"));
        idleFor(180000);
        assertEquals("Beta", playing());
        assertTrue(PlaySongService.mediaManager.getCurretnDuration() < 1000);
        CommonUtils.saveSettings(app, "replay myMusic", null);
        idleFor(180000);
        assertEquals("Gamma", playing());
    }

    @Test
    public void tappingTheNotificationWithTheScreensClosedReopensTheSong() throws Exception {
        play(1);
        // The notification's tap intent must open nothing while PlayerActivityPlay is alive. Once
        // that screen is destroyed, it must start MainActivity.
        PendingIntent tap = shadowOf(service).getLastForegroundNotification().contentIntent;
        ActivityController<PlayerActivityPlay> player = Robolectric.buildActivity(PlayerActivityPlay.class,
                new Intent(app, PlayerActivityPlay.class).putExtra("put myMusic to main detail", shown)).setup();
        tap.send();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        player.pause().stop().destroy();
        tap.send();
        idle();
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());

        // Granted before MainActivity is built. After 1 s it must be on page 2 and have started
        // PlayerActivityPlay for Beta, the song playing.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, reopen).setup();
        idleFor(1000);
        assertEquals(2, main.get().viewPager.getCurrentItem());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivityPlay.class.getName(), detail.getComponent().getClassName());
        assertEquals("Beta", ((MyMusic) detail.getSerializableExtra("put myMusic to main detail")).getTitle());
        main.destroy();
    }
}
