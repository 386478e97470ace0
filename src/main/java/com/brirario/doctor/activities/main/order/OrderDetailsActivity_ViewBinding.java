/*
 * Connects OrderDetailsActivity's view fields to views under a given root and routes clicks on
 * five of them to onViewClicked. The constructor looks up each required view by id and fails with
 * the quoted field name if a view is missing or has the wrong type. It keeps the clickable views
 * so that unbind can later detach their listeners. unbind clears every target field and listener,
 * then the target itself, so calling it a second time throws.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

/**
 * The type parameter lets the same binding serve OrderDetailsActivity and its subclasses.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are held apart from the target fields so unbind can still reach them
   * after those fields are nulled.
   */
  private View viewIvBack;

  private View viewTvShenqingchayue;

  private View viewTvPinggubaogao;

  private View viewTvZhenzhi;

  private View viewTvPinggu;

  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain Views first, because the listener needs the View while
    // the field gets the cast type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener swallows rapid repeated taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are never clicked are looked up and cast in a single call.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.ivProduction = Utils.findRequiredViewAsType(source, R.id.iv_production, "field 'ivProduction'", ImageView.class);
    target.tvLianxiren = Utils.findRequiredViewAsType(source, R.id.tv_lianxiren, "field 'tvLianxiren'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shenqingchayue, "field 'tvShenqingchayue' and method 'onViewClicked'");
    target.tvShenqingchayue = Utils.castView(view, R.id.tv_shenqingchayue, "field 'tvShenqingchayue'", TextView.class);
    viewTvShenqingchayue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinggubaogao, "field 'tvPinggubaogao' and method 'onViewClicked'");
    target.tvPinggubaogao = Utils.castView(view, R.id.tv_pinggubaogao, "field 'tvPinggubaogao'", TextView.class);
    viewTvPinggubaogao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // OrderDetailsActivity replaces this listener once its order details load, so this path only
    // runs before then.
    view = Utils.findRequiredView(source, R.id.tv_zhenzhi, "field 'tvZhenzhi' and method 'onViewClicked'");
    target.tvZhenzhi = Utils.castView(view, R.id.tv_zhenzhi, "field 'tvZhenzhi'", TextView.class);
    viewTvZhenzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinggu, "field 'tvPinggu' and method 'onViewClicked'");
    target.tvPinggu = Utils.castView(view, R.id.tv_pinggu, "field 'tvPinggu'", TextView.class);
    viewTvPinggu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.ivProduction2 = Utils.findRequiredViewAsType(source, R.id.iv_production2, "field 'ivProduction2'", ImageView.class);
    target.tvProduction = Utils.findRequiredViewAsType(source, R.id.tv_production, "field 'tvProduction'", TextView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.tvCishu = Utils.findRequiredViewAsType(source, R.id.tv_cishu, "field 'tvCishu'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // llRefund is declared as a plain View, so no cast is needed.
    target.llRefund = Utils.findRequiredView(source, R.id.ll_refund, "field 'llRefund'");
  }

  /**
   * Must be called at most once; the null check on target turns a second call into an
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvOrderId = null;
    target.tvOrderState = null;
    target.ivProduction = null;
    target.tvLianxiren = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvOrderTime = null;
    target.tvTime = null;
    target.tvOrderType = null;
    target.tvAddress = null;
    target.tvDetails = null;
    target.tvShenqingchayue = null;
    target.tvPinggubaogao = null;
    target.tvZhenzhi = null;
    target.tvPinggu = null;
    target.tvOrganization = null;
    target.ivProduction2 = null;
    target.tvProduction = null;
    target.tvJianjie = null;
    target.tvCostTime = null;
    target.tvCishu = null;
    target.tvTotalCost = null;
    target.tvRefundMoney = null;
    target.tvTotal = null;
    target.llRefund = null;

    // Listeners are removed through the saved views, because the target's fields were already
    // nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvShenqingchayue.setOnClickListener(null);
    viewTvShenqingchayue = null;
    viewTvPinggubaogao.setOnClickListener(null);
    viewTvPinggubaogao = null;
    viewTvZhenzhi.setOnClickListener(null);
    viewTvZhenzhi = null;
    viewTvPinggu.setOnClickListener(null);
    viewTvPinggu = null;

    // Clearing target last marks the binding as used up, which is what the check at the top of
    // unbind detects.
    this.target = null;
  }
}
