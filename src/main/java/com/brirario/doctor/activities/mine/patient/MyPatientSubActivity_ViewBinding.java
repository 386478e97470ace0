/*
 * Connects MyPatientSubActivity's annotated fields to the views in its layout, and sends three
 * clickable views to its onViewClicked. The constructor looks up each view id in the source view
 * and casts it into the matching field. For iv_back, ll_gerenxinxi and ll_bingliguanli it also
 * keeps the view and attaches a DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * reverses all of this and may be called only once per binding.
 */
package com.brirario.doctor.activities.mine.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class MyPatientSubActivity_ViewBinding<T extends MyPatientSubActivity> implements Unbinder {
  /**
   * Held so that unbind can null out the activity's fields; unbind sets it to null, and that is
   * how a second call is detected.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View backView;

  private View llGerenxinxiView;

  private View llBingliguanliView;

  public MyPatientSubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Every clickable view forwards to the same onViewClicked, which tells them apart by
    // view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that need no listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJianhurenShouji = Utils.findRequiredViewAsType(source, R.id.tv_jianhuren_shouji, "field 'tvJianhurenShouji'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvKangfucishu = Utils.findRequiredViewAsType(source, R.id.tv_kangfucishu, "field 'tvKangfucishu'", TextView.class);
    target.tvJiqibingkuang = Utils.findRequiredViewAsType(source, R.id.tv_jiqibingkuang, "field 'tvJiqibingkuang'", TextView.class);
    target.tvKangfuxiangmu = Utils.findRequiredViewAsType(source, R.id.tv_kangfuxiangmu, "field 'tvKangfuxiangmu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gerenxinxi, "field 'llGerenxinxi' and method 'onViewClicked'");
    target.llGerenxinxi = Utils.castView(view, R.id.ll_gerenxinxi, "field 'llGerenxinxi'", LinearLayout.class);
    llGerenxinxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bingliguanli, "field 'llBingliguanli' and method 'onViewClicked'");
    target.llBingliguanli = Utils.castView(view, R.id.ll_bingliguanli, "field 'llBingliguanli'", LinearLayout.class);
    llBingliguanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.back1 = Utils.findRequiredViewAsType(source, R.id.back1, "field 'back1'", RelativeLayout.class);
    target.imSex = Utils.findRequiredViewAsType(source, R.id.im_sex, "field 'imSex'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvJianhurenShouji = null;
    target.llName = null;
    target.tvOrganization = null;
    target.tvIntro = null;
    target.tvKangfucishu = null;
    target.tvJiqibingkuang = null;
    target.tvKangfuxiangmu = null;
    target.llGerenxinxi = null;
    target.llBingliguanli = null;
    target.tvAge = null;
    target.back1 = null;
    target.imSex = null;

    // Removing the listeners stops clicks on views that outlive the binding from reaching an
    // activity whose fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    llGerenxinxiView.setOnClickListener(null);
    llGerenxinxiView = null;
    llBingliguanliView.setOnClickListener(null);
    llBingliguanliView = null;

    this.target = null;
  }
}
