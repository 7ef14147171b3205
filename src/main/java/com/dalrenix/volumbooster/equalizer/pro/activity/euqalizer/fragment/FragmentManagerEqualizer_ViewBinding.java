/*
 * Wires an equalizer fragment's layout into its fields and click handlers, in the shape Butter
 * Knife's Unbinder expects. The constructor looks up each required view in the given root by
 * resource id, stores it in the target's package-visible fields, and attaches debouncing click
 * listeners that forward to the target's onClickCoasting, onSwitch and onOptions methods. The
 * three clicked views are kept in this binder so unbind can later detach their listeners. unbind
 * also nulls every bound field and the target reference, so it may run only once per binder.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.chart.view.ChartView;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomSeekBarView;

public class FragmentManagerEqualizer_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private FragmentManagerEqualizer target;

  /**
   * Kept only so unbind can remove the listener set on this view; that listener captures the
   * target, so leaving it attached keeps the fragment reachable through the view.
   */
  private View coastingClickView;
  private View switchClickView;
  private View optionsClickView;

  @UiThread
  public FragmentManagerEqualizer_ViewBinding(final FragmentManagerEqualizer target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent from source or the view has
    // the wrong type, and the quoted text names the field in that message. Field names and layout
    // ids differ; for example, tvBand1 comes from tv_50hz.
    target.tvBand1 = Utils.findRequiredViewAsType(source, R.id.tv_50hz, "field 'tvBand1'", TextView.class);
    target.tvBand2 = Utils.findRequiredViewAsType(source, R.id.tv_130hz, "field 'tvBand2'", TextView.class);
    target.tvBand3 = Utils.findRequiredViewAsType(source, R.id.tv_320hz, "field 'tvBand3'", TextView.class);
    target.tvBand4 = Utils.findRequiredViewAsType(source, R.id.tv_800hz, "field 'tvBand4'", TextView.class);
    target.tvBand5 = Utils.findRequiredViewAsType(source, R.id.tv_2khz, "field 'tvBand5'", TextView.class);
    target.tvFrequency1 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_1, "field 'tvFrequency1'", TextView.class);
    target.tvFrequency2 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_2, "field 'tvFrequency2'", TextView.class);
    target.tvFrequency3 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_3, "field 'tvFrequency3'", TextView.class);
    target.tvFrequency4 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_4, "field 'tvFrequency4'", TextView.class);
    target.tvFrequency5 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_5, "field 'tvFrequency5'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    target.seekBarBand1 = Utils.findRequiredViewAsType(source, R.id.seekbar_50hz, "field 'seekBarBand1'", CustomSeekBarView.class);
    target.seekBarBand2 = Utils.findRequiredViewAsType(source, R.id.seekbar_130hz, "field 'seekBarBand2'", CustomSeekBarView.class);
    target.seekBarBand3 = Utils.findRequiredViewAsType(source, R.id.seekbar_320hz, "field 'seekBarBand3'", CustomSeekBarView.class);
    target.seekBarBand4 = Utils.findRequiredViewAsType(source, R.id.seekbar_800hz, "field 'seekBarBand4'", CustomSeekBarView.class);
    target.seekBarBand5 = Utils.findRequiredViewAsType(source, R.id.seekbar_2khz, "field 'seekBarBand5'", CustomSeekBarView.class);
    target.swEqualizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'swEqualizer'", Switch.class);
    // The coasting row is both a field and a click target, so it is fetched once untyped, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_coasting, "field 'llCoasting' and method 'onClickCoasting'");
    target.llCoasting = Utils.castView(view, R.id.ll_coasting, "field 'llCoasting'", LinearLayout.class);
    coastingClickView = view;
    // The debouncing base class filters repeated clicks arriving in quick succession before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoasting();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onSwitch'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ChartView.class);
    // The options button is only a click target: no field receives it, so unbind has only its
    // listener to clear.
    view = Utils.findRequiredView(source, R.id.btn_options, "method 'onOptions'");
    optionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentManagerEqualizer target = this.target;
    // A second call fails fast, because target is nulled right after this check; this also keeps
    // the listener-view fields below from being used after they were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBand1 = null;
    target.tvBand2 = null;
    target.tvBand3 = null;
    target.tvBand4 = null;
    target.tvBand5 = null;
    target.tvFrequency1 = null;
    target.tvFrequency2 = null;
    target.tvFrequency3 = null;
    target.tvFrequency4 = null;
    target.tvFrequency5 = null;
    target.tvOptions = null;
    target.seekBarBand1 = null;
    target.seekBarBand2 = null;
    target.seekBarBand3 = null;
    target.seekBarBand4 = null;
    target.seekBarBand5 = null;
    target.swEqualizer = null;
    target.llCoasting = null;
    target.spinner = null;
    target.ivSwitch = null;
    target.chartView = null;

    // Detaching drops the references these views hold to the target through the anonymous
    // listeners.
    coastingClickView.setOnClickListener(null);
    coastingClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    optionsClickView.setOnClickListener(null);
    optionsClickView = null;
  }
}
