/*
 * Connects RecordPlanActivity's annotated fields to the views inside a source view and routes
 * clicks from six of them to onViewClicked. The constructor looks up each view by id, casts it to
 * the field's type and assigns it to target. It keeps the six clickable views in its own fields so
 * that unbind can remove their listeners after nulling every target field. unbind can run only
 * once per instance.
 */
package com.brirario.doctor.activities.mine.patient;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class RecordPlanActivity_ViewBinding<T extends RecordPlanActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a second unbind uses that to detect the
   * repeat.
   */
  protected T target;

  /**
   * Clickable views kept here only so unbind can clear their listeners after the target's fields
   * are nulled.
   */
  private View ivBackView;

  private View expandButtonView;

  private View expandButton1View;

  private View expandButton2View;

  private View tvAddView;

  private View ivBack1View;

  /**
   * Every lookup is required: Utils.findRequiredView throws if the id is absent from source, and
   * the description string names the field and method in that error.
   */
  public RecordPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is found, cast into the target field, stored,
    // then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against the field's class and throws with the given
    // description on mismatch.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls onViewClicked once; the click handlers below follow the same pattern.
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
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_button1, "field 'expandButton1' and method 'onViewClicked'");
    target.expandButton1 = Utils.castView(view, R.id.expand_button1, "field 'expandButton1'", ConstraintLayout.class);
    expandButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBingqingmiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
    target.tvPingzhenjieguo = Utils.findRequiredViewAsType(source, R.id.tv_pingzhenjieguo, "field 'tvPingzhenjieguo'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'ivImg3'", ImageView.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandable_layout1, "field 'expandableLayout1'", ExpandableLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_button, "field 'expandButton' and method 'onViewClicked'");
    target.expandButton = Utils.castView(view, R.id.expand_button, "field 'expandButton'", RelativeLayout.class);
    expandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoctor1 = Utils.findRequiredViewAsType(source, R.id.tv_doctor1, "field 'tvDoctor1'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvJihuazhouqi = Utils.findRequiredViewAsType(source, R.id.tv_jihuazhouqi, "field 'tvJihuazhouqi'", TextView.class);
    target.tvKangfujihua = Utils.findRequiredViewAsType(source, R.id.tv_kangfujihua, "field 'tvKangfujihua'", TextView.class);
    target.tvKangfuxiangmu = Utils.findRequiredViewAsType(source, R.id.tv_kangfuxiangmu, "field 'tvKangfuxiangmu'", TextView.class);
    target.tvDuanqimubiao = Utils.findRequiredViewAsType(source, R.id.tv_duanqimubiao, "field 'tvDuanqimubiao'", TextView.class);
    target.tvChangqimubiao = Utils.findRequiredViewAsType(source, R.id.tv_changqimubiao, "field 'tvChangqimubiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_button2, "field 'expandButton2' and method 'onViewClicked'");
    target.expandButton2 = Utils.castView(view, R.id.expand_button2, "field 'expandButton2'", RelativeLayout.class);
    expandButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvKangfujilu = Utils.findRequiredViewAsType(source, R.id.rv_kangfujilu, "field 'rvKangfujilu'", RecyclerView.class);
    target.expandableLayout2 = Utils.findRequiredViewAsType(source, R.id.expandable_layout2, "field 'expandableLayout2'", ExpandableLayout.class);
    target.tvLiaoxiaozongjie = Utils.findRequiredViewAsType(source, R.id.tv_liaoxiaozongjie, "field 'tvLiaoxiaozongjie'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    // llBaogao is declared as a plain View, so no cast is needed.
    target.llBaogao = Utils.findRequiredView(source, R.id.ll_baogao, "field 'llBaogao'");
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back_1, "field 'ivBack1'", ImageView.class);
    ivBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content view is bound only as a field and gets no listener.
    target.view = Utils.findRequiredView(source, R.id.content, "field 'view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOldSex = null;
    target.tvJiandangriqi = null;
    target.tvJielun = null;
    target.textView2 = null;
    target.tvOrganization = null;
    target.expandButton1 = null;
    target.tvBingqingmiaoshu = null;
    target.tvPingzhenjieguo = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.expandableLayout1 = null;
    target.iv = null;
    target.tvDate = null;
    target.expandButton = null;
    target.tvDoctor1 = null;
    target.tvDoctor = null;
    target.tvJihuazhouqi = null;
    target.tvKangfujihua = null;
    target.tvKangfuxiangmu = null;
    target.tvDuanqimubiao = null;
    target.tvChangqimubiao = null;
    target.expandButton2 = null;
    target.rvKangfujilu = null;
    target.expandableLayout2 = null;
    target.tvLiaoxiaozongjie = null;
    target.expandableLayout = null;
    target.llBaogao = null;
    target.tvAdd = null;
    target.ivBack1 = null;
    target.view = null;

    // Listeners are removed through the stored views, since the target's fields for them were
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    expandButton1View.setOnClickListener(null);
    expandButton1View = null;
    expandButtonView.setOnClickListener(null);
    expandButtonView = null;
    expandButton2View.setOnClickListener(null);
    expandButton2View = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;

    this.target = null;
  }
}
