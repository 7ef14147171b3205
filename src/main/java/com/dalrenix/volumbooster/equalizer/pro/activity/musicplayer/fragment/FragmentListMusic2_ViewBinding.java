/*
 * Connects the fields of FragmentListMusic2 to views found by id in the inflated layout and wires
 * the sort click; unbind undoes both. The required-view lookups fail when an id is missing or the
 * view has the wrong type, and the quoted text names the field in the error.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class FragmentListMusic2_ViewBinding implements Unbinder {
  private FragmentListMusic2 target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View loSortView;

  @UiThread
  public FragmentListMusic2_ViewBinding(final FragmentListMusic2 target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    loSortView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so one double
    // tap calls sort only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListMusic2 target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.tvPosition = null;
    target.loSort = null;
    target.tvSort = null;

    loSortView.setOnClickListener(null);
    loSortView = null;
  }
}
