/*
 * Connects NoticeDetailActivity's view fields to views found in the given source and sends clicks
 * on three of them to its onViewClicked. The constructor looks up each id as a required view and
 * casts it to the field's type. For iv_back, expand_button and tv_enter it also keeps the view in
 * a private field and attaches a DebouncingOnClickListener. unbind reverses all of this: it nulls
 * every field on the target, detaches the three listeners and drops the target, so a second call
 * to unbind throws.
 */
package com.brirario.doctor.activities.mine.notification;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
  /**
   * Kept so that unbind can clear the fields it set; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the iv_back view; this field and the next two keep the three clickable views so unbind
   * can remove their listeners. The next one holds tv_enter, and the one after holds
   * expand_button.
   */
  private View view2131755138;

  private View view2131755315;

  private View view2131755199;

  /**
   * Each lookup is passed a description naming the field, and for clickable views also the method,
   * which is used in the failure message when the view is missing or has the wrong type.
   */
  public NoticeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and kept in the local view so that the same instance is cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755138 = view;
    // Rapid repeat clicks are filtered out before onViewClicked is called with the clicked view,
    // and onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvJielun = Utils.findRequiredViewAsType(source, R.id.tv_jielun, "field 'tvJielun'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_button, "field 'expandButton' and method 'onViewClicked'");
    target.expandButton = Utils.castView(view, R.id.expand_button, "field 'expandButton'", ConstraintLayout.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvBingqingmiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.tvPingzhenjieguo = Utils.findRequiredViewAsType(source, R.id.tv_pingzhenjieguo, "field 'tvPingzhenjieguo'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'ivImg3'", ImageView.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.llActionbar = null;
    target.view2 = null;
    target.tvJielun = null;
    target.textView2 = null;
    target.tvOrganization = null;
    target.tvDoctor = null;
    target.tvDate = null;
    target.expandButton = null;
    target.textView3 = null;
    target.tvBingqingmiaoshu = null;
    target.textView4 = null;
    target.tvPingzhenjieguo = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.rvNotice = null;
    target.tvEnter = null;

    // Detaching the listeners means these views can no longer call back into the activity after
    // unbind.
    view2131755138.setOnClickListener(null);
    view2131755138 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;

    this.target = null;
  }
}
