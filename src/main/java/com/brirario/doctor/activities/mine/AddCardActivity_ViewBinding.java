/*
 * Connects AddCardActivity's fields to the views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up each view by id in source and casts it to the field's
 * type. For the four clickable views it also keeps the View in a private field and attaches a
 * debouncing listener. unbind reverses all of this and may run only once: a second call throws
 * because target is already null.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvSkipView;

  private View tvYanzhengmaView;

  private View rbXieyiView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source or the
   * cast fails, so the layout must contain every id listed here. The string argument names the
   * field and method in that error.
   */
  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener passes the clicked view on, so onViewClicked can switch on its id.
    // DebouncingOnClickListener drops rapid repeat clicks instead of forwarding each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields get no listener, so they are only looked up and cast.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'etYanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzhengma, "field 'tvYanzhengma' and method 'onViewClicked'");
    target.tvYanzhengma = Utils.castView(view, R.id.tv_yanzhengma, "field 'tvYanzhengma'", TextView.class);
    tvYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_xieyi, "field 'rbXieyi' and method 'onViewClicked'");
    target.rbXieyi = Utils.castView(view, R.id.rb_xieyi, "field 'rbXieyi'", RadioButton.class);
    rbXieyiView = view;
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
    // Guards against a second unbind, since the fields and stored views below are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSkip = null;
    target.tvName = null;
    target.etCardId = null;
    target.etMobile = null;
    target.etYanzhengma = null;
    target.tvYanzhengma = null;
    target.rbXieyi = null;

    // Listeners are removed through the stored View fields because the target's fields were nulled
    // just above. This drops the references from the views back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    tvYanzhengmaView.setOnClickListener(null);
    tvYanzhengmaView = null;
    rbXieyiView.setOnClickListener(null);
    rbXieyiView = null;

    this.target = null;
  }
}
