/*
 * Binds WalletActivity's own views on top of what BaseActionbarActivity_ViewBinding binds. The
 * constructor lets the superclass bind first, then looks up and casts each field by id. No click
 * listeners are set here because WalletActivity attaches them itself in initView, and unbind nulls
 * the fields after the superclass has run.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class WalletActivity_ViewBinding<T extends WalletActivity> extends BaseActionbarActivity_ViewBinding<T> {
  public WalletActivity_ViewBinding(T target, View source) {
    super(target, source);

    // line is declared as a plain View, so it needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.tvJigou = Utils.findRequiredViewAsType(source, R.id.tv_jigou, "field 'tvJigou'", TextView.class);
    target.tvGeren = Utils.findRequiredViewAsType(source, R.id.tv_geren, "field 'tvGeren'", TextView.class);
    target.tvJigouqian = Utils.findRequiredViewAsType(source, R.id.tv_jigouqian, "field 'tvJigouqian'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    target.tvTi = Utils.findRequiredViewAsType(source, R.id.tv_ti, "field 'tvTi'", TextView.class);
    target.ivWal = Utils.findRequiredViewAsType(source, R.id.iv_wal, "field 'ivWal'", ImageView.class);
    target.tvGerenqian = Utils.findRequiredViewAsType(source, R.id.tv_gerenqian, "field 'tvGerenqian'", TextView.class);
    target.rlShuoming = Utils.findRequiredViewAsType(source, R.id.rl_shuoming, "field 'rlShuoming'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so the fields below can still be cleared,
    // whatever the superclass does with this.target.
    WalletActivity target = (WalletActivity) this.target;
    super.unbind();

    target.line = null;
    target.ivWallet = null;
    target.tvJigou = null;
    target.tvGeren = null;
    target.tvJigouqian = null;
    target.tvTixian = null;
    target.tvTi = null;
    target.ivWal = null;
    target.tvGerenqian = null;
    target.rlShuoming = null;
  }
}
