/*
 * Binds UserInfoActivity's views after the base binding. Every field is fetched by id as a
 * required view of its declared type. The four clickable rows (avatar, birth date, current address
 * and birth address) get debouncing click listeners that all forward to the one onViewClicked
 * switch. Each clickable view is also kept in a private field so unbind can detach its listener
 * after the activity's fields are nulled. unbind calls the base first, then clears the thirteen
 * fields, then removes the four listeners.
 */
package com.brirario.doctor.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends BaseActionbarActivity_ViewBinding<T> {
  /**
   * Held apart from the target's fields, because unbind nulls those fields before the listeners
   * are removed.
   */
  private View llAvatarView;
  private View etChushengriqiView;
  private View tvAddressView;
  private View etBirthAddressView;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // A missing id, or a view of another type, fails here with the quoted description in the
    // message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    View view;
    // For clickable views, the lookup and the cast are separate steps so the raw view can be
    // stored and given a listener. The description names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar' and method 'onViewClicked'");
    target.llAvatar = Utils.castView(view, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    llAvatarView = view;
    // The debouncing listener filters rapid repeat taps, so one tap opens the selector or a dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbSexMan = Utils.findRequiredViewAsType(source, R.id.rb_sex_man, "field 'rbSexMan'", RadioButton.class);
    target.rbSexWoman = Utils.findRequiredViewAsType(source, R.id.rb_sex_woman, "field 'rbSexWoman'", RadioButton.class);
    target.etXiangxidizhi = Utils.findRequiredViewAsType(source, R.id.et_xiangxidizhi, "field 'etXiangxidizhi'", EditText.class);
    target.etCongyenianxian = Utils.findRequiredViewAsType(source, R.id.et_congyenianxian, "field 'etCongyenianxian'", EditText.class);
    target.etGerenjianjie = Utils.findRequiredViewAsType(source, R.id.et_gerenjianjie, "field 'etGerenjianjie'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_chushengriqi, "field 'etChushengriqi' and method 'onViewClicked'");
    // etChushengriqi is a TextView, not an EditText; its date comes only from the picker that this
    // click opens.
    target.etChushengriqi = Utils.castView(view, R.id.et_chushengriqi, "field 'etChushengriqi'", TextView.class);
    etChushengriqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spZhicheng = Utils.findRequiredViewAsType(source, R.id.sp_zhicheng, "field 'spZhicheng'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birth_address, "field 'etBirthAddress' and method 'onViewClicked'");
    target.etBirthAddress = Utils.castView(view, R.id.et_birth_address, "field 'etBirthAddress'", TextView.class);
    etBirthAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etBirthXiangxidizhi = Utils.findRequiredViewAsType(source, R.id.et_birth_xiangxidizhi, "field 'etBirthXiangxidizhi'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base binding is released before this class's fields are cleared.
    super.unbind();
    target.ivAvatar = null;
    target.llAvatar = null;
    target.etName = null;
    target.rbSexMan = null;
    target.rbSexWoman = null;
    target.etXiangxidizhi = null;
    target.etCongyenianxian = null;
    target.etGerenjianjie = null;
    target.etChushengriqi = null;
    target.spZhicheng = null;
    target.tvAddress = null;
    target.etBirthAddress = null;
    target.etBirthXiangxidizhi = null;

    // Detaching each listener drops its reference to the target, so the view no longer reaches the
    // activity after unbind.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    etChushengriqiView.setOnClickListener(null);
    etChushengriqiView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    etBirthAddressView.setOnClickListener(null);
    etBirthAddressView = null;
  }
}
