/*
 * Connects EditServiceActivity to its layout. The constructor finds each view by id in the source
 * view, casts it to the field's type and stores it on the activity. For the eight clickable views
 * it also keeps a private reference and attaches a debouncing listener that forwards every click
 * to onViewClicked, which tells them apart by view id. unbind undoes this by clearing every
 * activity field and detaching and dropping each saved listener view, so it must follow the
 * constructor and can run only once, because a second call would find those references null.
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
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class EditServiceActivity_ViewBinding<T extends EditServiceActivity> extends BaseActionbarActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listeners; views without handlers are not stored
   * here.
   */
  private View ivUpload1View;
  private View tvCha1View;
  private View ivAdd1View;
  private View tvDeleteView;
  private View ivUploadView;
  private View ivAddView;
  private View tvChaView;
  private View rlImageView;

  public EditServiceActivity_ViewBinding(final T target, View source) {
    // The base binder binds its own views first, before this subclass binds the form views.
    super(target, source);

    View view;
    // findRequiredView fails with a message naming the field and the method when the id is absent
    // from the layout, so every bound id must exist in the content layout.
    view = Utils.findRequiredView(source, R.id.iv_upload_1, "field 'ivUpload1' and method 'onViewClicked'");
    target.ivUpload1 = Utils.castView(view, R.id.iv_upload_1, "field 'ivUpload1'", ImageView.class);
    ivUpload1View = view;
    // The debouncing listener ignores a click that follows another too closely, which keeps one
    // tap from, for example, opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cha_1, "field 'tvCha1' and method 'onViewClicked'");
    target.tvCha1 = Utils.castView(view, R.id.tv_cha_1, "field 'tvCha1'", ImageView.class);
    tvCha1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use a single lookup-and-cast call and keep no private reference.
    target.rlImage1 = Utils.findRequiredViewAsType(source, R.id.rl_image_1, "field 'rlImage1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_1, "field 'ivAdd1' and method 'onViewClicked'");
    target.ivAdd1 = Utils.castView(view, R.id.iv_add_1, "field 'ivAdd1'", ImageView.class);
    ivAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbZhenzhi = Utils.findRequiredViewAsType(source, R.id.rb_zhenzhi, "field 'rbZhenzhi'", RadioButton.class);
    target.rbPinggu = Utils.findRequiredViewAsType(source, R.id.rb_pinggu, "field 'rbPinggu'", RadioButton.class);
    target.rgServiceType = Utils.findRequiredViewAsType(source, R.id.rg_service_type, "field 'rgServiceType'", RadioGroup.class);
    target.spHospitalName = Utils.findRequiredViewAsType(source, R.id.sp_hospital_name, "field 'spHospitalName'", Spinner.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spServiceType = Utils.findRequiredViewAsType(source, R.id.sp_service_type, "field 'spServiceType'", Spinner.class);
    target.etProjectTitle = Utils.findRequiredViewAsType(source, R.id.et_project_title, "field 'etProjectTitle'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbUpload = Utils.findRequiredViewAsType(source, R.id.pb_upload, "field 'pbUpload'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cha, "field 'tvCha' and method 'onViewClicked'");
    target.tvCha = Utils.castView(view, R.id.tv_cha, "field 'tvCha'", ImageView.class);
    tvChaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on rlImage reach onViewClicked, but that method has no case for this id.
    view = Utils.findRequiredView(source, R.id.rl_image, "field 'rlImage' and method 'onViewClicked'");
    target.rlImage = Utils.castView(view, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and the local is used for
    // clearing the fields.
    EditServiceActivity target = this.target;

    super.unbind();

    // Clearing the fields keeps the activity from holding views after unbind.
    target.ivUpload1 = null;
    target.tvCha1 = null;
    target.rlImage1 = null;
    target.ivAdd1 = null;
    target.tvDelete = null;
    target.rbZhenzhi = null;
    target.rbPinggu = null;
    target.rgServiceType = null;
    target.spHospitalName = null;
    target.etAddress = null;
    target.spServiceType = null;
    target.etProjectTitle = null;
    target.etPrice = null;
    target.etTime = null;
    target.etDetail = null;
    target.ivUpload = null;
    target.ivAdd = null;
    target.pbUpload = null;
    target.tvCha = null;
    target.rlImage = null;

    // Each listener is removed and its view reference dropped; these are the eight views saved by
    // the constructor.
    ivUpload1View.setOnClickListener(null);
    ivUpload1View = null;
    tvCha1View.setOnClickListener(null);
    tvCha1View = null;
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvChaView.setOnClickListener(null);
    tvChaView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;
  }
}
