/*
 * Connects OrderFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each required view by id, casts it to its field's type and assigns it. It
 * routes the four tabs and tv_btn to target.onClick through debouncing listeners. unbind undoes
 * this by clearing the fields and detaching the listeners. Clearing refreshLayout is what makes
 * OrderFragment's pending request callbacks skip their work.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields are cleared.
   */
  private View viewAll;
  private View viewWaitPayment;
  private View viewWaitRecovery;
  private View viewComplete;
  private View viewBtn;

  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The required-view lookups throw when the id is missing from the layout, naming the field in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onClick'");
    target.rbAll = Utils.castView(view, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    viewAll = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap on a tab starts a single load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wait_payment, "field 'rbWaitPayment' and method 'onClick'");
    target.rbWaitPayment = Utils.castView(view, R.id.rb_wait_payment, "field 'rbWaitPayment'", RadioButton.class);
    viewWaitPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wait_recovery, "field 'rbWaitRecovery' and method 'onClick'");
    target.rbWaitRecovery = Utils.castView(view, R.id.rb_wait_recovery, "field 'rbWaitRecovery'", RadioButton.class);
    viewWaitRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_complete, "field 'rbComplete' and method 'onClick'");
    target.rbComplete = Utils.castView(view, R.id.rb_complete, "field 'rbComplete'", RadioButton.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    // tv_btn has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rbAll = null;
    target.rbWaitPayment = null;
    target.rbWaitRecovery = null;
    target.rbComplete = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.rlEmpty = null;

    viewAll.setOnClickListener(null);
    viewAll = null;
    viewWaitPayment.setOnClickListener(null);
    viewWaitPayment = null;
    viewWaitRecovery.setOnClickListener(null);
    viewWaitRecovery = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;

    // target is cleared last, which marks this binding as unbound.
    this.target = null;
  }
}
