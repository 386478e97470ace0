/*
 * Wires RefundActivity's annotated fields and its click handler to the views of an inflated
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. The back view and the apply view also
 * get a debouncing click listener that forwards to onViewClicked. unbind clears those fields and
 * listeners and may run only once.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  protected T target;

  /**
   * The back view and the apply view are kept only so that unbind can remove the click listeners
   * set on them.
   */
  private View backClickView;

  private View shenqingClickView;

  public RefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so the error raised for a
    // missing view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shenqing, "field 'tvShenqing' and method 'onViewClicked'");
    target.tvShenqing = Utils.castView(view, R.id.tv_shenqing, "field 'tvShenqing'", TextView.class);
    shenqingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views take no clicks, so each is looked up and cast in one call.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EmptyRecyclerView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvShenqing = null;
    target.rvContent = null;
    target.tvProjectName = null;
    target.tvOrderId = null;
    target.tvOrderPrice = null;
    target.rlEmpty = null;

    // Clearing the listeners means the views stop holding the anonymous listeners, which reference
    // target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    shenqingClickView.setOnClickListener(null);
    shenqingClickView = null;

    this.target = null;
  }
}
