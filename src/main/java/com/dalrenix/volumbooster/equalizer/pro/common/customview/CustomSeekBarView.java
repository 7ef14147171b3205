/*
 * Gives the base seek bar swapped dimensions in onMeasure and onSizeChanged and rotates the canvas
 * in onDraw, so the base class lays out a horizontal bar along the view's height. Touches are
 * handled here instead of by the base class: each event turns its y coordinate into a progress
 * value and moves the thumb. focus only ever becomes true inside this class, and callers clear it
 * with setFocus.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical seek bar for one equalizer band: the top is the maximum and the bottom is 0. It is
 * drawn rotated by -90 degrees, so width and height are swapped for the base class. isFocus()
 * turns true when the user touches it, which tells a user edit from a programmatic change.
 */
public class CustomSeekBarView extends AppCompatSeekBar {

    /**
     * Set on ACTION_DOWN; this class never clears it.
     */
    private boolean focus;

    public CustomSeekBarView(Context context) {
        super(context);
    }

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * setProgress tells the OnSeekBarChangeListener; the thumb is then placed again with the
     * swapped size, since the base class would place it along the short side.
     */
    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        // onSizeChanged swaps these arguments again, so the base class gets the height as its
        // track length.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping here keeps the base class's track length equal to the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with swapped specs, then swaps the result back so the view occupies a tall box.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the height turns the base class's left-to-right
        // drawing into bottom-to-top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes on to its parents.
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setFocus(true);
        }
        // Down, move and up events all update progress, so a single tap also makes the thumb jump.
        setProgressAndThumb(progressAt(event.getY()));
        return true;
    }

    private int progressAt(float y) {
        int max = getMax();
        // Before layout the height is 0, so the current progress is kept instead of dividing by
        // zero.
        if (getHeight() == 0) {
            return getProgress();
        }
        // With max 100 and height 400, y 100 gives 100 - 25 = 75; a touch above the top such as y
        // -40 gives 110, which is clamped to max below.
        int progress = max - (int) (max * y / getHeight());
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        return progress;
    }
}
