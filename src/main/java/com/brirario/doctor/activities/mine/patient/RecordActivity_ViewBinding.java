/*
 * Connects RecordActivity's view fields to its layout: each required id is looked up under source
 * and cast to its field type, and a missing id makes the constructor throw. The back and more
 * images get debounced listeners that both call target.onViewClicked, which picks the action by
 * view id. unbind nulls every field, detaches both listeners and clears target, so a second call
 * throws.
 */
package com.brirario.doctor.activities.mine.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back view's listener.
   */
  private View ivBackView;

  private View ivMoreView;

  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOldSex = Utils.findRequiredViewAsType(source, R.id.tv_old_sex, "field 'tvOldSex'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Cast to EmptyRecyclerView, so the layout must use that class for rv_baogao or the cast fails
    // here.
    target.rvBaogao = Utils.findRequiredViewAsType(source, R.id.rv_baogao, "field 'rvBaogao'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlEmpty is declared as a plain View, so it needs no cast.
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOldSex = null;
    target.tvDate = null;
    target.rvBaogao = null;
    target.ivMore = null;
    target.rlEmpty = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
