/*
 * Connects ApplyforCaseActivity's fields to its layout. The three clickable views get debouncing
 * listeners that forward to onViewClicked, and etPhonenumber is only looked up and cast. unbind
 * nulls the fields, detaches the stored listeners and clears target, and throws if called a second
 * time.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class ApplyforCaseActivity_ViewBinding<T extends ApplyforCaseActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvExecuteView;

  private View tvEnterView;

  public ApplyforCaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_execute, "field 'tvExecute' and method 'onViewClicked'");
    target.tvExecute = Utils.castView(view, R.id.tv_execute, "field 'tvExecute'", TextView.class);
    tvExecuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listPatient is not set here; the activity finds that view itself in onCreate.
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any null stored view could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvExecute = null;
    target.tvEnter = null;
    target.etPhonenumber = null;

    // The private View fields exist so listeners can still be removed here after the target's
    // fields are nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExecuteView.setOnClickListener(null);
    tvExecuteView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;

    this.target = null;
  }
}
