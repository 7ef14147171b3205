/*
 * Looks up the booster screen's views under a root view, stores them in the activity's fields, and
 * attaches debounced click listeners that call the activity's addShortcut, rateNow, back,
 * goToEqualizer and goToVisualizer methods. The one-argument constructor passes the window's decor
 * view as the root, and the two-argument constructor does all the work. Each clickable view is
 * also kept in a field of this binding so that unbind can detach its listener later. unbind must
 * follow a completed binding and may run only once: it nulls every bound field on the activity,
 * removes every listener, and throws on a second call.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

/**
 * Binds PlayMusicBoosterActivity's views and its back, shortcut, rate, equalizer and visualizer
 * clicks.
 */
public class PlayMusicBoosterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the binding was already
   * cleared.
   */
  private PlayMusicBoosterActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the activity's own
   * fields are nulled separately.
   */
  private View shortcut1ClickView;
  private View shortcut2ClickView;
  private View rate1ClickView;
  private View rate2ClickView;
  private View backClickView;
  private View equalizerClickView;
  private View visualizerClickView;

  @UiThread
  public PlayMusicBoosterActivity_ViewBinding(PlayMusicBoosterActivity target) {
    // Binds against the whole window, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMusicBoosterActivity_ViewBinding(final PlayMusicBoosterActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view; its listener is attached before the next lookup
    // overwrites it.
    View view;
    // findRequiredViewAsType fails at once when the id is missing from source or the view is of
    // another class; the quoted text names the field in that error.
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_anim_container, "field 'layoutAnimContainer'", RelativeLayout.class);
    target.layoutBoostingContainer = Utils.findRequiredViewAsType(source, R.id.layout_boosting_container, "field 'layoutBoostingContainer'", LinearLayout.class);
    target.imBooted = Utils.findRequiredViewAsType(source, R.id.im_booted, "field 'imBooted'", ImageView.class);
    target.Background1 = Utils.findRequiredViewAsType(source, R.id.Background1, "field 'Background1'", RelativeLayout.class);
    target.Background2 = Utils.findRequiredViewAsType(source, R.id.Background2, "field 'Background2'", RelativeLayout.class);
    target.imBooted2 = Utils.findRequiredViewAsType(source, R.id.im_booted_2, "field 'imBooted2'", ImageView.class);
    target.loBoosted = Utils.findRequiredViewAsType(source, R.id.lo_boosted, "field 'loBoosted'", ScrollView.class);
    target.loEffect = Utils.findRequiredViewAsType(source, R.id.lo_effect, "field 'loEffect'", ConstraintLayout.class);
    // Both shortcut rows and both rate rows are declared as plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.lo_shortcut_1, "field 'loShort1' and method 'addShortcut'");
    target.loShort1 = view;
    shortcut1ClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls addShortcut only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShortcut();
      }
    });
    // The second shortcut row calls the same addShortcut, so either row gives the same result.
    view = Utils.findRequiredView(source, R.id.lo_shortcut_2, "field 'loShort2' and method 'addShortcut'");
    target.loShort2 = view;
    shortcut2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_rate, "field 'loRate1' and method 'rateNow'");
    target.loRate1 = view;
    rate1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateNow();
      }
    });
    // Like the first rate row, this one calls rateNow, so both rate rows act the same.
    view = Utils.findRequiredView(source, R.id.lo_rate_2, "field 'loRate2' and method 'rateNow'");
    target.loRate2 = view;
    rate2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateNow();
      }
    });
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'ivMedia'", ImageView.class);
    target.ivNotify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imBack, "field 'imBack' and method 'back'");
    // The view is first found as a plain View so the same reference can carry the listener, and is
    // then cast; a view of the wrong class fails here.
    target.imBack = Utils.castView(view, R.id.imBack, "field 'imBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.loFunction = Utils.findRequiredViewAsType(source, R.id.lo_funtion, "field 'loFunction'", LinearLayout.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_funtion, "field 'tvFunction'", TextView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
    // The field name and the id differ here, so renaming either one must keep this pairing.
    target.tvHasBoosted = Utils.findRequiredViewAsType(source, R.id.atv_boost_tv_midle, "field 'tvHasBoosted'", TextView.class);
    target.tvDescriptionBoost = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescriptionBoost'", TextView.class);
    target.tvPercentFinished = Utils.findRequiredViewAsType(source, R.id.atv_boost_percent, "field 'tvPercentFinished'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activated_equalizer, "field 'tvEqualizer' and method 'goToEqualizer'");
    target.tvEqualizer = Utils.castView(view, R.id.activated_equalizer, "field 'tvEqualizer'", TextView.class);
    equalizerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.activated_visualizer, "field 'tvVisualizer' and method 'goToVisualizer'");
    target.tvVisualizer = Utils.castView(view, R.id.activated_visualizer, "field 'tvVisualizer'", TextView.class);
    visualizerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVisualizer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMusicBoosterActivity target = this.target;
    // The target is read into a local first so the activity's fields can still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimContainer = null;
    target.layoutBoostingContainer = null;
    target.imBooted = null;
    target.Background1 = null;
    target.Background2 = null;
    target.imBooted2 = null;
    target.loBoosted = null;
    target.loEffect = null;
    target.loShort1 = null;
    target.loShort2 = null;
    target.loRate1 = null;
    target.loRate2 = null;
    target.ivMedia = null;
    target.ivNotify = null;
    target.ivPhone = null;
    target.ivAlarm = null;
    target.imBack = null;
    target.tvPercent = null;
    target.loFunction = null;
    target.tvFunction = null;
    target.btnRate = null;
    target.tvHasBoosted = null;
    target.tvDescriptionBoost = null;
    target.tvPercentFinished = null;
    target.tvEqualizer = null;
    target.tvVisualizer = null;

    // The anonymous listeners hold the activity, so they are removed from the kept views;
    // otherwise a view could still call into the activity after unbinding.
    shortcut1ClickView.setOnClickListener(null);
    shortcut1ClickView = null;
    shortcut2ClickView.setOnClickListener(null);
    shortcut2ClickView = null;
    rate1ClickView.setOnClickListener(null);
    rate1ClickView = null;
    rate2ClickView.setOnClickListener(null);
    rate2ClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    equalizerClickView.setOnClickListener(null);
    equalizerClickView = null;
    visualizerClickView.setOnClickListener(null);
    visualizerClickView = null;
  }
}
