/*
 * A GestureDetector recognises a completed single tap, and onInterceptTouchEvent feeds it every
 * touch event. When a tap completes, the method finds the row under the touch point and passes its
 * adapter position to OnItemClickListener. Because the method always returns false, RecyclerView
 * keeps handling the gesture itself.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a RecyclerView row with the row's adapter position. Touches are never
 * consumed, so the list still scrolls.
 */
public class RcvItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RcvItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent return true on the
                // lifting event of a tap, which is the signal the intercept method checks.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        boolean isTap = gestureDetector.onTouchEvent(e);
        if (!isTap || listener == null) {
            return false;
        }
        // The row is found from the coordinates of the event that completed the tap.
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            int position = recyclerView.getChildAdapterPosition(childView);
            // A row that has no adapter position yet, or is being removed, gives NO_POSITION, so
            // the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(childView, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Not reached: onInterceptTouchEvent never claims the gesture.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Taps are only watched, never intercepted, so there is nothing to give up.
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
