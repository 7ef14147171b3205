/*
 * Fills DialogShowRateApp's seven view fields from the given root view and routes clicks on
 * ll_list_star to its click method; unbind clears both. Each lookup is required, so a missing id,
 * or a view of the wrong type, fails at bind time with a message naming the field. The
 * one-argument constructor uses the window's decor view, which holds the layout only after
 * setContentView.
 */
package com.dalrenix.volumbooster.equalizer.pro.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class DialogShowRateApp_ViewBinding implements Unbinder {
    private DialogShowRateApp target;

    private View llListStar;

    @UiThread
    public DialogShowRateApp_ViewBinding(DialogShowRateApp target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogShowRateApp_ViewBinding(final DialogShowRateApp target, View view) {
        this.target = target;
        // The lookup also checks that the view can be cast to ImageView.
        target.imHand = Utils.findRequiredViewAsType(view, R.id.imv_hand, "field 'imHand'", ImageView.class);

        // loMain is kept as a plain View, so any view type is accepted here.
        target.loMain = Utils.findRequiredView(view, R.id.loMain, "field 'loMain'");

        target.imStart1 = Utils.findRequiredViewAsType(view, R.id.star_1, "field 'imStart1'", ImageView.class);

        target.imStart2 = Utils.findRequiredViewAsType(view, R.id.star_2, "field 'imStart2'", ImageView.class);

        target.imStart3 = Utils.findRequiredViewAsType(view, R.id.star_3, "field 'imStart3'", ImageView.class);

        target.imStart4 = Utils.findRequiredViewAsType(view, R.id.star_4, "field 'imStart4'", ImageView.class);

        target.imStart5 = Utils.findRequiredViewAsType(view, R.id.star_5, "field 'imStart5'", ImageView.class);

        View view1 = Utils.findRequiredView(view, R.id.ll_list_star, "method 'click'");
        llListStar = view1;
        // The debouncing listener filters out rapid repeat clicks before calling click.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is reset; a second unbind
        // throws.
        DialogShowRateApp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the dialog's references to the views.
        target.imHand = null;
        target.loMain = null;
        target.imStart1 = null;
        target.imStart2 = null;
        target.imStart3 = null;
        target.imStart4 = null;
        target.imStart5 = null;

        // Removing the listener stops the star row from calling click on an unbound dialog.
        llListStar.setOnClickListener(null);
        llListStar = null;
    }
}
