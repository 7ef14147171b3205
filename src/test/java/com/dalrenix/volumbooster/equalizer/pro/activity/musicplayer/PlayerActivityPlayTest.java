/*
 * Tests PlayerActivityPlay, the song detail screen, against the PlaySongService that MusicFixture
 * starts. setUp loads three songs into the fake store, copies them into the static
 * FragmentTractList1.listMyMusic, starts the service on song 0, and opens the player with that
 * song as its extra. click() runs the pending services after each tap, so intents the screen sends
 * to the service are handled before the assertions. The tests cover the clock and slider, play,
 * next and previous, the close broadcast, shuffle and repeat, the equalizer button, and the song
 * list with its sorts.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer;

import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.common.*;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PlayerActivityPlay> controller;
    private PlayerActivityPlay player;

    @Before
    public void setUp() {
        // Each row is title, artist, duration in ms and a fourth value. The date-added sort orders
        // by that value, so Gamma's 10 comes first.
        songs(new Object[]{"Alpha", "Zed", 200000, 20}, new Object[]{"Beta", "Ann", 180000, 30}, new Object[]{"Gamma", "Max", 150000, 10});
        FragmentTractList1.listMyMusic = new MediaUtils(app).getAllListSong();
        // The service is started before the player opens, so the screen finds a song already
        // playing.
        start(new Intent(app, PlaySongService.class).putExtra("position myMusic", 0));
        open();
    }

    @After
    public void tearDown() {
        controller.destroy();
        stopAll();
    }

    private void open() {
        // The song is passed as a Serializable extra under "put myMusic to main detail".
        controller = Robolectric.buildActivity(PlayerActivityPlay.class, new Intent(app, PlayerActivityPlay.class)
                .putExtra("put myMusic to main detail", FragmentTractList1.listMyMusic.get(0))).setup();
        player = controller.get();
        idle();
    }

    private <T extends View> T view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        services();
    }

    @Test
    public void showsTheSongAndItsControlsDriveThePlayer() throws Exception {
        assertEquals("Alpha", text(R.id.tv_name));
        assertEquals("Zed", text(R.id.tv_singer));
        // 200000 ms is shown as "03:20", and the slider counts whole seconds, so its max is 200.
        assertEquals("03:20", text(R.id.tv_time_end));
        SeekBar slider = view(R.id.slider);
        assertEquals(200, slider.getMax());
        // This advances 65 s of simulated playback, then polls until the clock text catches up to
        // "01:05".
        idleFor(65000);
        await(() -> text(R.id.tv_time_start).equals("01:05"));
        assertEquals(65, slider.getProgress());

        // A tap at the middle of the slider seeks there. The range is loose because padding shifts
        // the thumb, but the service position in ms divided by 1000 must equal the slider's
        // seconds.
        touch(slider, slider.getWidth() / 2f, slider.getHeight() / 2f);
        int seconds = slider.getProgress();
        assertTrue(seconds > 80 && seconds < 120);
        assertEquals(seconds, PlaySongService.mediaManager.getCurretnDuration() / 1000);

        // Play toggles to pause. The icon changes to the play image only after the 400 ms idle.
        click(R.id.iv_play);
        assertFalse(PlaySongService.mediaManager.isPlay());
        idleFor(400);
        assertEquals(R.drawable.ic_play_noti, shadowOf(((ImageView) view(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        click(R.id.iv_next);
        assertEquals("Beta", text(R.id.tv_name));
        assertTrue(PlaySongService.mediaManager.isPlay());
        click(R.id.iv_previous);
        assertEquals("Alpha", text(R.id.tv_name));
    }

    @Test
    public void afterCloseItsButtonsRestartThePlayer() {
        // The "close" broadcast stops playback. Previous then wraps from the first song to the
        // last, Gamma, and starts playing again.
        app.sendBroadcast(new Intent("close"));
        idleFor(400);
        services();
        assertEquals(R.drawable.ic_play_noti, shadowOf(((ImageView) view(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        click(R.id.iv_previous);
        assertEquals("Gamma", text(R.id.tv_name));
        assertTrue(PlaySongService.mediaManager.isPlay());
    }

    @Test
    public void shuffleAndRepeatToggleTintAndPersist() {
        // Shuffle and repeat are paired by index with the setting keys they persist.
        int[] buttons = {R.id.iv_random_music, R.id.iv_replay};
        String[] keys = {"save random myMusic", "replay myMusic"};
        click(buttons[0]);
        click(buttons[1]);
        // The screen is reopened so that the tint is read from the saved setting. Tapping again
        // clears the key and turns the button white.
        controller.destroy();
        open();
        for (int i = 0; i < 2; i++) {
            assertNotNull(CommonUtils.getSetting(app, keys[i]));
            assertEquals(tint(R.color.colorRoundItemSong), ((ImageView) view(buttons[i])).getColorFilter());
            click(buttons[i]);
            assertNull(CommonUtils.getSetting(app, keys[i]));
            assertEquals(tint(R.color.colorWhite), ((ImageView) view(buttons[i])).getColorFilter());
        }
    }

    private ColorFilter tint(int color) {
        return new PorterDuffColorFilter(app.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void equalizerButtonReturnsToTheMainScreensEqualizerTab() {
        // A MainActivity must exist for the equalizer button to land on its tab 0. The player
        // finishes itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(R.id.iv_equalizer);
        assertEquals(0, main.get().viewPager.getCurrentItem());
        assertTrue(player.isFinishing());
        main.destroy();
    }

    @Test
    public void listButtonShowsTheSongsToPlayAndSortAndBackRestoresTheDetails() throws Exception {
        // Rock's five band levels are stored as JSON under "equalizer". Tapping a row must pass
        // this exact string to the service as "equalizer_setup".
        String rock = "{\"band1\":500,\"band2\":300,\"band3\":-100,\"band4\":300,\"band5\":500}";
        VolumeBooterApplication.getEditor().putString("equalizer", rock).commit();
        controller.destroy();
        open();
        // The list button hides the details and shows the song list. The toolbar shows the current
        // song, and tvPosition shows position/total.
        click(R.id.iv_pager);
        assertEquals(View.INVISIBLE, view(R.id.ln_details).getVisibility());
        assertEquals("Alpha", ((Toolbar) view(R.id.toolbar)).getTitle());
        assertEquals("1/3", text(R.id.tvPosition));
        tapRow(view(R.id.cRecyclerView), 2);
        assertEquals(rock, shadowOf(app).peekNextStartedService().getStringExtra("equalizer_setup"));
        services();
        assertEquals("Gamma", text(R.id.tv_name));
        assertEquals("3/3", text(R.id.tvPosition));
        assertTrue(PlaySongService.mediaManager.isPlay());

        // By artist Ann, Max, Zed, so Beta is first and Gamma is 2/3. By date Gamma is first. By
        // name Gamma is last, 3/3.
        sortBy(R.id.actionArtist, "2/3", "Beta");
        sortBy(R.id.actionDateAdd, "1/3", "Gamma");
        sortBy(R.id.actionName, "3/3", "Alpha");

        // Back removes the list fragment, restores the details and the app title, and keeps the
        // activity open.
        player.onBackPressed();
        idleFor(300);
        assertNull(player.getSupportFragmentManager().findFragmentById(R.id.fragment));
        for (int id : new int[]{R.id.ln_details, R.id.ln_name, R.id.rl_setting}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(app.getString(R.string.app_name), ((Toolbar) view(R.id.toolbar)).getTitle());
        assertFalse(player.isFinishing());
    }

    @Test
    public void theSongListComesBackWithItsSongWhenTheScreenIsMadeAgain() {
        click(R.id.iv_pager);
        // After recreation the list comes back, with the current song still counted as 1/3.
        controller.recreate();
        player = controller.get();
        idle();
        assertEquals("1/3", text(R.id.tvPosition));
    }

    /** Picks the item in the sort popup; the counter and the first row follow. */
    private void sortBy(int item, String counter, String first) {
        // pickPopupItem returns the chosen item, and the sort label must show its title. The 100
        // ms idle lets the list reorder before the counter and first row are read.
        click(R.id.loSort);
        assertEquals(pickPopupItem(item).getTitle(), text(R.id.tvSort));
        idleFor(100);
        assertEquals(counter, text(R.id.tvPosition));
        RecyclerView list = view(R.id.cRecyclerView);
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
    }
}
