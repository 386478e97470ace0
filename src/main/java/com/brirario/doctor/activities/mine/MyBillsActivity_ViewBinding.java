/*
 * Binds MyBillsActivity's bill list, income and cost totals, refresh layout and empty view from
 * the inflated layout, on top of the base action-bar bindings. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time rather than later. unbind releases the same
 * five fields so the activity no longer holds its views.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

public class MyBillsActivity_ViewBinding<T extends MyBillsActivity> extends BaseActionbarActivity_ViewBinding<T> {
  public MyBillsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", EmptyRecyclerView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rvOrder = null;
    target.tvIncome = null;
    target.tvCost = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
  }
}
