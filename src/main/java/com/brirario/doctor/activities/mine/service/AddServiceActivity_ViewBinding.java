/*
 * Binds AddServiceActivity's annotated view fields to their layout views by id and routes clicks
 * from six of them to the activity's onViewClicked. The constructor runs the base class binding
 * first and then looks up each view; the required lookups fail with an error that quotes the
 * description string when an id is missing or has the wrong type. unbind clears every bound field,
 * detaches the six click listeners and drops the stored references.
 */
package com.brirario.doctor.activities.mine.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class AddServiceActivity_ViewBinding<T extends AddServiceActivity> extends BaseActionbarActivity_ViewBinding<T> {
  /**
   * The six clickable views are kept here only so unbind can detach their listeners.
   */
  private View chaView;
  private View rlImageView;
  private View addView;
  private View upload1View;
  private View cha1View;
  private View add1View;

  public AddServiceActivity_ViewBinding(final T target, View source) {
    // The base constructor binds the inherited fields before this class binds its own.
    super(target, source);

    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    // The raw view is fetched once and used three ways: cast into the typed field, stored for
    // unbind, and given the click listener.
    View chaRaw = Utils.findRequiredView(source, R.id.tv_cha, "field 'tvCha' and method 'onViewClicked'");
    target.tvCha = Utils.castView(chaRaw, R.id.tv_cha, "field 'tvCha'", ImageView.class);
    chaView = chaRaw;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards the
    // view to onViewClicked, which switches on its id.
    chaRaw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View rlImageRaw = Utils.findRequiredView(source, R.id.rl_image, "field 'rlImage' and method 'onViewClicked'");
    target.rlImage = Utils.castView(rlImageRaw, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    rlImageView = rlImageRaw;
    rlImageRaw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View addRaw = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(addRaw, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = addRaw;
    addRaw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use the combined find-and-cast lookup and are not stored here.
    target.pbUpload = Utils.findRequiredViewAsType(source, R.id.pb_upload, "field 'pbUpload'", ProgressBar.class);
    View upload1Raw = Utils.findRequiredView(source, R.id.iv_upload_1, "field 'ivUpload1' and method 'onViewClicked'");
    target.ivUpload1 = Utils.castView(upload1Raw, R.id.iv_upload_1, "field 'ivUpload1'", ImageView.class);
    upload1View = upload1Raw;
    upload1Raw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View cha1Raw = Utils.findRequiredView(source, R.id.tv_cha_1, "field 'tvCha1' and method 'onViewClicked'");
    target.tvCha1 = Utils.castView(cha1Raw, R.id.tv_cha_1, "field 'tvCha1'", ImageView.class);
    cha1View = cha1Raw;
    cha1Raw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlImage1 = Utils.findRequiredViewAsType(source, R.id.rl_image_1, "field 'rlImage1'", RelativeLayout.class);
    View add1Raw = Utils.findRequiredView(source, R.id.iv_add_1, "field 'ivAdd1' and method 'onViewClicked'");
    target.ivAdd1 = Utils.castView(add1Raw, R.id.iv_add_1, "field 'ivAdd1'", ImageView.class);
    add1View = add1Raw;
    add1Raw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spHospitalName = Utils.findRequiredViewAsType(source, R.id.sp_hospital_name, "field 'spHospitalName'", Spinner.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spServiceType = Utils.findRequiredViewAsType(source, R.id.sp_service_type, "field 'spServiceType'", Spinner.class);
    target.etProjectTitle = Utils.findRequiredViewAsType(source, R.id.et_project_title, "field 'etProjectTitle'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.rgServiceType = Utils.findRequiredViewAsType(source, R.id.rg_service_type, "field 'rgServiceType'", RadioGroup.class);
    target.rbZhenzhi = Utils.findRequiredViewAsType(source, R.id.rb_zhenzhi, "field 'rbZhenzhi'", RadioButton.class);
    target.rbPinggu = Utils.findRequiredViewAsType(source, R.id.rb_pinggu, "field 'rbPinggu'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind() so the clearing below works on that
    // copy.
    AddServiceActivity target = this.target;
    super.unbind();

    // Clearing the fields stops the activity from holding view references after unbinding.
    target.ivUpload = null;
    target.tvCha = null;
    target.rlImage = null;
    target.ivAdd = null;
    target.pbUpload = null;
    target.ivUpload1 = null;
    target.tvCha1 = null;
    target.rlImage1 = null;
    target.ivAdd1 = null;
    target.spHospitalName = null;
    target.etAddress = null;
    target.spServiceType = null;
    target.etProjectTitle = null;
    target.etPrice = null;
    target.etTime = null;
    target.etDetail = null;
    target.rgServiceType = null;
    target.rbZhenzhi = null;
    target.rbPinggu = null;

    // Removing each listener before nulling its field drops the views' references back to the
    // activity.
    chaView.setOnClickListener(null);
    chaView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;
    addView.setOnClickListener(null);
    addView = null;
    upload1View.setOnClickListener(null);
    upload1View = null;
    cha1View.setOnClickListener(null);
    cha1View = null;
    add1View.setOnClickListener(null);
    add1View = null;
  }
}
