/*
 * Tests the track list tab of MainActivity: the storage permission request, listing songs from the
 * fake store, the bottom bar's controls and the detail screen it opens, the effect of a sort made
 * in the player, and the denied and empty cases. setUp loads two songs and builds MainActivity.
 * openTab taps the tab, answers request code 1 with the given result, and on a grant waits for
 * both rows. click() runs pending services after each tap so the service state is current before
 * the assertions.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.PlayerActivityPlay;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static com.dalrenix.volumbooster.equalizer.pro.MusicFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentTractList1Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The store holds two songs, Alpha by Ann (200 s) and Beta by Bob (180 s).
        songs(new Object[]{"Alpha", "Ann", 200000, 30}, new Object[]{"Beta", "Bob", 180000, 10});
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        stopAll();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        services();
    }

    /** Taps the track list tab and answers its permission request. */
    private RecyclerView openTab(int answer) throws Exception {
        click(R.id.iv_main_track_list);
        assertEquals(2, main.viewPager.getCurrentItem());
        // The tab must request READ_EXTERNAL_STORAGE first. The answer is delivered by calling
        // onRequestPermissionsResult directly with request code 1.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, new int[]{answer});
        RecyclerView list = main.findViewById(R.id.lvSong);
        if (answer == PERMISSION_GRANTED) {
            // Rows are filled asynchronously, so a grant waits for two children. A denial returns
            // at once.
            await(() -> list.getChildCount() == 2);
        }
        return list;
    }

    @Test
    public void trackListTabListsTheSongsAndItsBarDrivesThePlayer() throws Exception {
        RecyclerView list = openTab(PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvNoSong).getVisibility());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Beta", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_item_artist)).getText().toString());
        // This waits until ARTS holds the album art URI with id 2, the second song's art.
        await(() -> ARTS.contains(Uri.parse("content://media/external/audio/albumart/2")));

        tapRow(list, 1);
        // Tapping a row starts the service with that row's index as "position myMusic".
        assertEquals(1, shadowOf(app).peekNextStartedService().getIntExtra("position myMusic", -1));
        services();
        assertTrue(PlaySongService.mediaManager.isPlay());
        // the session the service attached its effects to
        int session = session();
        assertEquals("Beta", text(R.id.tvName));
        assertEquals("Bob", text(R.id.tvArctis));
        // Next wraps from Beta, the last song, to Alpha. The audio session id must not change, so
        // the attached effects survive track changes.
        click(R.id.imNext);
        assertEquals("Alpha", text(R.id.tvName));
        assertEquals(session, session());
        click(R.id.imPlay);
        assertFalse(PlaySongService.mediaManager.isPlay());
        click(R.id.imPrevious);
        assertEquals("Beta", text(R.id.tvName));
        assertTrue(PlaySongService.mediaManager.isPlay());

        // The bar opens PlayerActivityPlay with the current song as its extra.
        click(R.id.lo_bottom);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivityPlay.class.getName(), detail.getComponent().getClassName());
        assertEquals("Beta", ((MyMusic) detail.getSerializableExtra("put myMusic to main detail")).getTitle());
        // 180 s is Beta's full length, so playback moves on to Alpha by itself, still on the same
        // session.
        idleFor(180000);
        assertEquals("Alpha", text(R.id.tvName));
        assertEquals(session, session());
    }

    private int session() {
        return PlaySongService.mediaManager.getMediaPlayer().getAudioSessionId();
    }

    @Test
    public void afterASortInThePlayerATappedRowPlaysTheSongItShows() throws Exception {
        // The store is replaced with Lark and Comet before the tab loads them.
        songs(new Object[]{"Lark", "Lu", 200000, 30}, new Object[]{"Comet", "Cy", 180000, 10});
        RecyclerView list = openTab(PERMISSION_GRANTED);
        tapRow(list, 0);
        services();
        click(R.id.lo_bottom);
        // A player is opened from the intent the bar sent. Sorting by name in its list reorders
        // the shared static list so that Comet comes first.
        ActivityController<PlayerActivityPlay> player = Robolectric.buildActivity(PlayerActivityPlay.class, shadowOf(main).getNextStartedActivity()).setup();
        player.get().findViewById(R.id.iv_pager).performClick();
        idle();
        player.get().findViewById(R.id.loSort).performClick();
        idle();
        pickPopupItem(R.id.actionName);
        assertEquals("Comet", FragmentTractList1.listMyMusic.get(0).getTitle());
        player.pause().stop().destroy();

        idleFor(500);
        // The tab still shows Comet in row 1. The tap must play that song, checked through its
        // file path, and not whatever now sits at index 1 of the static list.
        tapRow(list, 1);
        services();
        assertEquals("Comet", text(R.id.tvName));
        assertEquals(DataSource.toDataSource("/sdcard/Music/Comet.mp3"), shadowOf(PlaySongService.mediaManager.getMediaPlayer()).getDataSource());
    }

    @Test
    public void deniedPermissionListsNothingAndAnEmptyStoreShowsTheNoSongText() throws Exception {
        RecyclerView list = openTab(PERMISSION_DENIED);
        assertNull(list.getAdapter());
        // songs() with no arguments empties the store. The old list is kept so that a reload can
        // be detected by identity.
        songs();
        Object before = FragmentTractList1.listMyMusic;
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        click(R.id.iv_main_track_list);
        await(() -> FragmentTractList1.listMyMusic != before);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoSong).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void afterCloseTheBarRestartsThePlayerAndTappingTheCurrentSongOpensIt() throws Exception {
        RecyclerView list = openTab(PERMISSION_GRANTED);
        tapRow(list, 0);
        services();
        // After the close broadcast the bar shows the play icon, and next restarts playback on
        // Beta.
        app.sendBroadcast(new Intent("close"));
        idleFor(400);
        services();
        assertFalse(PlaySongService.mediaManager.isPlay());
        assertEquals(R.drawable.ic_play_noti, shadowOf(((ImageView) main.findViewById(R.id.imPlay)).getDrawable()).getCreatedFromResId());
        click(R.id.imNext);
        assertTrue(PlaySongService.mediaManager.isPlay());
        assertEquals("Beta", text(R.id.tvName));

        // Tapping the row of the song already playing starts no service and opens the detail
        // screen instead.
        tapRow(list, 1);
        assertNull(shadowOf(app).getNextStartedService());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("Beta", ((MyMusic) detail.getSerializableExtra("put myMusic to main detail")).getTitle());
    }
}
