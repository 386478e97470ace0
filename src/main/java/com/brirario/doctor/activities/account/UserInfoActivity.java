/*
 * Collects a doctor's profile and registers it. The save button in the action bar checks that both
 * areas are picked, the text fields are filled and a category is chosen, then posts everything
 * with the mobile and password from the launching intent. initData fills the category spinner from
 * getOrgList. Avatar taps go through image selection, cropping and upload, and the returned URL
 * becomes logoUrl. One CityPickerDialog serves both address rows, and selectingBirthplace decides
 * whether a pick becomes birthplaceArea or currentArea. On success the safe key is saved,
 * AuthenticateNameActivity opens with the name, and this activity finishes.
 */
package com.brirario.doctor.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.main.CategoryAdapter;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.CitiesEntity;
import com.brirario.doctor.entity.OrganizationsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.popup.CityPickerDialog;
import com.brirario.doctor.widget.timepiker.DatePickerDialog;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import rx.Subscriber;

public class UserInfoActivity extends BaseActionbarActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb_sex_man)
    RadioButton rbSexMan;
    @BindView(R.id.rb_sex_woman)
    RadioButton rbSexWoman;
    @BindView(R.id.et_xiangxidizhi)
    EditText etXiangxidizhi;
    @BindView(R.id.et_congyenianxian)
    EditText etCongyenianxian;
    @BindView(R.id.et_gerenjianjie)
    EditText etGerenjianjie;
    @BindView(R.id.et_chushengriqi)
    TextView etChushengriqi;
    @BindView(R.id.sp_zhicheng)
    Spinner spZhicheng;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_birth_address)
    TextView etBirthAddress;
    @BindView(R.id.et_birth_xiangxidizhi)
    EditText etBirthXiangxidizhi;

    /**
     * Written only by the date picker callback, as a zero-padded year-month-day string.
     */
    String birthDate = "";    //出生日期
    private CityPickerDialog cityPickerDialog;
    DatePickerDialog datePickerDialog;
    /**
     * Must be set before cityPickerDialog.show(), because the shared dialog's callback reads it to
     * choose which field to fill.
     */
    private boolean selectingBirthplace = true; // 正在选择出生地址，主要用在选择地址框
    /**
     * Both stay null until picked, and save refuses to submit while either one is null.
     */
    private CitiesEntity.AreasEntity currentArea, birthplaceArea;
    /**
     * Empty until an upload succeeds; sent as the logo parameter.
     */
    private static String logoUrl = "";
    /**
     * Must remain an ArrayList, because onViewClicked casts it when passing it to the selector as
     * its origin list.
     */
    private List<String> selectedImagePaths = new ArrayList<>();
    ArrayList<OrganizationsEntity.MechanismListEntity> mechanismList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public String getTitleText() {
        return "完善资料";
    }

    @Override
    public void initView() {
        // The null checks keep each dialog to a single instance if initView runs again.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
                @Override
                public void onDateSelected(String year, String month, String day) {
                    // Pads a one-digit month or day with a leading zero: month "3" and day "7"
                    // become "03" and "07", so the text ends in "-03-07".
                    birthDate = year + "-";
                    if (month.length() == 1)
                        birthDate += "0";
                    birthDate += month + "-";
                    if (day.length() == 1)
                        birthDate += "0";
                    birthDate += day;
                    etChushengriqi.setText(birthDate);
                }
            });
        }
        if (cityPickerDialog == null) {
            cityPickerDialog = new CityPickerDialog(this, new CityPickerDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(CitiesEntity.AreasEntity area) {
                    if (selectingBirthplace) {
                        birthplaceArea = area;
                        etBirthAddress.setText(area.getFullName());
                    } else {
                        currentArea = area;
                        tvAddress.setText(area.getFullName());
                    }
                    // Dismissed after either branch, so one pick updates exactly one address row.
                    cityPickerDialog.dismiss();
                }
            });
        }
        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: both areas, then the five
                // listed fields, then the category.
                if (currentArea == null || birthplaceArea == null)
                    ToastUtil.showShortToast("选择地区");
                else if (SpanTextUtil.hasEmptyFieldWithToast(etName, etBirthXiangxidizhi, etCongyenianxian, etGerenjianjie, etChushengriqi))
                    Logger.d("未填信息");
                else if (spZhicheng.getSelectedItemId() < 0)
                    ToastUtil.showShortToast("请选择职称");
                else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", getIntent().getStringExtra("mobile"));
                    params.put("password", getIntent().getStringExtra("password"));
                    params.put("name", etName.getText());
                    params.put("year", etCongyenianxian.getText());
                    params.put("introduce", etGerenjianjie.getText());
                    // Any state other than rbSexMan checked, including neither button checked, is
                    // sent as female.
                    params.put("gender", rbSexMan.isChecked() ? "male" : "female");
                    params.put("areaId", currentArea.getId());
                    params.put("address", etXiangxidizhi.getText());
                    params.put("birthplaceId", birthplaceArea.getId());
                    params.put("birthplaceAddress", etBirthXiangxidizhi.getText());
                    params.put("logo", logoUrl);
                    params.put("birth", etChushengriqi.getText().toString());
                    params.put("doctorCategoryId", spZhicheng.getSelectedItemId());
                    // Falls back to the literal string "null" when no device token is stored.
                    params.put("device_tokens", AppHelper.getPrefString(AppHelper.getString(R.string.key_device_token), "null"));
                    Http.getInstance().setUserInfo(new Subscriber<LoginState>() {
                        @Override
                        public void onNext(LoginState loginState) {
                            ToastUtil.showShortToast("注册成功");
                            // The safe key from the response is stored before moving on, and
                            // finish then removes this screen from the back stack.
                            UserApplication.session.saveSafeKey(loginState.getSafeKeyValue());
                            Intent intent = new Intent(UserInfoActivity.this, AuthenticateNameActivity.class);
                            intent.putExtra("name", etName.getText().toString());
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ToastUtil.showShortToast(e.getMessage());
                            e.printStackTrace();
                        }
                    }, params);
                }
            }
        });
    }

    @Override
    public void initData() {
        Http.getInstance().getOrgList(new Subscriber<OrganizationsEntity>() {
            @Override
            public void onNext(OrganizationsEntity organizationsEntity) {
                // Without a category list the spinner keeps no adapter, so save stops at the
                // category check.
                if (organizationsEntity.getDoctorCategoryList() != null) {
                    spZhicheng.setAdapter(new CategoryAdapter(organizationsEntity.getDoctorCategoryList(), UserInfoActivity.this));
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Only successful results are handled; a cancelled selection or crop changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 18 matches the request code passed to selector.start in onViewClicked. Only the
            // first returned path is cropped.
            if (requestCode == 18) {
                final List<String> paths = resultIntent.getStringArrayListExtra("select_result");
                Uri uri = Uri.fromFile(new File(paths.get(0)));
                MediaUtil.cropImage(uri, this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is uploaded from its local path, and logoUrl changes only when
                // the upload succeeds.
                final Uri uri = UCrop.getOutput(resultIntent);

                Http.getInstance().upload(new Subscriber<LoginState>() {
                    @Override
                    public void onNext(LoginState loginState) {
                        ToastUtil.showShortToast("上传成功");
                        logoUrl = loginState.getUrl();
                        AppHelper.loadCircleImage(logoUrl, ivAvatar);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(e.getMessage());
                        e.printStackTrace();
                    }
                }, new File(uri.getPath()));
                // Runs right after the upload starts, so the local crop shows at once. A
                // successful response then reloads the avatar from the returned URL.
                AppHelper.loadCircleImage(uri, ivAvatar);

            }
        }
    }

    @OnClick({R.id.et_birth_address, R.id.ll_avatar, R.id.et_chushengriqi, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:     //居住地址
                // Each address row sets selectingBirthplace before showing the shared dialog,
                // which is how the callback knows where the pick belongs.
                selectingBirthplace = false;
                cityPickerDialog.show();
                break;
            case R.id.ll_avatar:
                // Without storage permission, this tap only requests the permission and does not
                // open the selector.
                if (MediaUtil.needsStoragePermission(this))
                    MediaUtil.requestStoragePermission(this);
                else {
                    MultiImageSelector selector = MultiImageSelector.create();
                    selector.showCamera(true);
                    // Single-selection mode with the camera option; the result comes back in
                    // onActivityResult with request code 18.
                    selector.single();
                    selector.origin((ArrayList<String>) selectedImagePaths);
                    selector.start(this, 18);
                }
                break;
            case R.id.et_chushengriqi:
                datePickerDialog.show();
                break;
            case R.id.et_birth_address:          //出生地址
                selectingBirthplace = true;
                cityPickerDialog.show();
                break;
        }
    }
}
