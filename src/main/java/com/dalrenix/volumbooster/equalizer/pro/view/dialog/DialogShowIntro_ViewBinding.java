/*
 * Connects DialogShowIntro's btn_ads view to its ads method through a debouncing click listener,
 * and removes that connection on unbind. The one-argument constructor searches the dialog window's
 * decor view, so the content view must already be set when binding runs.
 */
package com.dalrenix.volumbooster.equalizer.pro.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class DialogShowIntro_ViewBinding implements Unbinder {
    private DialogShowIntro target;

    private View btnAds;

    @UiThread
    public DialogShowIntro_ViewBinding(DialogShowIntro target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public DialogShowIntro_ViewBinding(final DialogShowIntro target, View view) {
        this.target = target;
        View view1;
        // A missing btn_ads id fails here, with a message naming the 'ads' method.
        view1 = Utils.findRequiredView(view,R.id.btn_ads,"method 'ads'");
        btnAds = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ads();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once: the cleared target marks the binding as spent, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listener stops the button from calling into the dialog after unbinding.
        btnAds.setOnClickListener(null);
        btnAds = null;
    }

}
