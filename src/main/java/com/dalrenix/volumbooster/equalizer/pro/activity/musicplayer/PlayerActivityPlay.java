/*
 * Shows the now-playing screen for one song and passes the user's playback commands on. Song
 * details come from the launching intent, and later from MyMusic events on the default EventBus;
 * both paths go through showDetailSong. EvenBusModel events change the play/pause icon, spin it,
 * or move the position slider and the elapsed time. Button taps either start PlaySongService with
 * the equalizer levels and the song's list index, or broadcast a command, depending on
 * PlaySongService.CLOSENOTIFI. The song list opens as a back-stack fragment over the detail
 * layouts, and onBackPressed shows those layouts again.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.config.androidview.ShowAdInterstitial;
import com.facebook.config.firebase.FacebookConfig;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentListMusic2;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.common.BlurBackgroundUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MediaUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomMySlider;
import com.dalrenix.volumbooster.equalizer.pro.service.EvenBusModel;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses PlayMusicActivity, which supplies getLevelModel, the equalizer state sent to the
 * service on each button tap.
 */
public class PlayerActivityPlay extends PlayMusicActivity implements View.OnClickListener {
    private ImageView ivBackground;
    /**
     * The song now on screen. showDetailSong and setMyMusic replace it, and the next, previous and
     * play taps look up its index.
     */
    private MyMusic myMusic;
    private TextView tvName, tvArc, tvTimeEnd, tvTimeStart;
    private ImageView ivNext, ivPrevious, ivReplay, ivRandomMusic;
    private View viewPlayMusic;
    private CustomMySlider customMySlider;
    private ImageView ivEqualizer, ivPager, ivPlayOrPause;
    /**
     * Set by a play tap and cleared at the end of the next showDetailSong call. While it is set,
     * that call skips refreshing the text, slider and artwork.
     */
    private boolean clickPlay;
    /**
     * Playback position in milliseconds. The slider receives it divided by 1000, in whole seconds.
     */
    private int duration = 0;

    private View loSetting, loName, loDetails;
    private Toolbar toolbar;
    private ImageView ivSongDetail;
    /**
     * Stays null until the list button is tapped. The event handlers check for null before asking
     * the list to mark the current song.
     */
    private FragmentListMusic2 fragmentListMusic2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registration happens here and unregistration in onDestroy. Without that pair, the
        // default bus would keep the activity and go on delivering events to it after it is
        // destroyed.
        EventBus.getDefault().register(PlayerActivityPlay.this);
        // initView has to run first, because initData and initControl both use the views it looks
        // up.
        initView();
        initData();
        initControl();

