/*
 * Holds one stateless static method that sets two appearance options on a given bar; calling it
 * again just sets the same values.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.customview;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Helper for the main screen's bottom navigation bar.
 */
public class CustomTextViewHelperView {

    /**
     * Shows every item's label and keeps the items from shifting sideways on selection.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Labels show on every item whatever the item count, unlike the automatic mode.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
