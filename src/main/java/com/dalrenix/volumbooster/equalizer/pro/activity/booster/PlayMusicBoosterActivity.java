/*
 * Shows a volume-boost screen that either runs a timed boost sequence or opens straight onto its
 * finished result. When the launching intent carries an IsCheckVolumeModel under "Booster",
 * onCreate shows one faded icon per selected sound stream and starts a six-second 0 to 100
 * counter. The counter brightens those icons at set percentages and, at 100, raises each selected
 * stream to its maximum volume and then swaps in the result panel through a chain of delayed
 * steps. Without that extra, the result panel appears at once. Every delayed step goes through one
 * Handler, so onDestroy can drop them all together with the counter.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.a.a.c;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.IsCheckVolumeModel;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;
import com.dalrenix.volumbooster.equalizer.pro.common.animation.AnimWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends PlayMusicActivity, which supplies the addIconVolume method used by the shortcut buttons.
 */
public class PlayMusicBoosterActivity extends PlayMusicActivity {

    private ImageView appCompatImageView;
    @BindView(R.id.layout_anim_container)
    RelativeLayout layoutAnimContainer;
    @BindView(R.id.layout_boosting_container)
    LinearLayout layoutBoostingContainer;
    @BindView(R.id.im_booted)
    ImageView imBooted;
    @BindView(R.id.Background1)
    RelativeLayout Background1;
    @BindView(R.id.Background2)
    RelativeLayout Background2;
    @BindView(R.id.im_booted_2)
    ImageView imBooted2;
    @BindView(R.id.lo_boosted)
    ScrollView loBoosted;
    @BindView(R.id.lo_effect)
    ConstraintLayout loEffect;
    @BindView(R.id.lo_shortcut_1)
    View loShort1;
    @BindView(R.id.lo_shortcut_2)
    View loShort2;
    @BindView(R.id.lo_rate)
    View loRate1;
    @BindView(R.id.lo_rate_2)
    View loRate2;
    @BindView(R.id.iv_media)
    ImageView ivMedia;
    @BindView(R.id.iv_notify)
    ImageView ivNotify;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;
    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.lo_funtion)
    LinearLayout loFunction;
    @BindView(R.id.tv_funtion)
    TextView tvFunction;
    @BindView(R.id.btn_rate)
    Button btnRate;
    @BindView(R.id.atv_boost_tv_midle)
    TextView tvHasBoosted;
    @BindView(R.id.tv_description)
    TextView tvDescriptionBoost;
    @BindView(R.id.atv_boost_percent)
    TextView tvPercentFinished;
    @BindView(R.id.activated_equalizer)
    TextView tvEqualizer;
    @BindView(R.id.activated_visualizer)
    TextView tvVisualizer;

    /**
     * Filled in onCreate in the fixed order media, notify, phone, alarm, one entry per selected
     * stream. showIconFuntion reads entry i as the i-th icon to reveal.
     */
    private List<ImageView> lstImage = new ArrayList<>();
    /**
     * Kept parallel to lstImage: both lists gain one entry in the same branch, so index i names
     * the icon at index i. In the phone and alarm branches the name is added first, but the two
     * lists still have equal length after each branch.
     */
    private List<String> lstNameFuntion = new ArrayList<>();
    /**
     * Set only when the intent carries "Booster". The direct-result path leaves it null, and only
     * the counter's 100% step reads it.
     */
    private IsCheckVolumeModel isCheckVolumeModel;
    /**
     * Shared by every postDelayed call here, so the single removeCallbacksAndMessages(null) in
     * onDestroy clears all pending steps.
     */
    private Handler handler;
    private AudioManager audioManager;
    /**
     * Kept as a field so the posted resume step and onDestroy can reach the same animator.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boosted);
        ButterKnife.bind(this);
        handler = new Handler();

        // The "Booster" extra picks between running the boost and showing the finished result. If
        // the intent has no extras at all, getExtras() returns null and the call throws, and the
        // catch below builds the same result screen as the else branch.
        try {
            if (getIntent().getExtras().getSerializable("Booster") != null) {
                isCheckVolumeModel = (IsCheckVolumeModel) getIntent().getExtras().getSerializable("Booster");
                loEffect.setVisibility(View.VISIBLE);
                loBoosted.setVisibility(View.GONE);

                // Each selected stream's icon starts at alpha 0.2 and is queued for reveal. For
                // example, with only media and alarm selected, lstImage is [ivMedia, ivAlarm], so
                // the alarm icon lights up at 20% rather than 70%.
                if (isCheckVolumeModel.isCheckMedia()) {
                    ivMedia.setVisibility(View.VISIBLE);
                    ivMedia.setAlpha(0.2f);
                    lstImage.add(ivMedia);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_media));
                } else {
                    ivMedia.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckNotify()) {
                    ivNotify.setVisibility(View.VISIBLE);
                    ivNotify.setAlpha(0.2f);
                    lstImage.add(ivNotify);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_noti));
                } else {
                    ivNotify.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckPhone()) {
                    ivPhone.setVisibility(View.VISIBLE);
                    ivPhone.setAlpha(0.2f);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_phone));
                    lstImage.add(ivPhone);
                } else {
                    ivPhone.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckAlarm()) {
                    ivAlarm.setVisibility(View.VISIBLE);
                    ivAlarm.setAlpha(0.2f);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_alarm));
                    lstImage.add(ivAlarm);
                } else {
                    ivAlarm.setVisibility(View.GONE);
                }
                // Runs before audioManager is assigned further down. This is fine because booster
                // only runs at the 100% mark, six seconds later, by which time onCreate has
                // finished.
                startAni(PlayMusicBoosterActivity.this);
            } else {
                // Direct-result path: the effect layer is hidden and the panel slides up with the
                // plain "boosted" text instead of a percentage.
                loEffect.setVisibility(View.GONE);
                Background2.setVisibility(View.VISIBLE);
                tvPercentFinished.setVisibility(View.GONE);
                tvDescriptionBoost.setVisibility(View.GONE);
                tvHasBoosted.setVisibility(View.VISIBLE);
                loBoosted.setVisibility(View.VISIBLE);
                Animation con = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2);
                loBoosted.setAnimation(con);
                imBooted.setVisibility(View.VISIBLE);
                Animation mo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                imBooted.setAnimation(mo);
                // Swaps the zoomed-in badge for the second badge 3.5 s after the screen opens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imBooted2.setVisibility(View.VISIBLE);
                        imBooted.setVisibility(View.GONE);
                    }
                }, 3500);
                // A stored "create shortcut" setting shows loShort2 in place of loShort1. The rate
                // pair below follows the same rule with the "rate" setting.
                if(CommonUtils.getSetting(PlayMusicBoosterActivity.this, "create shortcut")!=null){
                    loShort1.setVisibility(View.GONE);
                    loShort2.setVisibility(View.VISIBLE);
                }else {
                    loShort1.setVisibility(View.VISIBLE);
                    loShort2.setVisibility(View.GONE);
                }

                if(CommonUtils.getSetting(PlayMusicBoosterActivity.this, "rate")!=null){
                    loRate1.setVisibility(View.GONE);
                    loRate2.setVisibility(View.VISIBLE);
                }else {
                    loRate1.setVisibility(View.VISIBLE);
                    loRate2.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            // Mirrors the else branch above, so a launch without extras still gets a complete
            // result screen.
            loEffect.setVisibility(View.GONE);
            Background2.setVisibility(View.VISIBLE);
            tvPercentFinished.setVisibility(View.GONE);
            tvDescriptionBoost.setVisibility(View.GONE);
            tvHasBoosted.setVisibility(View.VISIBLE);
            loBoosted.setVisibility(View.VISIBLE);
            Animation con = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2);
            loBoosted.setAnimation(con);
            imBooted.setVisibility(View.VISIBLE);
            Animation mo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            imBooted.setAnimation(mo);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imBooted2.setVisibility(View.VISIBLE);
                    imBooted.setVisibility(View.GONE);
                }
            }, 3500);
            if (CommonUtils.getSetting(PlayMusicBoosterActivity.this, "create shortcut") != null) {
                loShort1.setVisibility(View.GONE);
                loShort2.setVisibility(View.VISIBLE);
            } else {
                loShort1.setVisibility(View.VISIBLE);
                loShort2.setVisibility(View.GONE);
            }
            if (CommonUtils.getSetting(PlayMusicBoosterActivity.this, "rate") != null) {
                loRate1.setVisibility(View.GONE);
                loRate2.setVisibility(View.VISIBLE);
            } else {
                loRate1.setVisibility(View.VISIBLE);
                loRate2.setVisibility(View.GONE);
            }
        }
        // Fetched before initViews and after the branch. It is only needed when booster runs at
        // 100%.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
    }

    /**
     * Counts 0 to 100 over 6000 ms with an accelerate-decelerate curve. Each update reveals
     * function icons through showIconFuntion, prints the value into tvPercent, and holds for 700
     * ms at 60. At 100 it fires the finishing sequence. Values are compared as strings, so each
     * check matches only a frame whose value is exactly that number.
     */
    private void startAni(Context context) {
        valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(6000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showIconFuntion(animation.getAnimatedValue().toString());
                // Pauses the counter at 60 and posts its resume 700 ms later. The resume is posted
                // before pause() is called, and both run on the same handler thread.
                if ("60".equals(animation.getAnimatedValue().toString())) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            valueAnimator.resume();
                        }
                    }, 700);
                    valueAnimator.pause();
                }
                tvPercent.setText(animation.getAnimatedValue().toString() + "%");
                if ("100".equals(animation.getAnimatedValue().toString())) {

                    // The completion listener releases the player once the clip ends, so each
                    // finished boost frees its own player.
                    MediaPlayer mediaPlayer = MediaPlayer.create(PlayMusicBoosterActivity.this, R.raw.volume_booster);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();

                    c.a(layoutAnimContainer)
                            .g(1.0f, 0.4f).a(-1).b(-1).e();
                    // Reads the stored selection, so this step depends on the "Booster" path
                    // having set isCheckVolumeModel.
                    booster(isCheckVolumeModel.isCheckMedia(), isCheckVolumeModel.isCheckNotify(), isCheckVolumeModel.isCheckPhone(), isCheckVolumeModel.isCheckAlarm());


                    // One second after 100%, the result panel slides up with a random gain.
                    // nextInt(6) yields 0 to 5, so the text runs from 40% to 45%, for example 3 +
                    // 40 gives "43%". The shortcut and rate pairs are chosen from the stored
                    // settings, as in onCreate.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loBoosted.setVisibility(View.VISIBLE);
                            Animation con = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up);
                            loBoosted.setAnimation(con);

                            tvDescriptionBoost.setVisibility(View.VISIBLE);

                            tvHasBoosted.setVisibility(View.GONE);
                            tvPercentFinished.setVisibility(View.VISIBLE);
                            Random randomico = new Random();
                            int numero = randomico.nextInt(6) + 40;
                            tvPercentFinished.setText(numero + "%");

                            if(CommonUtils.getSetting(getApplicationContext(), "create shortcut")!=null){
                                loShort1.setVisibility(View.GONE);
                                loShort2.setVisibility(View.VISIBLE);
                            }else {
                                loShort1.setVisibility(View.VISIBLE);
                                loShort2.setVisibility(View.GONE);
                            }
                            if(CommonUtils.getSetting(getApplicationContext(), "rate")!=null){
                                loRate1.setVisibility(View.GONE);
                                loRate2.setVisibility(View.VISIBLE);
                            }else {
                                loRate1.setVisibility(View.VISIBLE);
                                loRate2.setVisibility(View.GONE);
                            }

                        }
                    }, 1000);
                    // Starts the effect layer's zoom-out and hides it after 500 ms, before the
                    // result panel arrives at 1000 ms.
                    Animation ot = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                    loEffect.setAnimation(ot);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loEffect.setVisibility(View.GONE);
                        }
                    }, 500);

                    // Timing after 100%: the badge zooms in at 1000 ms and is replaced by the
                    // second badge at 4500 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            imBooted.setVisibility(View.VISIBLE);
                            Animation mo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                            imBooted.setAnimation(mo);
                        }
                    }, 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imBooted2.setVisibility(View.VISIBLE);
                            imBooted.setVisibility(View.GONE);
                        }
                    }, 4500);
                    // Cross-fades the backgrounds: Background1 leaves with flash_out while
                    // Background2 enters with fade_in.
                    Animation popout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flash_out);
                    Background1.setAnimation(popout);
                    Animation popin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    Background2.setAnimation(popin);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Leaving stops the boost: the animation and the steps posted for it never run on a closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reveals one queued stream per threshold: 1% shows index 0, 20% index 1, 45% index 2 and 70%
     * index 3. Each case also checks the list size, so thresholds beyond the number of selected
     * streams do nothing. The function banner's text is set from the matching entry of
     * lstNameFuntion.
     */
    private void showIconFuntion(String percent) {
        if ("1".equals(percent) && lstImage.size() >= 1) {
            lstImage.get(0).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            c.a(lstImage.get(0))
                    .a(700L).d(0.2f, 1.0f)
                    .e();
            // The first two reveals pass the negative banner width into the chain, while the third
            // and fourth pass half and full width. The width is read at the moment the threshold
            // fires.
            c.a(loFunction).a(400L)
                    .c(-loFunction.getWidth(), 0.0f)
                    .a(0)
                    .d(0.0f, 1.0f).e();
            tvFunction.setText(lstNameFuntion.get(0));
        } else if ("20".equals(percent) && lstImage.size() >= 2) {
            lstImage.get(1).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);

            c.a(lstImage.get(1))
                    .a(700L).d(0.2f, 1.0f)
                    .e();
            c.a(loFunction).a(400L)
                    .c(-loFunction.getWidth(), 0.0f).a(0)
                    .d(0.0f, 1.0f).e();
            tvFunction.setText(lstNameFuntion.get(1));
        } else if ("45".equals(percent) && lstImage.size() >= 3) {
            lstImage.get(2).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);

            c.a(lstImage.get(2))
                    .a(700L).d(0.2f, 1.0f)
                    .e();
            c.a(loFunction).a(400L)
                    .c(loFunction.getWidth() / 2, 0.0f).a(0)
                    .d(0.0f, 1.0f).e();
            tvFunction.setText(lstNameFuntion.get(2));
        } else if ("70".equals(percent) && lstImage.size() >= 4) {
            lstImage.get(3).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            c.a(lstImage.get(3))
                    .a(700L).d(0.2f, 1.0f)
                    .e();
            c.a(loFunction).a(400L)
                    .c(loFunction.getWidth(), 0.0f).a(0)
                    .d(0.0f, 1.0f).e();
            tvFunction.setText(lstNameFuntion.get(3));
        }
    }

    /**
     * Builds eight layered images named boost_profile_0 to boost_profile_7, looked up by name in
     * the app's drawables. Each is centred, fills the container, gets 30 dp top and bottom
     * padding, starts at alpha 0.5, and is added to layoutAnimContainer. The views list keeps them
     * in creation order, so views.get(0) to views.get(7) refer to those images. The loop count
     * must stay at least 8, or those gets fail.
     */
    private void initViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 8; ++i) {
            int src = getResources().getIdentifier("boost_profile_" + i, "drawable", getPackageName());
            // The field is overwritten on each pass, so after the loop it holds only the last
            // image.
            appCompatImageView = new ImageView(PlayMusicBoosterActivity.this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            appCompatImageView.setLayoutParams(layoutParams);
            appCompatImageView.setImageResource(src);
            appCompatImageView.setPadding(0, AnimWrapper.dpToPx(PlayMusicBoosterActivity.this, 30), 0, AnimWrapper.dpToPx(PlayMusicBoosterActivity.this, 30));

            appCompatImageView.setAlpha(0.5f);
            views.add(appCompatImageView);
            layoutAnimContainer.addView(appCompatImageView);
            c.a(appCompatImageView)
                    .a(10000).d(0.5f, 1f)
                    .g(0.5f, 1.1f, 1f)
                    .b((long) (i * 300))
                    .e();
        }
        c.a(views.get(0))
                .j(0.0f, 1440.0f)
                .a(20000).a(new AccelerateDecelerateInterpolator())
                .a(-1).b(2).e();
        c.a(views.get(1))
                .j(0.0f, 360.0f)
                .a(80000).a(new LinearInterpolator())
                .a(-1).b(2).e();
        c.a(views.get(2))
                .j(0.0f, -360.0f)
                .a(80000).a(new LinearInterpolator())
                .a(-1).b(2).e();
        c.a(views.get(3))
                .j(0.0f, 720.0f)
                .a(360000).a(new AccelerateDecelerateInterpolator())
                .a(-1).b(-1).e();
        c.a(views.get(4))
                .j(0.0f, -720.0f)
                .a(360000).a(new AccelerateDecelerateInterpolator())
                .a(-1).b(-1).e();
        c.a(views.get(5))
                .j(0.0f, 1440.0f)
                .a(20000).a(new AccelerateDecelerateInterpolator())
                .a(-1).b(2).e();

        c.a(views.get(6))
                .j(0.0f, -2160.0f)
                .a(20000).a(new AccelerateDecelerateInterpolator())
                .a(-1).b(2).e();
        c.a(views.get(7))
                .k()
                .a(-1).b(2).e();
        c.a(layoutAnimContainer)
                .g(1.0f, 1.1f, 1.0f)
                .a(-1)
                .b(-1)
                .e();
    }

    /**
     * Sets each selected stream to its reported maximum, passing FLAG_PLAY_SOUND. The streams are
     * media to STREAM_MUSIC, notify to STREAM_NOTIFICATION, phone to STREAM_RING and alarm to
     * STREAM_ALARM. If any call throws, the streams after it are not set, and nothing is shown to
     * the user.
     */
    private void booster(boolean checkMedia, boolean checkNotify, boolean checkPhone, boolean checkAlarm) {
        try {
            if (checkMedia) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
            }
            if (checkNotify) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), AudioManager.FLAG_PLAY_SOUND);
            }
            if (checkPhone) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_PLAY_SOUND);
            }
            if (checkAlarm) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_PLAY_SOUND);
            }
        }catch (Exception e){

        }

    }

    /**
     * Ends this screen with RESULT_OK and the "go_equalizer" flag, which goes to whichever
     * activity started this one for a result. goToVisualizer does the same with "go_visualizer".
     */
    @OnClick(R.id.activated_equalizer)
    void goToEqualizer() {
        Intent intent = new Intent();
        intent.putExtra("go_equalizer", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.activated_visualizer)
    void goToVisualizer() {
        Intent intent = new Intent();
        intent.putExtra("go_visualizer", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Closes without calling setResult, so any activity that started this one for a result gets
     * the default outcome.
     */
    @OnClick(R.id.imBack)
    void back() {
        finish();
    }


    /**
     * Both shortcut rows share this handler, and the real work is done by the inherited
     * addIconVolume.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.lo_shortcut_1, R.id.lo_shortcut_2})
    void addShortcut(){
        addIconVolume();
    }

    /**
     * Saves the "rate" setting before launching, so later result screens show loRate2 even if no
     * market app handles the link. If the market URI cannot be opened, it tries the store web
     * page, and if that also fails it shows a short toast.
     */
    @OnClick({R.id.lo_rate, R.id.lo_rate_2})
    void rateNow() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            CommonUtils.saveSettings(this,"rate",new SettingModel("rate"));
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception anfe) {
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
