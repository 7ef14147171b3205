/*
 * Connects DialogGuide to its layout. It finds the btn_ads view and routes debounced clicks to the
 * dialog's ads method. unbind removes the listener and clears both references, and it may be
 * called only once.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class DialogGuide_ViewBinding implements Unbinder {
  private DialogGuide target;

  private View adsClickView;

  @UiThread
  public DialogGuide_ViewBinding(DialogGuide target) {
    // Searches the dialog window's decor view, so this must run after setContentView, as in
    // DialogGuide.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogGuide_ViewBinding(final DialogGuide target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_ads view; the message names the method being bound.
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'ads'");
    adsClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so ads runs only once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ads();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    adsClickView.setOnClickListener(null);
    adsClickView = null;
  }
}