        // The static flag limits the interstitial to the first time this screen opens while the
        // flag stays false, which is usually once per process.
        if (!FacebookConfig.IS_SHOW_DETAIL_MUSIC_SCREEN) {
            ShowAdInterstitial.showInter(PlayerActivityPlay.this);
            FacebookConfig.IS_SHOW_DETAIL_MUSIC_SCREEN = true;
        }
    }

    @Subscribe
    public void onEventClick(EvenBusModel evenBusModel) {
        // The 350 ms delay on the icon changes below outlasts the 300 ms spin from
        // startRotatingImage.
        if (evenBusModel.getMsg().equals("close notification")) {
            if (fragmentListMusic2 != null) {
                fragmentListMusic2.updateLv(myMusic);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
        } else if (evenBusModel.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);

        } else if (evenBusModel.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
        } else if (evenBusModel.getMsg().equals("start services")) {
            // A "start services" message spins the button only while FragmentListMusic2.check is
            // false. An "update btn play" message spins it always.
            if (!FragmentListMusic2.check) {
                startRotatingImage();
            }

        } else if (evenBusModel.getMsg().equals("update btn play")) {
            startRotatingImage();
        } else {
            // Any other message carries the current playback position in milliseconds
            duration = Integer.parseInt(evenBusModel.getContent());
            // Example: content "125400" gives duration 125400, so the slider goes to 125 (integer
            // division) and the start label shows converstTime(125400).
            customMySlider.setValue(duration / 1000);
            tvTimeStart.setText("" + CommonUtils.converstTime(duration));
        }
    }

    /**
     * Receives a whole MyMusic posted on the bus. showDetailSong already stores the song through
     * setMyMusic, so the assignment above it has the same effect.
     */
    @Subscribe
    public void onEventUpdateDetail(MyMusic myMusic) {
        this.myMusic = myMusic;
        showDetailSong(myMusic);
        if (fragmentListMusic2 != null) {
            fragmentListMusic2.updateLv(myMusic);
        }
    }


    public MyMusic getMyMusic() {
        return myMusic;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Restored to true here and in onStop, so the flag is false only while this activity is
        // started.
        PlaySongService.CANCLICKNOTIFI = true;
        super.onDestroy();
    }

    public void setMyMusic(MyMusic myMusic) {
        this.myMusic = myMusic;
    }

    private void initView() {

        loSetting = findViewById(R.id.rl_setting);
        loName = findViewById(R.id.ln_name);
        loDetails = findViewById(R.id.ln_details);

        tvArc = findViewById(R.id.tv_singer);
        tvName = findViewById(R.id.tv_name);
        // A selected TextView is needed for the title to scroll as a marquee, if the layout
        // enables it.
        tvName.setSelected(true);
        tvTimeStart = findViewById(R.id.tv_time_start);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivPlayOrPause = findViewById(R.id.iv_play);
        ivRandomMusic = findViewById(R.id.iv_random_music);
        ivReplay = findViewById(R.id.iv_replay);
        customMySlider = findViewById(R.id.slider);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
        ivPager = findViewById(R.id.iv_pager);
        ivEqualizer = findViewById(R.id.iv_equalizer);
        ivBackground = findViewById(R.id.iv_play_music_background);
        viewPlayMusic = findViewById(R.id.view_play_music);

        toolbar = findViewById(R.id.toolbar);
        ivSongDetail = findViewById(R.id.iv_song);

        customMySlider.setBackgroundColor(getResources().getColor(R.color.colorYellow));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorYellow));

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.iv_back);
        // The up arrow is switched off because the toolbar's own navigation icon, set just above,
        // already handles going back through the listener in initControl.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private void initData() {

        // The intent must carry the song as a Serializable under this key, because showDetailSong
        // reads from it straight away.
        myMusic = (MyMusic) getIntent().getExtras().getSerializable("put myMusic to main detail");
        // The starting position comes as a float in milliseconds and is cut to an int before the
        // slider and label are set.
        duration = (int) getIntent().getFloatExtra("key put intent", 0);
        customMySlider.setValue(duration / 1000);
        tvTimeStart.setText("" + CommonUtils.converstTime(duration));


        // Each toggle is on when a setting is stored under its key and off when the stored value
        // is null. The tint shows that state, and onClick flips it.
        if (CommonUtils.getSetting(this, "save random myMusic") != null) {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
        }
        if ((CommonUtils.getSetting(this, "replay myMusic")) != null) {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
        }

        showDetailSong(myMusic);

        // When no media manager exists, the icon keeps whatever the layout sets.
        if (PlaySongService.mediaManager != null) {
            if (!PlaySongService.mediaManager.isPlay()) {
                ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
            } else ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlaySongService.CANCLICKNOTIFI = false;
    }

    @Override
    protected void onStop() {
        PlaySongService.CANCLICKNOTIFI = true;
        super.onStop();
    }

    private void initControl() {
        ivEqualizer.setOnClickListener(this);
        ivPager.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivPlayOrPause.setOnClickListener(this);
        ivRandomMusic.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // The slider reports seconds, so the seek value is scaled back to milliseconds; a value of
        // 90 is broadcast as "90000".
        customMySlider.setOnValueChangedListener(new CustomMySlider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                SettingUtils.broadcastIntent(getApplicationContext(), "seerBar", value * 1000 + "");

            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivityPlay.this.onBackPressed();
            }
        });
    }

    /**
     * Always stores the song. The title, artist, slider range, end time and artwork are refreshed
     * only when the last tap was not play.
     */
    public void showDetailSong(MyMusic mySong) {

        setMyMusic(mySong);
        if (!clickPlay) {

            tvName.setText(mySong.getTitle());
            tvArc.setText(mySong.getArctis());
            // The slider range is in whole seconds; a duration of 215500 ms gives 215.5f, cut to
            // 215.
            customMySlider.setMax((int) (mySong.getDuration() / 1000.0f));
            tvTimeEnd.setText(CommonUtils.converstTime(mySong.getDuration()));

            // The embedded album art bytes decide two things. Glide shows them, or the default
            // song image if the load fails, and null bytes hide the blurred background.
            byte[] inputData = MediaUtils.getAlbumart(mySong.getData(), this);

            Glide.with(this)
                    .load(inputData)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_song_default)
                            .centerCrop()).into(ivSongDetail);


            if (inputData != null) {
                ivBackground.setVisibility(View.VISIBLE);
                viewPlayMusic.setVisibility(View.VISIBLE);
                // Picasso loads the song's image URI into a target that draws a blurred copy into
                // ivBackground. The call is made only when embedded art exists.
                Picasso
                        .with(this)
                        .load(mySong.getUriImage())
                        .into(BlurBackgroundUtils.getTargetImageBlur(viewPlayMusic, ivBackground, 0.70f, 50));
            } else {
                ivBackground.setVisibility(View.GONE);
                viewPlayMusic.setVisibility(View.GONE);
            }
        }
        clickPlay = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_equalizer:
                EventBus.getDefault().post(new EvenBusModel("show tag equalizer", ""));
                finish();
                break;
            case R.id.iv_random_music:
                // Both toggles work the same way: storing null clears the setting, and storing a
                // SettingModel named after the key sets it.
                if ((CommonUtils.getSetting(this, "save random myMusic")) != null) {

                    CommonUtils.saveSettings(this, "save random myMusic", null);
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(this, "save random myMusic", new SettingModel("save random myMusic"));
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }


                break;

            case R.id.iv_replay:
                if ((CommonUtils.getSetting(this, "replay myMusic")) != null) {

                    CommonUtils.saveSettings(this, "replay myMusic", null);
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(this, "replay myMusic", new SettingModel("replay myMusic"));
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }
                break;
            case R.id.iv_next:
                // When the flag is set, the service is started with an explicit command. Otherwise
                // an already-running receiver gets a "next" broadcast. The previous and play cases
                // follow the same split.
                if (PlaySongService.CLOSENOTIFI) {
                    startRotatingImage();

                    Intent intent = new Intent(PlayerActivityPlay.this, PlaySongService.class);
                    intent.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(getLevelModel()));
                    // The index is looked up from the shared static list in FragmentTractList1, so
                    // that list must already hold the current song.
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    // The "next" extra carries the direction; the previous case sends "previous"
                    // under the same key, and the play case leaves it out.
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "next", "");
                }
                break;
            case R.id.iv_previous:
                if (PlaySongService.CLOSENOTIFI) {
                    startRotatingImage();

                    Intent intent = new Intent(PlayerActivityPlay.this, PlaySongService.class);
                    intent.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    intent.putExtra("next", "previous");
                    startService(intent);

                } else {
                    SettingUtils.broadcastIntent(this, "previous", "");
                }
                break;

            case R.id.iv_play:
                clickPlay = true;

                if (PlaySongService.CLOSENOTIFI) {
                    startRotatingImage();

                    Intent intent = new Intent(PlayerActivityPlay.this, PlaySongService.class);
                    intent.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "play", "");
                }
                break;

            case R.id.iv_pager:
                // A new list fragment is built on each tap. addFragment adds it only when no entry
                // for its class is already on the back stack.
                fragmentListMusic2 = new FragmentListMusic2(myMusic);
                addFragment(fragmentListMusic2, R.id.fragment);

                // INVISIBLE keeps the space of the detail layouts while the list covers them.
                // onBackPressed makes them visible again.
                loDetails.setVisibility(View.INVISIBLE);
                loName.setVisibility(View.INVISIBLE);
                loSetting.setVisibility(View.INVISIBLE);

                updateToolBar(myMusic.getTitle());
                break;

        }
    }

    public void startRotatingImage() {
        // Turns the button a quarter turn around its own centre over 300 ms at a steady speed. The
        // fill-after setting is not turned on, so the view returns to its resting angle when the
        // spin ends.
        RotateAnimation animation = new RotateAnimation(0f, 90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);

        animation.setInterpolator(new LinearInterpolator());
        ivPlayOrPause.startAnimation(animation);
    }

    /**
     * A null title puts back the app name; any other title is shown as given.
     */
    public void updateToolBar(String mtitle) {
        if (mtitle != null) {
            toolbar.setTitle(mtitle + "");
        } else toolbar.setTitle(getString(R.string.app_name));
    }

    @Override
    public void onBackPressed() {
        // The hidden layouts come back 300 ms after the back press, while super pops the list
        // fragment or closes the activity if nothing is stacked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loDetails.setVisibility(View.VISIBLE);
                loName.setVisibility(View.VISIBLE);
                loSetting.setVisibility(View.VISIBLE);

            }
        }, 300);
        updateToolBar(null);
        super.onBackPressed();
    }

    /**
     * Uses the fragment's class name as the back-stack tag. If an entry with that tag exists,
     * popBackStackImmediate with flags 0 pops everything above it and returns true, so nothing new
     * is added.
     */
    public void addFragment(Fragment fragment, int resId) {
        String tag = fragment.getClass().getName();
        if (!getSupportFragmentManager().popBackStackImmediate(tag, 0)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Only the enter animation and the pop-exit animation are set; the zeros leave the
            // exit and pop-enter transitions without animation.
            ft.setCustomAnimations(R.anim.move_right_to_left, 0, 0, R.anim.back_right_to_left);
            ft.add(resId, fragment);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }
}
