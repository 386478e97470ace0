/*
 * Connects a NotificationActivity to the views in its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields and sends back-button clicks to
 * onViewClicked. unbind later clears those fields and removes the listener. unbind works only
 * once, because the first call sets target to null and a second call throws.
 */
package com.brirario.doctor.activities.mine.notification;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  /**
   * The back button is also kept here, so unbind can still remove its click listener after
   * target.ivBack has been set to null.
   */
  private View ivBackView;

  public NotificationActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view1, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view1;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNotice = Utils.findRequiredViewAsType(view, R.id.rv_notice, "field 'rvNotice'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // rlEmpty is bound as a plain View, so unlike the fields above it gets no type cast.
    target.rlEmpty = Utils.findRequiredView(view, R.id.rl_empty, "field 'rlEmpty'");
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rvNotice = null;
    target.refreshLayout = null;
    target.rlEmpty = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
