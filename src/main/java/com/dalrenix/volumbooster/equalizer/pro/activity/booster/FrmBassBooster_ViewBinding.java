/*
 * Binds FrmBassBooster's annotated fields to views in the inflated layout and routes clicks on the
 * reverb row to onSelectReverb. The constructor fills the fields and installs the click listener,
 * and unbind reverses both so the fragment and the row no longer hold each other.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomTextAnalogView;

public class FrmBassBooster_ViewBinding implements Unbinder {
  private FrmBassBooster target;

  private View reverbClickView;

  @UiThread
  public FrmBassBooster_ViewBinding(final FrmBassBooster target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", CustomTextAnalogView.class);
    target.mCustomTextAnalogView3D = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'mCustomTextAnalogView3D'", CustomTextAnalogView.class);
    target.tvReverseValue = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverseValue'", TextView.class);
    target.spinnerReverse = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverse'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    reverbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmBassBooster target = this.target;
    // unbind may be called once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bassController = null;
    target.mCustomTextAnalogView3D = null;
    target.tvReverseValue = null;
    target.spinnerReverse = null;

    reverbClickView.setOnClickListener(null);
    reverbClickView = null;
  }
}
