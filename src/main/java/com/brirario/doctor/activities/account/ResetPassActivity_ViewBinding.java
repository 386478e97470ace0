/*
 * Wires ResetPassActivity's views after the base binding. Each field is looked up by id as a
 * required view of the expected type, and tv_yanzhengma also gets a debouncing click listener that
 * forwards to onViewClicked. unbind undoes this by clearing the fields and detaching that
 * listener.
 */
package com.brirario.doctor.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class ResetPassActivity_ViewBinding<T extends ResetPassActivity> extends BaseActionbarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * nulled.
   */
  private View tvYanzhengmaView;

  public ResetPassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'etYanzhengma'", EditText.class);
    View view;
    // The description string names both the field and the method in the error raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_yanzhengma, "field 'tvYanzhengma' and method 'onViewClicked'");
    target.tvYanzhengma = Utils.castView(view, R.id.tv_yanzhengma, "field 'tvYanzhengma'", TextView.class);
    tvYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
    target.etZaicishuru = Utils.findRequiredViewAsType(source, R.id.et_zaicishuru, "field 'etZaicishuru'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.etPhone = null;
    target.etYanzhengma = null;
    target.tvYanzhengma = null;
    target.etMima = null;
    target.etZaicishuru = null;

    // The listener holds the target, so it is removed along with the field references.
    tvYanzhengmaView.setOnClickListener(null);
    tvYanzhengmaView = null;
  }
}
