/*
 * Every constructor calls init, which installs this bar's own OnSeekBarChangeListener. That
 * listener forwards only the user's moves to OnValueChangedListener, while setValue changes
 * progress without any callback.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar. setValue moves it without telling OnValueChangedListener, which hears
 * only the user's own moves.
 */
public class CustomMySlider extends AppCompatSeekBar {

    private OnValueChangedListener onValueChangedListener;

    public CustomMySlider(Context context) {
        super(context);
        init();
    }

    public CustomMySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomMySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Calling setOnSeekBarChangeListener from outside would replace this listener and stop
        // OnValueChangedListener from hearing anything.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setValue goes through setProgress, which reports fromUser as false.
                if (fromUser && onValueChangedListener != null) {
                    // Fires on every step of a drag, not only when the finger lifts.
                    onValueChangedListener.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setValue(int value) {
        setProgress(value);
    }

    /**
     * Passing null turns notifications off, which the null check in onProgressChanged allows.
     */
    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
