/*
 * Connects FrmEqualizerr's annotated fields to views in its layout and wires five click targets:
 * the boost button to boosterVolume, and the media, notify, phone and alarm rows to their toggle
 * methods. Each clickable view is kept in a field so that unbind can detach its listener. unbind
 * also clears the bound fields, so neither side keeps holding the other.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class FrmEqualizerr_ViewBinding implements Unbinder {
  private FrmEqualizerr target;

  private View boostClickView;

  private View mediaClickView;

  private View notifyClickView;

  private View phoneClickView;

  private View alarmClickView;

  @UiThread
  public FrmEqualizerr_ViewBinding(final FrmEqualizerr target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has a different type, and the
    // quoted field name appears in the message. A layout change that breaks a binding therefore
    // fails here, when the fragment binds.
    target.ivCheckAlarm = Utils.findRequiredViewAsType(source, R.id.iv_check_alarm, "field 'ivCheckAlarm'", ImageView.class);
    target.ivCheckMedia = Utils.findRequiredViewAsType(source, R.id.iv_check_media, "field 'ivCheckMedia'", ImageView.class);
    target.ivCheckNotify = Utils.findRequiredViewAsType(source, R.id.iv_check_notify, "field 'ivCheckNotify'", ImageView.class);
    target.ivCheckPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'ivCheckPhone'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", RelativeLayout.class);
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", ImageView.class);
    // The boost button is looked up once and used twice: it is cast into the btnBooster field and
    // also kept as the click target.
    view = Utils.findRequiredView(source, R.id.btn_boost_now, "field 'btnBooster' and method 'boosterVolume'");
    target.btnBooster = Utils.castView(view, R.id.btn_boost_now, "field 'btnBooster'", Button.class);
    boostClickView = view;
    // Clicks go through DebouncingOnClickListener, which ignores clicks that arrive before the
    // previous one has finished being dispatched, so a fast double tap calls boosterVolume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boosterVolume();
      }
    });
    // The four row listeners follow the same pattern, and each only calls its matching toggle,
    // which then re-runs checkBooster.
    view = Utils.findRequiredView(source, R.id.rl_media, "method 'checkMedia'");
    mediaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'checkNotify'");
    notifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'checkPhone'");
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'checkAlarm'");
    alarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAlarm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmEqualizerr target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckAlarm = null;
    target.ivCheckMedia = null;
    target.ivCheckNotify = null;
    target.ivCheckPhone = null;
    target.ivPlay = null;
    target.ivRound = null;
    target.btnBooster = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released fragment.
    boostClickView.setOnClickListener(null);
    boostClickView = null;
    mediaClickView.setOnClickListener(null);
    mediaClickView = null;
    notifyClickView.setOnClickListener(null);
    notifyClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    alarmClickView.setOnClickListener(null);
    alarmClickView = null;
  }
}
