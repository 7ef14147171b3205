/*
 * Connects DialogTipEqualizer to its layout. It fills the rcvEqualizer field and routes debounced
 * clicks on the root layout to onLayout. unbind clears the field and the click listener, and it
 * throws if called twice.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomRecyclerView;

public class DialogTipEqualizer_ViewBinding implements Unbinder {
  private DialogTipEqualizer target;

  private View layoutClickView;

  @UiThread
  public DialogTipEqualizer_ViewBinding(DialogTipEqualizer target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTipEqualizer_ViewBinding(final DialogTipEqualizer target, View source) {
    this.target = target;

    View view;
    // Throws if rcv_equalizer is missing or is not a CustomRecyclerView.
    target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    layoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable first, so the field can be cleared before the target's fields are
    // nulled.
    DialogTipEqualizer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the recycler reference so the dialog no longer points at views after unbinding.
    target.rcvEqualizer = null;

    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
  }
}
