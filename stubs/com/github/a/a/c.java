// Stand-in for the view animation builder the app uses as com.github.a.a.c, built here on android.animation.
package com.github.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one animation of some views: each property set here becomes an ObjectAnimator on every
 * view, and e() plays them all together. Beware the overloads: a(long) is the duration but a(int)
 * the repeat count, and b(long) the start delay but b(int) the repeat mode.
 */
public class c {
    private static final long DEFAULT_DURATION = 3000;

    private final View[] views;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<float[]> propertyValues = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private long startDelay;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    private c(View[] views) {
        this.views = views;
    }

    /**
     * Starts a builder for these views.
     */
    public static c a(View... views) {
        return new c(views);
    }

    /**
     * Duration of each animator, in ms (3000 unless set).
     */
    public c a(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Delay before the animation starts, in ms.
     */
    public c b(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public c a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * How many times each animator repeats; -1 (ValueAnimator.INFINITE) for ever.
     */
    public c a(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * How each animator repeats: 1 (ValueAnimator.RESTART) or 2 (ValueAnimator.REVERSE).
     */
    public c b(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * Animates alpha through these values.
     */
    public c d(float... alpha) {
        return property("alpha", alpha);
    }

    /**
     * Animates scaleX and scaleY together through these values.
     */
    public c g(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    /**
     * Animates translationX through these values, in pixels.
     */
    public c c(float... translationX) {
        return property("translationX", translationX);
    }

    /**
     * Animates rotation through these values, in degrees.
     */
    public c j(float... rotation) {
        return property("rotation", rotation);
    }

    /**
     * A pulse: scale 1, 1.1, 1.
     */
    public c k() {
        return g(1f, 1.1f, 1f);
    }

    /**
     * Starts the animation and returns the set that plays it.
     */
    public AnimatorSet e() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (int i = 0; i < propertyNames.size(); i++) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyNames.get(i), propertyValues.get(i));
                animator.setDuration(duration);
                // AnimatorSet has no repeat of its own, so each animator repeats by itself.
                animator.setRepeatCount(repeatCount);
                animator.setRepeatMode(repeatMode);
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                animators.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        return animatorSet;
    }

    private c property(String name, float[] values) {
        propertyNames.add(name);
        propertyValues.add(values);
        return this;
    }
}
