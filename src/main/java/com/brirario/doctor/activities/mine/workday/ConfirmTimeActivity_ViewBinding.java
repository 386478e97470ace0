/*
 * Connects ConfirmTimeActivity's fields to their layout views and sends clicks on the back, time
 * and confirm views to onViewClicked. The constructor sets everything up, and unbind removes it
 * again.
 */
package com.brirario.doctor.activities.mine.workday;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.TimePartRuler;

/**
 * Keeps the three clickable views so that unbind can remove their listeners.
 */
public class ConfirmTimeActivity_ViewBinding<T extends ConfirmTimeActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvTimeView;

  private View tvQuerenView;

  /**
   * Each view must be present in source, or the lookup fails. The confirm view has no field and is
   * reached only through its listener.
   */
  public ConfirmTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tlPickDate = Utils.findRequiredViewAsType(source, R.id.tl_pick_date, "field 'tlPickDate'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot finish the screen
    // or start a check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeRuler = Utils.findRequiredViewAsType(source, R.id.time_ruler, "field 'timeRuler'", TimePartRuler.class);
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_queren, "method 'onViewClicked'");
    tvQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl = null;
    target.tlPickDate = null;
    target.ivBack = null;
    target.timeRuler = null;
    target.tvChooseTime = null;
    target.tvTime = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvQuerenView.setOnClickListener(null);
    tvQuerenView = null;

    this.target = null;
  }
}
