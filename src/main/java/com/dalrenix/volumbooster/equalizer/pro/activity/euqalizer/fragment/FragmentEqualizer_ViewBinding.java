/*
 * Connects FragmentEqualizer to its inflated view. It fills the pager and the two title fields,
 * and sends debounced clicks on the two tab headers to onEqualizer and onBassBooster. unbind
 * reverses every assignment: it nulls the three fields and the two click-view references after
 * detaching their listeners. It throws if called a second time.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class FragmentEqualizer_ViewBinding implements Unbinder {
  private FragmentEqualizer target;

  private View equalizerClickView;

  private View bassBoosterClickView;

  @UiThread
  public FragmentEqualizer_ViewBinding(final FragmentEqualizer target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its view id is missing or has a different type, naming the
    // field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
    // The clickable header is ll_equalizer, not the tv_equalizer text inside it.
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
    equalizerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer();
      }
    });
    // The same local view variable is reused; the click view is saved in its own field so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
    bassBoosterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBassBooster();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so this.target can be cleared first, which makes a repeated unbind throw.
    FragmentEqualizer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the destroyed view hierarchy.
    target.viewPager = null;
    target.tvBassBooster = null;
    target.tvEqualizer = null;

    equalizerClickView.setOnClickListener(null);
    equalizerClickView = null;
    bassBoosterClickView.setOnClickListener(null);
    bassBoosterClickView = null;
  }
}
