/*
 * Adds no behaviour of its own: both constructors hand straight to ViewPager, so paging and
 * swiping are the parent's, and a child such as the knob can still stop it intercepting through
 * requestDisallowInterceptTouchEvent.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager. Swiping between pages stays on, as in a plain ViewPager.
 */
public class CustomViewPagerSwipe extends ViewPager {

    public CustomViewPagerSwipe(@NonNull Context context) {
        super(context);
    }

    public CustomViewPagerSwipe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
