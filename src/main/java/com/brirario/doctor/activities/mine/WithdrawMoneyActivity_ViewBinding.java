/*
 * Connects WithdrawMoneyActivity's nine annotated fields to the inflated layout and gives four of
 * them debouncing listeners that call onViewClicked. The clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind nulls every field and listener and then
 * clears target, so a second call throws.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class WithdrawMoneyActivity_ViewBinding<T extends WithdrawMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Only the views with click handlers are kept; the others need no cleanup beyond nulling the
   * activity's field.
   */
  private View ivBackView, qianView, rlBankView, txnumberView;

  public WithdrawMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, and the message names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views are looked up and cast in one call, with no listener.
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qian, "field 'tvQian' and method 'onViewClicked'");
    target.tvQian = Utils.castView(view, R.id.tv_qian, "field 'tvQian'", TextView.class);
    qianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onViewClicked'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    rlBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTxje = Utils.findRequiredViewAsType(source, R.id.tv_txje, "field 'tvTxje'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_txnumber, "field 'tvTxnumber' and method 'onViewClicked'");
    target.tvTxnumber = Utils.castView(view, R.id.tv_txnumber, "field 'tvTxnumber'", TextView.class);
    txnumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShuom = Utils.findRequiredViewAsType(source, R.id.tv_shuom, "field 'tvShuom'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so repeated unbinds fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvYue = null;
    target.tvQian = null;
    target.tvBankname = null;
    target.rlBank = null;
    target.tvTxje = null;
    target.tvTxnumber = null;
    target.tvShuom = null;
    target.tvTixian = null;
    // Removing the listeners releases the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    qianView.setOnClickListener(null);
    qianView = null;
    rlBankView.setOnClickListener(null);
    rlBankView = null;
    txnumberView.setOnClickListener(null);
    txnumberView = null;
    // Clearing target last turns any later unbind into the exception above.
    this.target = null;
  }
}
