/*
 * Screen where a doctor edits their own profile: name, gender, area, address, years of practice,
 * introduction, birth date, title category and avatar. initData fetches the organization data
 * first to fill the title spinner, and only then loads the user's profile, so the stored category
 * id can be mapped to a spinner row. The date and city pickers built in initView write into the
 * shared birthDate, areaId and text fields. The avatar path runs from the image selector (request
 * 18) to a crop, then to an upload that sets logoUrl. The save button in the action bar collects
 * all fields into one map for updateUserInfo.
 */
package com.brirario.doctor.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.UrlConfig;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.CitiesEntity;
import com.brirario.doctor.entity.OrganizationsEntity;
import com.brirario.doctor.entity.UserInfoEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.widget.PhotoGridAdapter;
import com.brirario.doctor.widget.popup.CityPickerDialog;
import com.brirario.doctor.widget.recyclerview.GridSpacingDecoration;
import com.brirario.doctor.widget.timepiker.DatePickerDialog;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import rx.Subscriber;

/**
 * 个人信息
 */
public class UserInfoFragment extends BaseActionbarActivity {
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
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
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.sp_zhicheng)
    Spinner spZhicheng;
    @BindView(R.id.et_birth_address)
    TextView etBirthAddress;
    @BindView(R.id.et_birth_xiangxidizhi)
    EditText etBirthXiangxidizhi;
    /**
     * Created only when the organization response includes a category list; loadUserInfo checks it
     * for null before using it.
     */
    private CategoryAdapter categoryAdapter;

    /**
     * Passed to the image selector as the preselected paths.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Avatar URL sent as "logo" on save. It is set from the loaded profile or from a finished
     * upload, and is empty otherwise.
     */
    private String logoUrl = "";
    /**
     * Built once in initView; its selection callback sets areaId and the address text together.
     */
    private CityPickerDialog cityPicker;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getTitleText() {
        return "个人资料";
    }

    /**
     * Created lazily in initView and reused by the birth date click and by loadUserInfo.
     */
    DatePickerDialog birthDatePicker;
    /**
     * Holds the last date chosen in the picker as yyyy-MM-dd; save reads the date from
     * etChushengriqi instead.
     */
    String birthDate = "";

    /**
     * Builds the pickers, the photo grid and the save action, and the null checks keep the pickers
     * from being rebuilt if initView runs again.
     */
    @Override
    public void initView() {

        if (birthDatePicker == null) {
            birthDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.DateSelectListener() {
                @Override
                public void onDateSelected(String year, String month, String day) {
                    // Pads single-digit month and day so the text is always yyyy-MM-dd, e.g. year
                    // "1990", month "3", day "5" gives "1990-03-05".
                    birthDate = year + "-";
                    if (month.length() == 1) {
                        birthDate += "0";
                    }
                    birthDate += month + "-";
                    if (day.length() == 1) {
                        birthDate += "0";
                    }
                    birthDate += day;
                    etChushengriqi.setText(birthDate);
                }
            });
        }

        if (cityPicker == null) {
            cityPicker = new CityPickerDialog(getContext(), new CityPickerDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(CitiesEntity.AreasEntity area) {
                    Logger.d(area.getFullName());
                    // The area id and the shown full name are updated together, so the id sent on
                    // save matches the label the user sees.
                    areaId = area.getId();
                    tvAddress.setText(area.getFullName());
                    cityPicker.dismiss();
                }
            });
        }


        rvImages.setHasFixedSize(true);
        // Three columns, vertical, not reversed.
        rvImages.setLayoutManager(new GridLayoutManager(getSelf(), 3, GridLayoutManager.VERTICAL, false));
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(getContext());
        rvImages.addItemDecoration(gridSpacingDecoration);


        // The grid gets three copies of the same CDN image URL built from UrlConfig.cdnUrl.
        PhotoGridAdapter photoAdapter = new PhotoGridAdapter(this.getSelf());
        rvImages.setAdapter(photoAdapter);
        List<String> selectedPhotos = new ArrayList<>();
        selectedPhotos.add(UrlConfig.cdnUrl + "upload/project/logo/1ae2a661-b350-46e9-87cc-1926c80a80da.jpeg");
        selectedPhotos.add(UrlConfig.cdnUrl + "upload/project/logo/1ae2a661-b350-46e9-87cc-1926c80a80da.jpeg");
        selectedPhotos.add(UrlConfig.cdnUrl + "upload/project/logo/1ae2a661-b350-46e9-87cc-1926c80a80da.jpeg");
        photoAdapter.setImages(selectedPhotos);
        // The birthplace detail field is made non-editable and shows only the value loaded from
        // the profile.
        etBirthXiangxidizhi.setHint("");
        etBirthXiangxidizhi.setFocusable(false);
        etBirthXiangxidizhi.setFocusableInTouchMode(false);

        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these five fields are required, and the check returns on the first empty
                // one; area, title and avatar may be left unset.
                if (hasEmptyField(etName, etXiangxidizhi, etChushengriqi, etCongyenianxian, etGerenjianjie)) {
                    ToastUtil.showShortToast("请填写必填信息");
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", etName.getText().toString());//姓名
                    // The gender is derived from the man button alone, so any state where it is
                    // unchecked is sent as "female".
                    map.put("gender", rbSexMan.isChecked() ? "male" : "female");//性别
                    // areaId stays 0 until a profile load or a city pick sets it.
                    map.put("areaId", areaId);//地区id
                    map.put("address", etXiangxidizhi.getText().toString());//详细地址
                    map.put("year", etCongyenianxian.getText().toString());//从业年限
                    map.put("introduce", etGerenjianjie.getText().toString());//个人介绍
                    // Sends the server URL from the profile or the last finished upload, never the
                    // local crop Uri.
                    map.put("logo", logoUrl);
                    map.put("birth", etChushengriqi.getText().toString());
                    // The Spinner returns its adapter's item id for the selected row; with no
                    // adapter set, AdapterView.INVALID_ROW_ID is sent.
                    map.put("doctorCategoryId", spZhicheng.getSelectedItemId());//医生级别id
                    // Loading is shown in onStart and hidden in both onCompleted and onError, so
                    // every outcome clears the spinner.
                    Http.getInstance().updateUserInfo(new Subscriber<LoginState>() {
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

                        @Override
                        public void onNext(LoginState loginState) {
                            ToastUtil.showShortToast("保存成功");
                            // Sets result code 0 after a successful save, and the screen stays
                            // open.
                            setResult(0);
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }
                    }, map);
                }
            }
        });
    }

    /**
     * The profile is loaded only from the success callback of the organization request, so if that
     * request fails the form stays empty.
     */
    @Override
    public void initData() {
        Http.getInstance().getOrgList(new Subscriber<OrganizationsEntity>() {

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

            @Override
            public void onNext(OrganizationsEntity organizationsEntity) {
                // When the list is missing, the spinner keeps no adapter and no title selection is
                // restored later.
                if (organizationsEntity.getDoctorCategoryList() != null) {
                    categoryAdapter = new CategoryAdapter(organizationsEntity.getDoctorCategoryList(), getContext());
                    spZhicheng.setAdapter(categoryAdapter);
                }
                loadUserInfo();

            }
        });
    }

    /**
     * Returns true at the first field with null or empty text; with no arguments it returns false.
     * EditText works here because it extends TextView.
     */
    public static boolean hasEmptyField(TextView... fields) {
        for (TextView field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Area id for save, 0 until set.
     */
    private int areaId = 0;

    /**
     * Fills every form field from the server profile and sets areaId and logoUrl so that a save
     * without edits sends the loaded values back.
     */
    private void loadUserInfo() {
        Http.getInstance().getUserInfo(new Subscriber<UserInfoEntity>() {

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

            @Override
            public void onNext(UserInfoEntity entity) {
                UserInfoEntity.DoctorEntity doctor = entity.getDoctor();
                etName.setText(doctor.getName());
                // Any gender value other than "male" checks the woman button.
                if (doctor.getGender().equals("male")) {
                    rbSexMan.setChecked(true);
                } else {
                    rbSexWoman.setChecked(true);
                }

                // The empty-string prefix turns the numeric year into text for setText.
                etCongyenianxian.setText("" + doctor.getYear());
                etGerenjianjie.setText(doctor.getIntroduce());
                // Maps the stored category id back to a spinner position through the adapter, which
                // exists only when the category list came.
                if (categoryAdapter != null)
                    spZhicheng.setSelection(categoryAdapter.getPositionById(doctor.getDoctorCategoryId()));
                etChushengriqi.setText(doctor.getBirth());
                tvAddress.setText(doctor.getArea());
                areaId = doctor.getAreaId();
                etXiangxidizhi.setText(doctor.getAddress());
                etBirthAddress.setText(doctor.getBirthplace());
                etBirthXiangxidizhi.setText(doctor.getBirthplaceAddress());

                // An empty logo keeps the current avatar and leaves logoUrl as it was.
                if (!TextUtils.isEmpty(doctor.getLogo())) {
                    AppHelper.loadCircleImage(doctor.getLogo(), ivAvatar);
                    logoUrl = doctor.getLogo();
                }
                // Presets the date picker with the stored birth date so it opens on that date.
                birthDatePicker.setDate(doctor.getBirth());
            }
        });
    }

    /**
     * Handles the three views also wired in UserInfoFragment_ViewBinding, told apart by id.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_address, R.id.et_chushengriqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Without storage permission the request is made and the selector is not opened;
                // the user has to tap again after granting.
                if (MediaUtil.needsStoragePermission(getSelf())) {
                    MediaUtil.requestStoragePermission(getSelf());
                } else {
                    MultiImageSelector imageSelector = MultiImageSelector.create();
                    imageSelector.showCamera(true);
                    // Single mode lets one image be picked, so onActivityResult reads only the
                    // first path.
                    imageSelector.single();
                    imageSelector.origin((ArrayList<String>) selectedImages);
                    // Request code 18 must match the check in onActivityResult.
                    imageSelector.start(this, 18);
                }
                break;
            case R.id.tv_address:
                cityPicker.show();
                break;
            case R.id.et_chushengriqi:
                birthDatePicker.show();
                break;
        }
    }

    /**
     * Handles two steps of the avatar flow in turn: picking an image, then cropping and uploading
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {

                // The selector returns the chosen file paths under "select_result"; single mode
                // gives one entry.
                List<String> paths = data.getStringArrayListExtra("select_result");

                // The picked file is handed to MediaUtil.cropImage as a file Uri to start
                // cropping.
                Uri imageUri = Uri.fromFile(new File(paths.get(0)));
                MediaUtil.cropImage(imageUri, getSelf());
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput reads the cropped image's Uri from the result intent.
                final Uri resultUri = UCrop.getOutput(data);
                Http.getInstance().upload(new Subscriber<LoginState>() {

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

                    @Override
                    public void onNext(LoginState loginState) {
                        ToastUtil.showShortToast("上传成功");
                        // logoUrl takes the server URL of the upload, which the save action then
                        // sends.
                        logoUrl = loginState.getUrl();
                        AppHelper.loadCircleImage(logoUrl, ivAvatar);
                    }
                }, new File(resultUri.getPath()));
                // Runs right after the upload starts, so the local crop shows at once; a
                // successful upload then replaces it with the server image.
                AppHelper.loadCircleImage(resultUri, ivAvatar);
            }
        }
    }
}
