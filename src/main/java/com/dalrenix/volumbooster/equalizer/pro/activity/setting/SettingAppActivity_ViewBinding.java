/*
 * Butter Knife binding for SettingAppActivity. It looks up the four rows and the back arrow by id,
 * stores them in the activity's fields, and unbind nulls them again.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class SettingAppActivity_ViewBinding implements Unbinder {
  private SettingAppActivity target;

  @UiThread
  public SettingAppActivity_ViewBinding(SettingAppActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs, as ButterKnife.bind(this) after setContentView ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAppActivity_ViewBinding(SettingAppActivity target, View source) {
    this.target = target;

    target.loShorCut = Utils.findRequiredViewAsType(source, R.id.lo_shorcut, "field 'loShorCut'", LinearLayout.class);
    target.loFloatBtn = Utils.findRequiredViewAsType(source, R.id.lo_FloatBtn, "field 'loFloatBtn'", LinearLayout.class);
    target.loDiscover = Utils.findRequiredViewAsType(source, R.id.lo_Discover, "field 'loDiscover'", LinearLayout.class);
    target.loPolicy = Utils.findRequiredViewAsType(source, R.id.lo_Policy, "field 'loPolicy'", LinearLayout.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAppActivity target = this.target;
    // Guards against a second unbind, and target is cleared first so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loShorCut = null;
    target.loFloatBtn = null;
    target.loDiscover = null;
    target.loPolicy = null;
    target.imBack = null;
  }
}
