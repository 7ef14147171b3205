/*
 * Plays songs as a media browser service. A start intent that carries a list index loads that song
 * through the shared static mediaManager, attaches equalizer, bass boost, virtualizer and reverb
 * effects to its audio session, and shows a foreground media notification. Play, next and previous
 * requests come from three places: the media session callback, the notification's broadcast
 * actions and the completion listener. All of them end in onClickNext, onClickPlay or
 * onClickPrevious, which move the static position within listMyMusic. A ticker thread wakes once a
 * second and, through a handler, posts duration and progress on EventBus. onCreate must run before
 * onStartCommand, because it builds the session and mediaManager.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;

import com.dalrenix.volumbooster.equalizer.pro.Manifest;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.LevelModel;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MediaUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PlaySongService extends MediaBrowserServiceCompat {
    /**
     * Created in onCreate and public static, so code outside this service reads the same instance;
     * it is null until the service has been created.
     */
    public static MediaManager mediaManager;
    /**
     * Index into listMyMusic of the current song. Next and previous wrap around it: with 3 songs,
     * next from 2 gives 0 and previous from 0 gives 2.
     */
    public static int position;
    /**
     * Checked when audio focus is regained; a focus loss that pauses playback sets it to true so
     * that playback resumes on the gain.
     */
    public static boolean AUTOPLAY = true;
    /**
     * True for about one second after a song finishes and the completion listener advances, so
     * that onClickNext skips its "update btn play" post during that auto-advance.
     */
    public static boolean COMPLETE;
    /**
     * Set when the notification's close action fires and cleared again by every onStartCommand
     * that carries a position.
     */
    public static boolean CLOSENOTIFI;
    /**
     * Read only by clickNotifi here; while it is false, tapping the notification only sends the
     * close-system-dialogs broadcast.
     */
    public static boolean CANCLICKNOTIFI;
    /**
     * Passed to startForeground on every update, so each rebuilt notification replaces the
     * previous one instead of adding another.
     */
    private static final int ID_NOTIFI = 10000;//Id notifi
    /**
     * Cleared and refilled from FragmentTractList1.listMyMusic on each positioned start command;
     * all index arithmetic uses this list's size.
     */
    private ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    private MyMusic myMusic;
    private Equalizer equalizerMedia;
    /**
     * Holds band levels parsed from the intent's "equalizer_setup" JSON, or a fresh LevelModel
     * when that extra is absent.
     */
    private LevelModel equalizerSetup;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;
    private int resultAudioChange;//1: quyen AudioManager, 0 la mat quyen audiomanager sang app khac
    private MediaSessionCompat mediaSession;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Each transport callback records the new playback state on the session first and then reuses
     * the same click handlers as the notification buttons.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            // If the system refuses audio focus, the play request is dropped and the session state
            // stays as it was.
            if (!successfullyRetrievedAudioFocus()) {
                return;
            }
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            // onClickPlay toggles: it pauses when mediaManager reports playing and starts playback
            // otherwise, so this path relies on the player really playing when pause arrives.
            onClickPlay();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPrevious();
        }

        // Play from media id, custom commands and seeking only reach the base callback; nothing in
        // this service reacts to them.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };


    /*******************************EvenBus****************************/
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Loops until the thread is interrupted while sleeping; onDestroy interrupts it, and
            // the catch ends run().
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                Message msg = new Message();
                msg.obj = "update sb";
                handler.sendMessage(msg);
            }
        }
    });

    /**
     * Built with no Looper argument while the service is being constructed, so it runs on the main
     * thread and the EventBus posts below come from there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick reads mediaManager at that moment and sends total duration and current
            // position as strings; the message's obj is not used.
            EventBus.getDefault().post(new EvenBusModel(mediaManager.getDuration() + "", mediaManager.getCurretnDuration() + ""));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without one; nothing is done.
        if (intent == null) return START_NOT_STICKY;
        // Intents without a position extra are media button events; handleIntent forwards them to
        // mMediaSessionCallBack.
        if (!intent.hasExtra("position myMusic")) {
            MediaButtonReceiver.handleIntent(mediaSession, intent);
            return START_NOT_STICKY;
        }
        // Reset before the optional JSON is read, so a start without "equalizer_setup" applies
        // default band levels and not the previous song's.
        equalizerSetup = new LevelModel();
        listMyMusic.clear();
        listMyMusic.addAll(FragmentTractList1.listMyMusic);
        if (intent.getExtras().getString("equalizer_setup") != null) {
            equalizerSetup = VolumeBooterApplication.getGson().fromJson(intent.getExtras().getString("equalizer_setup"), LevelModel.class);
        }
        // The extra must hold an Integer; the "next" extra then chooses whether to step from that
        // index or play it. For example, position 4 with "next" plays index 5, or 0 if 4 was the
        // last song.
        position = (Integer) intent.getExtras().getSerializable("position myMusic");
        String actionName = intent.getStringExtra("next");
        if ("next".equals(actionName)) {
            onClickNext();
        } else if ("previous".equals(actionName)) {
            onClickPrevious();
        } else {
            myMusic = listMyMusic.get(position);
            mediaManager.creatSong(myMusic);
            mediaManager.start();
            // The completion listener is attached after every creatSong, and each handler below
            // repeats this pairing.
            mediaManager.setAutoComplete(listener);
        }
        // Each effect is created once, on the audio session of the player present at that moment;
        // later starts only reconfigure it.
        if (mediaManager.getMediaPlayer() != null) {
            try {
                if (equalizerMedia == null) equalizerMedia = new Equalizer(0, mediaManager.getMediaPlayer().getAudioSessionId());
                boolean turnEqualizer = VolumeBooterApplication.getSharedPreferences().getBoolean("equalizer_turn", false);
                // The enabled flag comes from the "equalizer_turn" preference (default false).
                // Bands 0 to 4 then receive getBand1 through getBand5, and any exception here
                // skips to the catch, leaving the later effects unset for this start.
                if (turnEqualizer) {
                    equalizerMedia.setEnabled(true);
                } else {
                    equalizerMedia.setEnabled(false);
                }
                //Set Equalizer
                equalizerMedia.setBandLevel((short) 0, equalizerSetup.getBand1());
                equalizerMedia.setBandLevel((short) 1, equalizerSetup.getBand2());
                equalizerMedia.setBandLevel((short) 2, equalizerSetup.getBand3());
                equalizerMedia.setBandLevel((short) 3, equalizerSetup.getBand4());
                equalizerMedia.setBandLevel((short) 4, equalizerSetup.getBand5());

                if (bassBoost == null) bassBoost = new BassBoost(0, mediaManager.getMediaPlayer().getAudioSessionId());
                bassBoost.setEnabled(true);
                // Bass boost, virtualizer and reverb values come from preferences that default to
                // 0 and are narrowed to short.
                bassBoost.setStrength((short) VolumeBooterApplication.getSharedPreferences().getInt("bass_boost", 0));

                if (virtualizer == null) virtualizer = new Virtualizer(0, mediaManager.getMediaPlayer().getAudioSessionId());
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) VolumeBooterApplication.getSharedPreferences().getInt("virtualizer", 0));

                if (reverb == null) reverb = new PresetReverb(0, mediaManager.getMediaPlayer().getAudioSessionId());
                reverb.setEnabled(true);
                reverb.setPreset((short) VolumeBooterApplication.getSharedPreferences().getInt("reverb", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starting a Thread twice throws IllegalThreadStateException; catching it lets repeated
        // start commands go on while the first ticker keeps running.
        try {
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLOSENOTIFI = false;
        EventBus.getDefault().post(new EvenBusModel("start services", ""));
        // Posts the MyMusic at the new position so that subscribers can show the current song.
        EventBus.getDefault().post(listMyMusic.get(position));
        // Every branch above sets myMusic when the list entry is non-null; updateNotifi then puts
        // the service in the foreground.
        if (myMusic != null) {
            updateNotifi(myMusic);
        }
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return START_NOT_STICKY;
    }

    /**
     * Creates a Notification channel, for OREO and higher.
     */
    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // This id must match the channel id passed to NotificationCompat.Builder in showNotifi.
        // Low importance keeps the channel silent.
        String id = "10000";
        CharSequence name = getString(R.string.app_name);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_LOW);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The session and focus listener are built before mediaManager exists, which is why the
        // focus-gain branch null-checks mediaManager.
        initMediaCompat();
        mediaManager = new MediaManager(getApplicationContext());
        //Xu ly equalizer
        FragmentEqualizer.setOnChangeEqualizer(new FragmentEqualizer.OnChangeEqualizer() {

            // These callbacks are registered statically on FragmentEqualizer, so slider changes
            // act directly on the current player's effects. Each one lazily creates its effect
            // when missing and does nothing while mediaManager has no player.
            @Override
            public void changeEqualizer(short b1, short b2, short b3, short b4, short b5) {
                try {
                    if (mediaManager.getMediaPlayer() != null) {
                        if (equalizerMedia == null) equalizerMedia = new Equalizer(0, mediaManager.getMediaPlayer().getAudioSessionId());
                        boolean turnEqualizer = VolumeBooterApplication.getSharedPreferences().getBoolean("equalizer_turn", false);
                        if (turnEqualizer) {
                            equalizerMedia.setEnabled(true);
                        } else {
                            equalizerMedia.setEnabled(false);
                        }
                        //Set Equalizer
                        equalizerMedia.setBandLevel((short) 0, b1);
                        equalizerMedia.setBandLevel((short) 1, b2);
                        equalizerMedia.setBandLevel((short) 2, b3);
                        equalizerMedia.setBandLevel((short) 3, b4);
                        equalizerMedia.setBandLevel((short) 4, b5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changeBass(int i) {
                Log.e("Bass", "" + i);
                if (mediaManager.getMediaPlayer() != null) {
                    if (bassBoost == null) bassBoost = new BassBoost(0, mediaManager.getMediaPlayer().getAudioSessionId());
                    bassBoost.setEnabled(true);
                    bassBoost.setStrength((short) i);
                }
            }

            @Override
            public void changeVirtualizer(int i) {
                Log.e("Virtualizer", "" + i);
                if (mediaManager.getMediaPlayer() != null) {
                    if (virtualizer == null) virtualizer = new Virtualizer(0, mediaManager.getMediaPlayer().getAudioSessionId());
                    virtualizer.setEnabled(true);
                    virtualizer.setStrength((short) i);
                }
            }

            @Override
            public void changeReverb(short i) {
                if (mediaManager.getMediaPlayer() != null) {
                    try {
                        if (reverb == null) reverb = new PresetReverb(0, mediaManager.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
        // A channel must exist before the first startForeground on Android O and later, so it is
        // created here in onCreate.
        mNotificationManager = NotificationManagerCompat.from(this);
        createNotificationChannel();
    }

    /**
     * Init MediaCompat
     */
    public void initMediaCompat() {
        // Runs before every fresh playback start: the old session is released and its focus
        // abandoned before a new session is created and focus is requested again, so the
        // notification always carries the newest session token.
        if (mediaSession != null) {
            mediaSession.release();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        //create resume receiver
        ComponentName myEvenReceiver = new ComponentName(getPackageName(), RemotePlayerReceiver.class.getName());
        //register remote receiver
        mediaSession = new MediaSessionCompat(this, "PlayerService", myEvenReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        //mediasession callback
        mediaSession.setCallback(mMediaSessionCallBack);
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .build());
        // The state just set is read back through the session controller; when it reads as paused,
        // the else branch replaces it with playing at speed 1.
        PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // On gain, playback resumes only if AUTOPLAY is set and the player is stopped, and volume
        // returns to full. On loss or transient loss, a playing song is paused through the toggle.
        // On a duckable loss, volume drops to 0.3.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (mediaManager != null) {
                            if (!AUTOPLAY) return;
                            //Nếu đang dừng bài thì cho bài hát chạy lại khi tới cuộc gọi
                            if (!mediaManager.isPlay()) {
                                onClickPlay();
                            }
                            mediaManager.setVolume(1.0f, 1.0f);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (mediaManager.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (mediaManager.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://Mất tiêu điểm có phép giảm âm lượng
                        if (mediaManager != null) {
                            mediaManager.setVolume(0.3f, 0.3f);
                        }
                        break;
                }
            }
        };
        // Request audio focus for playback, this registers the onAudioFocusChangeListener
        resultAudioChange = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Set lock screen
     */
    public void setLockScreen(MyMusic currentMusic) {
        // Sets the session metadata (artist, album, title, duration) for lock-screen display, with
        // album art only when getAlbumart returns bytes, and then activates the session.
        byte[] albumArtBytes = MediaUtils.getAlbumart(currentMusic.getData(), getApplicationContext());
        if (albumArtBytes != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap bm = BitmapFactory.decodeByteArray(albumArtBytes, 0, albumArtBytes.length, options);
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentMusic.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentMusic.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentMusic.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentMusic.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeByteArray(albumArtBytes, 0, albumArtBytes.length, options))
                    .build());
        } else {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentMusic.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentMusic.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentMusic.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentMusic.getDuration())
                    .build());
        }
        mediaSession.setActive(true);
    }

    /**
     * Updating the current media state.
     */
    private void setMediaPlaybackState(int state) {
        // While playing, the session offers PAUSE; in any other state it offers PLAY. Toggle, next
        // and previous are always offered, and the position is reported as unknown.
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests focus again with the same listener, so later focus changes still reach the
        // handler built in initMediaCompat.
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app's own package gets a browse root; returning null refuses every other
        // client.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The browse tree is always empty.
        result.sendResult(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped first so that no tick reads the player after it stops; the
        // receiver unregister is wrapped because it may never have been registered.
        thread.interrupt();
        mediaManager.stop();
        if (equalizerMedia != null) equalizerMedia.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (reverb != null) reverb.release();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        //remove audio focus
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        mediaSession.release();
        super.onDestroy();
    }

    /*******************************Service Notifi*****************************/

    @SuppressLint("NewApi")
    public Notification showNotifi(MyMusic myMusicShow) {
        //Set intent for next
        Intent next = new Intent("next");
        // All five PendingIntents share request code 157, but their actions differ, so the system
        // keeps them as separate intents.
        PendingIntent pNext = PendingIntent.getBroadcast(getApplicationContext(), 157, next, 0);
        //Set intent for previous
        Intent previous = new Intent("previous");
        PendingIntent pPrevious = PendingIntent.getBroadcast(getApplicationContext(), 157, previous, 0);
        //Set intent for play
        Intent play = new Intent("play");
        PendingIntent pPlay = PendingIntent.getBroadcast(getApplicationContext(), 157, play, 0);
        //Set intent for close
        Intent close = new Intent("close");
        PendingIntent pClose = PendingIntent.getBroadcast(getApplicationContext(), 157, close, 0);
        //Click notifi
        Intent notifi = new Intent("notification");
        PendingIntent pNotifi = PendingIntent.getBroadcast(getApplicationContext(), 157, notifi, 0);

        //Set intent filter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next");
        intentFilter.addAction("previous");
        intentFilter.addAction("play");
        intentFilter.addAction("close");
        intentFilter.addAction("notification");
        // "seerBar" is accepted too; its string extra, keyed by the action name, carries the seek
        // position.
        intentFilter.addAction("seerBar");
        //Set lock art
        Bitmap bitmapNotifi = CommonUtils.getBitMapUri(getApplicationContext(), myMusicShow.getUriImage());
        // Falls back to the small music icon when the song's image URI yields no bitmap.
        if (bitmapNotifi == null) {
            bitmapNotifi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_small);
        }
        // The play button's icon reflects mediaManager at build time, so the notification has to
        // be rebuilt after every toggle, as onClickPlay does.
        int imgRes = R.drawable.ic_pause_noti;
        if (!PlaySongService.mediaManager.isPlay()) {
            imgRes = R.drawable.ic_play_noti;
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "10000")
                .setSmallIcon(R.drawable.ic_music_small)
                .setLargeIcon(bitmapNotifi)
                .setContentIntent(pNotifi)
                .setContentTitle(myMusicShow.getTitle())
                .setContentText(myMusicShow.getArctis())
                .addAction(R.drawable.ic_prev_noti, "", pPrevious)
                .addAction(imgRes, "", pPlay)
                .addAction(R.drawable.ic_next_noti, "", pNext)
                .addAction(R.drawable.iv_close_noti, "", pClose);
        if (CommonUtils.isJellyBeanMR1()) {
            notification.setShowWhen(false);
        }
        // Set the Notification Style
        if (CommonUtils.isLollipop()) {
            notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Only provide the MediaStyle on Android 5.0+
            notification.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    // Attach our MediaSessionCompat token, which allows you to display
                    // media playback information outside of your app.
                    .setMediaSession(mediaSession.getSessionToken())
                    // Show all four actions on a compact notification
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }
        // The notification tint is the artwork's vibrant palette color, with the parsed hex color
        // as the fallback when none is found.
        if (bitmapNotifi != null && CommonUtils.isLollipop())
            notification.setColor(Palette.from(bitmapNotifi).generate().getVibrantColor(Color.parseColor("#403f4d")));

        if (CommonUtils.isOreo())
            notification.setColorized(true);

        // Unregistering first keeps repeated calls from stacking registrations; the first call
        // throws because nothing is registered yet, and that exception is ignored.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
        // Only broadcasts from senders holding Manifest.permission.PLAYER are delivered; a null
        // scheduler runs onReceive on the main thread.
        registerReceiver(broadcastReceiver, intentFilter, Manifest.permission.PLAYER, null);
        return notification.build();

    }

    public void updateNotifi(MyMusic music) {
        Notification notification = showNotifi(music);
        // Reusing ID_NOTIFI replaces the notification, and startForeground keeps the service
        // running while music plays.
        startForeground(ID_NOTIFI, notification);
        if (mediaManager != null) {
            if (mediaManager.isPlay()) {
                EventBus.getDefault().post(new EvenBusModel("play myMusic", ""));
            } else {
                EventBus.getDefault().post(new EvenBusModel("pause myMusic", ""));
            }
        }
        EventBus.getDefault().post(music);

    }

    /**
     * xử lý Click Next
     */
    private void onClickNext() {
        // The random mode applies whenever the "save random myMusic" setting exists. The loop
        // redraws until the index differs from the current one: with 4 songs and position 2, draws
        // of 2 repeat until 0, 1 or 3 comes up. With one song, position stays put.
        if (CommonUtils.getSetting(this, "save random myMusic") != null) {
            Random random = new Random();
            int nextIndex = position;
            // With a single song there is no other index to pick
            if (listMyMusic.size() > 1) {
                while ((nextIndex = random.nextInt(listMyMusic.size())) == position) {
                }
            }
            position = nextIndex;
        } else {
            // Sequential mode wraps: with 5 songs, position 4 becomes 0. An empty list makes the
            // get below throw.
            if (position == listMyMusic.size() - 1) {
                position = 0;
            } else {
                position++;
            }
        }
        //Nếu bài trước bị dừng thì khi qua bài sau sẽ dừng
        if (mediaManager != null) {
            // A paused player sends "update btn play" unless the step came from song completion
            // (COMPLETE).
            if (!mediaManager.isPlay() && !COMPLETE) {
                EventBus.getDefault().post(new EvenBusModel("update btn play", ""));
            }
        }
        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            mediaManager.creatSong(myMusic);
            mediaManager.start();
            mediaManager.setAutoComplete(listener);
            // A new session and focus request come before updateNotifi, so the notification's
            // media style gets the new session token.
            initMediaCompat();
            updateNotifi(myMusic);
        }
    }

    /**
     * xử lý Click Play
     */
    private void onClickPlay() {
        if (mediaManager != null) {
            if (mediaManager.isPlay()) {
                mediaManager.pause();
            }
            else {
                // Resuming rebuilds the session and requests focus again before starting; pausing
                // only pauses.
                initMediaCompat();
                mediaManager.start();
                mediaManager.setAutoComplete(listener);
            }
            //Gửi bus
            EventBus.getDefault().post(new EvenBusModel("update btn play", ""));
            if (myMusic != null) updateNotifi(myMusic);
        }
    }

    /**
     * xử lý click Previous
     */
    private void onClickPrevious() {
        // Previous always steps back in list order, even in random mode, and wraps from 0 to the
        // last index.
        if (position == 0) {
            position = listMyMusic.size() - 1;
        } else {
            position--;
        }

        //Nếu bài trước bị dừng thì khi qua bài sau sẽ dừng
        if (mediaManager != null) {
            if (!mediaManager.isPlay()) {
                EventBus.getDefault().post(new EvenBusModel("update btn play", ""));
            }
        }
        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            mediaManager.creatSong(myMusic);
            mediaManager.start();
            mediaManager.setAutoComplete(listener);
            updateNotifi(myMusic);
        }
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("next")) {
                onClickNext();
            } else if (intent.getAction().equals("play")) {
                onClickPlay();
            } else if (intent.getAction().equals("previous")) {
                onClickPrevious();
            } else if (intent.getAction().equals("close")) {
                // Close clears the foreground state and its notification, tells subscribers, and
                // stops the service, which leads to onDestroy.
                CLOSENOTIFI = true;
                PlaySongService.this.stopForeground(true);
                EventBus.getDefault().post(new EvenBusModel("close notification", ""));
                stopSelf();
            } else if (intent.getAction().equals("notification")) {
                clickNotifi(getApplicationContext());
            } else if (intent.getAction().equals("seerBar")) {
                String ketQua = intent.getStringExtra(intent.getAction());
                // The extra must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int seekPosition = Integer.parseInt(ketQua);
                mediaManager.seekTo(seekPosition);
            }
        }
    };
    //Listener autocompletelistener

    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // When the "replay myMusic" setting exists, the song at the same position restarts.
            // Otherwise COMPLETE is raised, the next song starts, and COMPLETE is cleared 1000 ms
            // later.
            if (CommonUtils.getSetting(getApplicationContext(), "replay myMusic") != null) {
                myMusic = listMyMusic.get(position);
                if (myMusic != null) {
                    mediaManager.creatSong(myMusic);
                    mediaManager.start();
                    mediaManager.setAutoComplete(listener);
                    initMediaCompat();
                    updateNotifi(myMusic);
                }
            } else {
                COMPLETE = true;
                onClickNext();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        COMPLETE = false;
                    }
                }, 1000);
            }
        }
    };

    private void clickNotifi(Context context) {
        // When allowed, MainActivity opens in a new task (required when starting from a service)
        // and receives the current song as an extra. The close-system-dialogs broadcast then
        // collapses the notification shade.
        if (CANCLICKNOTIFI) {
            Intent openAppIntent = new Intent(context, MainActivity.class);
            openAppIntent.putExtra("open app from notification", myMusic);
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openAppIntent);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
