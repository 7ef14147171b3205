/*
 * Draws a round knob with a pointer and the current step number, and turns touches into steps.
 * onDraw and updateStep share one geometry (getRadius, getCenterX, getCenterY from the current
 * size and padding) and the same start angle and sweep, so a touch lands on the step the pointer
 * then shows. Touches reach setProgress through updateStep, and setProgress is also the public way
 * in, so the listener hears both.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.dalrenix.volumbooster.equalizer.pro.R;

/**
 * Knob with MAX_PROGRESS steps (progress 0 to 9). The steps run clockwise over 270 degrees, from
 * bottom left (0) to bottom right (9). It shows the step as progress + 1, so 1 to 10.
 */
public class CustomTextAnalogView extends View {

    /**
     * The number of steps, not the largest value; progress runs 0 to MAX_PROGRESS - 1.
     */
    private static final int MAX_PROGRESS = 10;
    /**
     * Measured clockwise from the positive x axis, since screen y grows downward; 135 is down and
     * to the left.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int progress;
    private onProgressChangedListener listener;
    private Paint circlePaint;
    private Paint ringPaint;
    private Paint pointerPaint;
    private Paint textPaint;

    public CustomTextAnalogView(Context context) {
        super(context);
        init(context);
    }

    public CustomTextAnalogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextAnalogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.colorBackground));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.colorBlue));

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(4 * density);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setColor(ContextCompat.getColor(context, R.color.colorYellow));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /**
     * Clamps to 0 .. MAX_PROGRESS - 1, redraws and tells the listener.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected, so -3 becomes 0 and 15 becomes 9.
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX_PROGRESS - 1) {
            progress = MAX_PROGRESS - 1;
        }
        this.progress = progress;
        invalidate();
        // Fires on every call, even when the value did not change, and for calls from code as well
        // as from touches.
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    private float getRadius() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Subtracting the stroke width keeps the ring inside the padded box: 200 x 200 px with no
        // padding at density 2 gives a 6 px stroke and radius 94.
        return Math.min(width, height) / 2f - ringPaint.getStrokeWidth();
    }

    private float getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        // Before layout, or when padding leaves no room, the radius is 0 or less and nothing is
        // drawn.
        if (radius <= 0) {
            return;
        }
        float cx = getCenterX();
        float cy = getCenterY();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // The pointer starts outside the number so that both stay readable.
        double angle = Math.toRadians(START_ANGLE + progress * SWEEP_ANGLE / (MAX_PROGRESS - 1));
        // Each step turns the pointer by 270 / 9 = 30 degrees: step 0 points at 135, step 3 at 225
        // (up and left), step 9 at 405, the same as 45 (down and right).
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        canvas.drawLine(cx + radius * 0.45f * cos, cy + radius * 0.45f * sin,
                cx + radius * 0.85f * cos, cy + radius * 0.85f * sin, pointerPaint);

        textPaint.setTextSize(radius * 0.5f);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs are centred on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(progress + 1), cx, textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Turning the knob sideways must not swipe the pager around it.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                updateStep(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                updateStep(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Claiming the gesture is what lets its MOVE and UP events reach this view; cancel and
        // other actions are consumed but change nothing.
        return true;
    }

    /**
     * Maps the touch point's angle around the centre onto the steps. Touches very near the centre
     * have no clear angle and are ignored; in the gap at the bottom the nearer end is taken.
     */
    private void updateStep(float x, float y) {
        float radius = getRadius();
        double dx = x - getCenterX();
        double dy = y - getCenterY();
        // Within 15% of the radius the angle swings widely with tiny moves, so those touches are
        // ignored.
        if (radius <= 0 || Math.hypot(dx, dy) < radius * 0.15f) {
            return;
        }
        // atan2 gives -180 .. 180 with y downward, so angles grow clockwise as in onDraw; a touch
        // straight above the centre gives -90 - 135 = -225, raised to 135 below.
        double fromStart = Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE;
        while (fromStart < 0) {
            fromStart += 360;
        }
        if (fromStart > SWEEP_ANGLE) {
            // Past the sweep lies the 90-degree gap at the bottom: above 315 is nearer the start
            // and becomes 0, 270 .. 315 becomes 270, so straight down (315) gives step 9.
            fromStart = fromStart > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Rounds to the nearest step: the touch above the centre gives 135 * 9 / 270 = 4.5, which
        // rounds to 5.
        int step = (int) Math.round(fromStart * (MAX_PROGRESS - 1) / SWEEP_ANGLE);
        // Skips unchanged steps so dragging within one step does not redraw or call the listener
        // again.
        if (step != progress) {
            setProgress(step);
        }
    }

    /**
     * Receives the clamped step, 0 .. 9, not the 1 .. 10 the knob shows.
     */
    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
