/*
 * Connects SchedulingActivity's view fields to the inflated layout and sends six clickable views
 * to one onViewClicked handler, which tells them apart by the view passed in. The constructor
 * fills these fields after the base binding has filled the inherited ones. unbind clears its own
 * fields after super.unbind, then detaches the listeners and drops its references. Every lookup is
 * required, so a missing id or a wrong view type fails during construction rather than later.
 */
package com.brirario.doctor.activities.mine.workday;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.TimePartRuler;
import com.xw.repo.BubbleSeekBar;

/**
 * Binds the scheduling screen's views and sends clicks on the time fields, cancel, lock, switch
 * and help to onViewClicked. The base binding handles the inherited views.
 */
public class SchedulingActivity_ViewBinding<T extends SchedulingActivity> extends BaseActionbarActivity_ViewBinding<T> {
  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvCancelView;
  private View tvLockView;
  private View ivSwitchView;
  private View ivHelpView;

  public SchedulingActivity_ViewBinding(final T target, View source) {
    // super runs first, so the inherited fields are bound before these.
    super(target, source);

    // Reused for each clickable view: the view is looked up once, cast into its field, then given
    // a listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step, used for views without a click
    // handler.
    target.tlPickDate = Utils.findRequiredViewAsType(source, R.id.tl_pick_date, "field 'tlPickDate'", TabLayout.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tvLock' and method 'onViewClicked'");
    target.tvLock = Utils.castView(view, R.id.tv_lock, "field 'tvLock'", TextView.class);
    tvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeRuler = Utils.findRequiredViewAsType(source, R.id.time_ruler, "field 'timeRuler'", TimePartRuler.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", BubbleSeekBar.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowSeek = Utils.findRequiredViewAsType(source, R.id.iv_show_seek, "field 'ivShowSeek'", ImageView.class);
    // Only a click is bound here, and no target field receives the help icon, so ivHelpView is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind, which clears the base's target reference.
    T target = this.target;

    super.unbind();

    // Clearing the fields lets the activity drop its views once it is unbound.
    target.tlPickDate = null;
    target.llLock = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCancel = null;
    target.tvLock = null;
    target.timeRuler = null;
    target.seekBar = null;
    target.rl = null;
    target.ivSwitch = null;
    target.ivShowSeek = null;

    // The listeners are removed, so the views no longer hold the activity through their callbacks.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
  }
}
