/*
 * Attaches MyCardActivity's back and save views and sends clicks on either one to its
 * onViewClicked method. The constructor looks up each view, casts it into the activity's field,
 * keeps its own reference and installs a debouncing listener. unbind reverses this and may be
 * called only once.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View viewIvBack;

  private View viewIvSave;

  public MyCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", TextView.class);
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSave = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;

    this.target = null;
  }
}
