/*
 * Binds MainActivity's bottom navigation, pager, toolbar and four tab icons from a root view, and
 * routes clicks on each icon to onTabsSelect, passing the clicked view so that method can branch
 * on its id. The click views are held here only so unbind can detach their listeners. unbind also
 * clears the activity's fields and may run once.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomViewPagerSwipe;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View boosterClickView;
  private View equalizerClickView;
  private View volumeClickView;
  private View trackListClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as root, so lookups search the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPagerSwipe.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // Each icon is both a field and a click target, so it is found once untyped, cast for the
    // field and reused for the listener. A missing id or wrong type throws IllegalStateException
    // naming the field and method.
    view = Utils.findRequiredView(source, R.id.iv_main_booster, "field 'ivBooster' and method 'onTabsSelect'");
    target.ivBooster = Utils.castView(view, R.id.iv_main_booster, "field 'ivBooster'", ImageView.class);
    boosterClickView = view;
    // All four listeners forward the same way; the debouncing base class filters rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_equalizer, "field 'ivEqualizer' and method 'onTabsSelect'");
    target.ivEqualizer = Utils.castView(view, R.id.iv_main_equalizer, "field 'ivEqualizer'", ImageView.class);
    equalizerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_volume, "field 'ivVolumeControl' and method 'onTabsSelect'");
    target.ivVolumeControl = Utils.castView(view, R.id.iv_main_volume, "field 'ivVolumeControl'", ImageView.class);
    volumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_track_list, "field 'ivTrackList' and method 'onTabsSelect'");
    target.ivTrackList = Utils.castView(view, R.id.iv_main_track_list, "field 'ivTrackList'", ImageView.class);
    trackListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.viewPager = null;
    target.toolbar = null;
    target.ivBooster = null;
    target.ivEqualizer = null;
    target.ivVolumeControl = null;
    target.ivTrackList = null;

    // Detaching drops the references that the anonymous listeners hold to the activity through the
    // captured target.
    boosterClickView.setOnClickListener(null);
    boosterClickView = null;
    equalizerClickView.setOnClickListener(null);
    equalizerClickView = null;
    volumeClickView.setOnClickListener(null);
    volumeClickView = null;
    trackListClickView.setOnClickListener(null);
    trackListClickView = null;
  }
}
