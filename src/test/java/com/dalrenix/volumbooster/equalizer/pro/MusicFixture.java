/*
 * Serves as a fake media store registered under the "media" authority, answering every query with
 * the rows songs builds and failing every file open. Static helpers drive the rest of a
 * Robolectric test: they create and command PlaySongService through one controller, replay the
 * service starts and stops the app asked for, run main-looper work, and send taps to views and
 * popup menus. A test calls songs first, since it resets the player statics, before starting a
 * screen or service.
 */
package com.dalrenix.volumbooster.equalizer.pro;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ListView;

import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;

import com.squareup.picasso.Picasso;

import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import static android.provider.MediaStore.Audio.Media.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's media store and audio holding a test's own songs, and the app's service calls carried out. */
public class MusicFixture extends ContentProvider {
    /**
     * Every URI something tried to open, in order; synchronized because openFile can be called
     * from loader threads rather than the test thread.
     */
    public static final List<Uri> ARTS = Collections.synchronizedList(new ArrayList<>());
    /**
     * One row per song, in the column order query uses.
     */
    static final List<Object[]> ROWS = new ArrayList<>();
    /**
     * Holds at most one controller, so there is only one service instance, as with a real started
     * service.
     */
    static final List<ServiceController<PlaySongService>> SERVICES = new ArrayList<>();

    /** Songs {title, artist, duration ms, date added} get ids 1, 2, ...; the player statics start afresh. */
    public static void songs(Object[]... songs) {
        // Clearing first makes each call replace, not extend, the song set.
        ROWS.clear();
        ARTS.clear();
        // These player statics would otherwise carry over from the previous test in the same JVM.
        FragmentTractList1.listMyMusic = new ArrayList<>();
        PlaySongService.mediaManager = null;
        PlaySongService.position = 0;
        PlaySongService.CLOSENOTIFI = PlaySongService.CANCLICKNOTIFI = PlaySongService.COMPLETE = false;
        // Picasso keeps its first instance, whose loader thread an earlier test's end has stopped.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        for (Object[] s : songs) {
            // The path comes from the title, so two songs with one title share a path and its
            // media info.
            String path = "/sdcard/Music/" + s[0] + ".mp3";
            // size() is read before add, so _ID and ALBUM_ID are both the 1-based index: the
            // second song becomes {2, title, artist, "Album", path, duration, date, 2}.
            ROWS.add(new Object[]{ROWS.size() + 1, s[0], s[1], "Album", path, s[2], s[3], ROWS.size() + 1});
            // Registers the path with ShadowMediaPlayer so prepare on it succeeds and reports the
            // song's duration; the 0 is the preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) s[2], 0));
        }
        // A new instance is registered for the authority, and since the rows are static any
        // instance serves them.
        Robolectric.setupContentProvider(MusicFixture.class, "media");
    }

    /** startService: the running service hears the intent, else a new one is made for it. */
    public static PlaySongService start(Intent intent) {
        // Only the first start runs create; later ones deliver just onStartCommand, as a running
        // service would.
        if (SERVICES.isEmpty()) {
            SERVICES.add(Robolectric.buildService(PlaySongService.class).create());
        }
        // Every command gets flags 0 and startId 1.
        return SERVICES.get(0).withIntent(intent).startCommand(0, 1).get();
    }

    /** Carries out the app's stopService, stopSelf and startService calls. */
    public static void services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A stopService or a stopSelf destroys the one controller before queued starts are
        // replayed, so a stop followed by a start yields a fresh service.
        if (app.getNextStoppedService() != null || !SERVICES.isEmpty() && shadowOf(SERVICES.get(0).get()).isStoppedBySelf()) {
            stopAll();
        }
        // Replays startService intents in the order the app sent them.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            start(intent);
        }
        // Runs the work those starts posted before the test checks.
        idle();
    }

    public static void stopAll() {
        for (ServiceController<PlaySongService> c : SERVICES) {
            c.destroy();
        }
        SERVICES.clear();
        // Resets the static equalizer callback so nothing set during this test stays reachable
        // afterwards.
        FragmentEqualizer.setOnChangeEqualizer(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, running main-looper work between sleeps, for
        // results another thread delivers.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // One last check lets a condition that turned true on the final pass succeed, and fails
        // the test otherwise.
        assertTrue(done.getAsBoolean());
    }

    /** A finger's tap on the view at x, y. */
    public static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share one downTime and UP follows 50 ms later, so the pair reads as a tap
        // rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the views posted before returning.
        idle();
    }

    public static void tapRow(RecyclerView list, int position) {
        // The row must be laid out and on screen; otherwise the holder lookup gives null and this
        // throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's centre in the list's own frame, which is what dispatchTouchEvent on the list
        // expects.
        touch(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
    }

    /** Picks the item with that id in the popup menu on top of the windows. */
    public static MenuItem pickPopupItem(int id) {
        // The framework's private list of attached window roots, where the newest window, the
        // popup, comes last.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View menu = windows.get(windows.size() - 1);
        // Follows first children down from the root until the menu's ListView.
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        ListView items = (ListView) menu;
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == id) {
                // Runs the list's item click handling as a tap on that row would.
                items.performItemClick(null, i, i);
                return (MenuItem) items.getItemAtPosition(i);
            }
        }
        // No item has that id; nothing is clicked.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection and sort are ignored: every row comes back in this column order
        // whatever the app asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{_ID, TITLE, ARTIST, ALBUM, DATA, DURATION, DATE_ADDED, ALBUM_ID});
        for (Object[] row : ROWS) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Records the art URI and then fails, so the app sees every cover as missing.
        ARTS.add(uri);
        throw new FileNotFoundException(uri.toString());
    }

    /**
     * Returning true marks the provider as loaded; the write methods below change nothing.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
