/*
 * Binds the profile screen's views into UserInfoFragment on top of the base action bar bindings,
 * which the superclass sets up first. Three views, the avatar, the birth date and the address,
 * route clicks through a debouncing listener to the same onViewClicked method, which branches on
 * the view id. unbind first lets the base class unbind, then nulls the fourteen fields set here
 * and detaches the three listeners.
 */
package com.brirario.doctor.activities.main;

import android.support.v7.widget.RecyclerView;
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

/**
 * The generic bound lets the base binding type its target as the same subclass.
 */
public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> extends BaseActionbarActivity_ViewBinding<T> {

  /**
   * Held apart from the target fields so unbind can still remove listeners after those fields are
   * nulled.
   */
  private View viewIvAvatar;

  private View viewEtChushengriqi;

  private View viewTvAddress;

  /**
   * The base binding runs before any lookup here, and every lookup throws at bind time if its id
   * is missing from source or has the wrong type.
   */
  public UserInfoFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The avatar binding both sets ivAvatar and routes taps to onViewClicked, where they start the
    // image selector.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbSexMan = Utils.findRequiredViewAsType(source, R.id.rb_sex_man, "field 'rbSexMan'", RadioButton.class);
    target.rbSexWoman = Utils.findRequiredViewAsType(source, R.id.rb_sex_woman, "field 'rbSexWoman'", RadioButton.class);
    target.etXiangxidizhi = Utils.findRequiredViewAsType(source, R.id.et_xiangxidizhi, "field 'etXiangxidizhi'", EditText.class);
    target.etCongyenianxian = Utils.findRequiredViewAsType(source, R.id.et_congyenianxian, "field 'etCongyenianxian'", EditText.class);
    target.etGerenjianjie = Utils.findRequiredViewAsType(source, R.id.et_gerenjianjie, "field 'etGerenjianjie'", EditText.class);
    // The birth date view is bound as a TextView and made clickable, and onViewClicked opens the
    // date picker for it.
    view = Utils.findRequiredView(source, R.id.et_chushengriqi, "field 'etChushengriqi' and method 'onViewClicked'");
    target.etChushengriqi = Utils.castView(view, R.id.et_chushengriqi, "field 'etChushengriqi'", TextView.class);
    viewEtChushengriqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Taps on the address view open the city picker in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get no listener; the fragment configures them in initView.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.spZhicheng = Utils.findRequiredViewAsType(source, R.id.sp_zhicheng, "field 'spZhicheng'", Spinner.class);
    target.etBirthAddress = Utils.findRequiredViewAsType(source, R.id.et_birth_address, "field 'etBirthAddress'", TextView.class);
    target.etBirthXiangxidizhi = Utils.findRequiredViewAsType(source, R.id.et_birth_xiangxidizhi, "field 'etBirthXiangxidizhi'", EditText.class);
  }

  /**
   * The superclass unbinds first, then this class clears only the fields and listeners it set
   * itself.
   */
  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields can still be cleared
    // whatever the base class does with this.target.
    UserInfoFragment target = this.target;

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
    target.tvAddress = null;
    target.rvImages = null;
    target.spZhicheng = null;
    target.etBirthAddress = null;
    target.etBirthXiangxidizhi = null;

    // Removing each listener drops the anonymous class's captured target, so the views no longer
    // keep the screen reachable.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewEtChushengriqi.setOnClickListener(null);
    viewEtChushengriqi = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
  }
}
