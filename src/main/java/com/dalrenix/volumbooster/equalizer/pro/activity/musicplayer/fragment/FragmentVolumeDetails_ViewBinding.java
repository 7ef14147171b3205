/*
 * Butter Knife binding for FragmentVolumeDetails. The constructor finds each of the five seek bars
 * in the given view by id and stores it in the fragment's matching field, and unbind sets those
 * fields back to null.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class FragmentVolumeDetails_ViewBinding implements Unbinder {
  private FragmentVolumeDetails target;

  @UiThread
  public FragmentVolumeDetails_ViewBinding(FragmentVolumeDetails target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source as a SeekBar, and the quoted field name
    // labels the error if it does not.
    target.seekbarMedia = Utils.findRequiredViewAsType(source, R.id.seekbar_media, "field 'seekbarMedia'", SeekBar.class);
    target.seekbarSystem = Utils.findRequiredViewAsType(source, R.id.seekbar_system, "field 'seekbarSystem'", SeekBar.class);
    target.seekbarNotify = Utils.findRequiredViewAsType(source, R.id.seekbar_notify, "field 'seekbarNotify'", SeekBar.class);
    target.seekbarRing = Utils.findRequiredViewAsType(source, R.id.seekbar_ring, "field 'seekbarRing'", SeekBar.class);
    target.seekbarAlarm = Utils.findRequiredViewAsType(source, R.id.seekbar_alarm, "field 'seekbarAlarm'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVolumeDetails target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarMedia = null;
    target.seekbarSystem = null;
    target.seekbarNotify = null;
    target.seekbarRing = null;
    target.seekbarAlarm = null;
  }
}
