/*
 * Connects a Record2Activity's view fields and click handling to an inflated layout, and later
 * disconnects them. The constructor finds each required id under source, casts it to the field's
 * type and stores it on target. The back image and the expand button also get a debounced listener
 * that forwards to target.onViewClicked. unbind nulls every field and both listeners, then drops
 * target, so it can succeed only once per binding.
 */
package com.brirario.doctor.activities.mine.patient;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class Record2Activity_ViewBinding<T extends Record2Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from this view; on the target, only the ivBack
   * field is cleared.
   */
  private View ivBackView;

  private View expandButtonView;

  public Record2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string goes into that
    // message. The raw View is kept before the cast so the listener and unbind act on the same
    // object.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap can't run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOldSex = Utils.findRequiredViewAsType(source, R.id.tv_old_sex, "field 'tvOldSex'", TextView.class);
    target.tvJiandangriqi = Utils.findRequiredViewAsType(source, R.id.tv_jiandangriqi, "field 'tvJiandangriqi'", TextView.class);
    target.tvJielun = Utils.findRequiredViewAsType(source, R.id.tv_jielun, "field 'tvJielun'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Uses the same pattern as the back image; both clickable views call the same onViewClicked,
    // so the target tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.expand_button, "field 'expandButton' and method 'onViewClicked'");
    target.expandButton = Utils.castView(view, R.id.expand_button, "field 'expandButton'", ConstraintLayout.class);
    expandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields need no listener, so they are looked up and cast in one step and never kept
    // here.
    target.tvBingqingmiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
    target.tvPingzhenjieguo = Utils.findRequiredViewAsType(source, R.id.tv_pingzhenjieguo, "field 'tvPingzhenjieguo'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'ivImg3'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.tvTianjiakangfujihua = Utils.findRequiredViewAsType(source, R.id.tv_tianjiakangfujihua, "field 'tvTianjiakangfujihua'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the last step of the first call sets this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOldSex = null;
    target.tvJiandangriqi = null;
    target.tvJielun = null;
    target.tvOrganization = null;
    target.tvDoctor = null;
    target.tvDate = null;
    target.expandButton = null;
    target.tvBingqingmiaoshu = null;
    target.tvPingzhenjieguo = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.rv = null;
    target.expandableLayout = null;
    target.tvTianjiakangfujihua = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    expandButtonView.setOnClickListener(null);
    expandButtonView = null;

    this.target = null;
  }
}
