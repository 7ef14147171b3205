/*
 * Shows a rate-the-app dialog that animates its main layout, a hand image and five stars, then
 * tells the caller through onResult whether the star row was tapped or back was pressed. onCreate
 * sets the layout and binds views before initView runs, because the animations are attached to the
 * bound fields. The stars are animated in a staggered order driven by delayed Handler posts.
 */
package com.dalrenix.volumbooster.equalizer.pro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class DialogShowRateApp extends Dialog {

    @BindView(R.id.imv_hand)
    ImageView imHand;
    @BindView(R.id.loMain)
    View loMain;
    @BindView(R.id.star_1)
    ImageView imStart1;
    @BindView(R.id.star_2)
    ImageView imStart2;
    @BindView(R.id.star_3)
    ImageView imStart3;
    @BindView(R.id.star_4)
    ImageView imStart4;
    @BindView(R.id.star_5)
    ImageView imStart5;

    /**
     * Set by the constructor and called with no null check, with true after a star-row tap and
     * false after back.
     */
    public DialogShowRateApp.onResult onResult;

    public DialogShowRateApp(@NonNull Context context, int themeResId, onResult onResult) {
        super(context, themeResId);
        this.onResult = onResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_2);
        loMain.setAnimation(animation);
        Animation hanAnim = AnimationUtils.loadAnimation(getContext(), R.anim.transition_left_to_right);
        imHand.setAnimation(hanAnim);
        // Each star gets its own Animation instance, so each one's start and progress do not
        // depend on the others.
        Animation star1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_3);
        Animation star2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_3);
        Animation star3 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_3);
        Animation star4 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_3);
        Animation star5 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_3);

        // Timeline: at 100 ms star 1 starts animating; at 400 ms star 1 becomes visible as star 2
        // starts; at 500, 600 and 700 ms each post shows the previous star and animates the next.
        // No post changes imStart5's visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imStart1.setAnimation(star1);
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imStart2.setAnimation(star2);
                imStart1.setVisibility(View.VISIBLE);
            }
        }, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imStart3.setAnimation(star3);
                imStart2.setVisibility(View.VISIBLE);
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imStart4.setAnimation(star4);
                imStart3.setVisibility(View.VISIBLE);
            }
        }, 600);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imStart5.setAnimation(star5);
                imStart4.setVisibility(View.VISIBLE);
            }
        }, 700);
    }

    @OnClick(R.id.ll_list_star)
    void click() {
        // The dialog is closed before the callback runs, so the caller receives true after it is
        // gone.
        dismiss();
        onResult.dimiss(true);

    }

    @Override
    public void onBackPressed() {
        // Back first goes through the base dialog handling, then reports false to the caller.
        super.onBackPressed();
        onResult.dimiss(false);
    }

    /**
     * Callback through which the dialog reports how it was closed.
     */
    public interface onResult {
        void dimiss(boolean isRated);
    }
}
