/*
 * Screen for creating a new service offering and sending it to the server. initData loads the list
 * of institutions into the hospital spinner. Each institution selection fetches that institution's
 * project categories into the service-type spinner. Each category selection prefills title, price,
 * time and detail. Two optional images are picked, cropped and uploaded through onActivityResult,
 * and their returned URLs wait in logoUrl and introduceImgUrl until submitService posts them with
 * the form fields and the current mechanismId and categoryId. The shared pickMode field tells the
 * single picker result which crop path to take.
 */
package com.brirario.doctor.activities.mine.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.ServerProjectCategoryEntity;
import com.brirario.doctor.entity.ServiceAddBean;
import com.brirario.doctor.entity.UploadServiceResult;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.PermissionUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.UrlConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;
import me.nereo.multi_image_selector.MultiImageSelector;

import rx.Subscriber;

public class AddServiceActivity extends BaseActionbarActivity {
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.tv_cha)
    ImageView tvCha;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.pb_upload)
    ProgressBar pbUpload;
    @BindView(R.id.iv_upload_1)
    ImageView ivUpload1;
    @BindView(R.id.tv_cha_1)
    ImageView tvCha1;
    @BindView(R.id.iv_add_1)
    ImageView ivAdd1;
    @BindView(R.id.sp_hospital_name)
    Spinner spHospitalName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.sp_service_type)
    Spinner spServiceType;
    @BindView(R.id.et_project_title)
    EditText etProjectTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.rg_service_type)
    RadioGroup rgServiceType;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.rl_image_1)
    RelativeLayout rlImage1;
    @BindView(R.id.rb_zhenzhi)
    RadioButton rbZhenzhi;
    @BindView(R.id.rb_pinggu)
    RadioButton rbPinggu;
    /**
     * Configured in initView as a single-pick selector with a camera option; both image slots
     * share it, so pickMode is what tells their results apart.
     */
    MultiImageSelector imageSelector;
    private List<String> selectedImages = new ArrayList<>();
    // 51: logo image, 19: introduction image
    private int pickMode = 0;
    /**
     * Parallel to mechanisms: spinner position i shows mechanisms.get(i), and both are rebuilt
     * together on each load.
     */
    String[] hospitalNames = {};
    /**
     * Parallel to projectCategories in the same way, so a service-type spinner position indexes
     * straight into that list.
     */
    String[] serviceTypeNames = {};
    List<ServiceAddBean.MechanismsBean> mechanisms = new ArrayList<>();
    List<ServerProjectCategoryEntity> projectCategories = new ArrayList<>();
    /**
     * Holds the server URL returned by the logo upload. The close button resets it to empty, and
     * submitService then sends an empty string.
     */
    private String logoUrl = "";
    private String introduceImgUrl = "";
    /**
     * Both ids stay 0 until a list with entries is loaded, and are sent unchanged in the submit
     * payload.
     */
    int mechanismId = 0;
    int categoryId = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_service;
    }

    @Override
    public String getTitleText() {
        return "添加服务";
    }

    @Override
    public void initView() {
        // Builds the picker once so every add-image click reuses the same configuration.
        imageSelector = MultiImageSelector.create();
        imageSelector.showCamera(true);
        imageSelector.single();
        imageSelector.origin((ArrayList<String>) selectedImages);
        rlImage.setVisibility(View.GONE);
        rlImage1.setVisibility(View.GONE);
        // The listener is registered against this exact URL, query string included, so the bar
        // only reacts to requests made to that address.
        ProgressManager.getInstance().addRequestLisenter(UrlConfig.cdnUrl + "app/upload/uploadImage.jhtml?imageType=project", new ProgressListener() {
            @Override
            public void onError(long id, Exception e) {
                pbUpload.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Shown on every progress tick and hidden again once the upload reports finished
                // or fails.
                pbUpload.setVisibility(View.VISIBLE);
                pbUpload.setProgress(progressInfo.getPercent());
                if (progressInfo.isFinish()) {
                    pbUpload.setVisibility(View.GONE);
                }
            }
        });
        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitService();
            }
        });
    }

    @Override
    public void initData() {
        // The safe key from the session is the only request parameter; loading is shown in onStart
        // and hidden on completion, error or data.
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("safeKeyValue", UserApplication.session.getSafeKey());
        Http.getInstance().getServiceAddContent(new Subscriber<ServiceAddBean>() {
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
            public void onNext(ServiceAddBean serviceAddBean) {
                hideLoading();
                // A null response or null list leaves the previous institutions and spinner
                // untouched.
                if (serviceAddBean != null && serviceAddBean.getMechanisms() != null) {
                    List<ServiceAddBean.MechanismsBean> mechanismList = serviceAddBean.getMechanisms();
                    mechanisms.clear();
                    mechanisms.addAll(mechanismList);
                    // Names are copied in list order so the spinner position and the mechanisms
                    // index match.
                    hospitalNames = new String[mechanisms.size()];
                    for (int i = 0; i < mechanisms.size(); i++) {
                        hospitalNames[i] = new String(mechanisms.get(i).getName());
                    }
                    setupHospitalSpinner();
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, userData);
    }

    private void showToast(String s) {
        ToastUtil.showToast(AddServiceActivity.this, s);
    }

    /**
     * Fills address and mechanismId from the first institution before any selection callback
     * arrives, so they already hold valid values right after loading.
     */
    private void setupHospitalSpinner() {
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, hospitalNames);
        if (mechanisms != null && mechanisms.size() > 0) {
            etAddress.setText(mechanisms.get(0).getAddress());
            mechanismId = mechanisms.get(0).getId();
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHospitalName.setAdapter(adapter);
        // Each selection updates address and mechanismId from that position and reloads that
        // institution's categories. Setting the adapter also makes Android report a selection for
        // position 0, so the first institution's categories load without user action.
        spHospitalName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
                if (mechanisms != null && mechanisms.size() > 0) {
                    etAddress.setText(mechanisms.get(position).getAddress());
                    mechanismId = mechanisms.get(position).getId();
                }
                // The category request is keyed by the selected institution's id; its result
                // replaces projectCategories completely.
                Http.getInstance().getServerProjectCategoryData(new Subscriber<List<ServerProjectCategoryEntity>>() {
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
                    public void onNext(List<ServerProjectCategoryEntity> serverProjectCategoryEntities) {
                        // An empty or null result clears the categories and blanks the four
                        // prefilled fields, so values from the previous institution do not carry
                        // over.
                        if (serverProjectCategoryEntities != null && serverProjectCategoryEntities.size() != 0) {
                            projectCategories.clear();
                            projectCategories.addAll(serverProjectCategoryEntities);
                        } else {
                            projectCategories.clear();
                            etProjectTitle.setText("");
                            etPrice.setText("");
                            etTime.setText("");
                            etDetail.setText("");
                        }
                        // With an empty list the array has length 0 and the loop never runs, so
                        // the second list is never indexed out of range.
                        serviceTypeNames = new String[projectCategories.size()];
                        for (int i = 0; i < projectCategories.size(); i++) {
                            serviceTypeNames[i] = new String(serverProjectCategoryEntities.get(i).getServerProjectCategoryName());
                        }
                        // Rebinding also resets categoryId to the new first category or 0.
                        setupServiceTypeSpinner();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }, mechanisms.get(position).getId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Defaults categoryId to the first category, or 0 when there is none. Rebinds the spinner on
     * every reload.
     */
    private void setupServiceTypeSpinner() {
        categoryId = 0;
        if (projectCategories != null && projectCategories.size() > 0) {
            categoryId = projectCategories.get(0).getServerProjectCategoryId();
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, serviceTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spServiceType.setAdapter(adapter);
        spServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
                // The position indexes projectCategories directly because the adapter was built
                // from serviceTypeNames in the same order.
                ServerProjectCategoryEntity entity = projectCategories.get(position);
                categoryId = entity.getServerProjectCategoryId();
                etProjectTitle.setText(entity.getSeoTitle());
                // The int cast drops any fraction before display, e.g. a price of 99.5 shows as
                // "99".
                etPrice.setText((int) entity.getPrice() + "");
                etTime.setText(entity.getTime() + "");
                etDetail.setText(entity.getSeoDescription());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void submitService() {
        // Stays empty when neither radio button is checked; this value is not validated before
        // sending.
        String serveType = "";
        if (rbZhenzhi.isChecked()) {
            serveType = "examine";
        } else if (rbPinggu.isChecked()) {
            serveType = "assess";
        }
        // Checks run in the order time, price, detail, title; the first empty field shows its
        // toast and nothing is sent. Images are optional.
        if (TextUtils.isEmpty(etTime.getText())) {
            showToast("请填写时间");
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            showToast("请填写价格");
        } else if (TextUtils.isEmpty(etDetail.getText())) {
            showToast("请填写详情");
        } else if (TextUtils.isEmpty(etProjectTitle.getText())) {
            showToast("请填写标题");
        } else {
            // The EditText values go into the map as their Editable objects. serviceGroup and mode
            // are fixed constants on every submit.
            HashMap<String, Object> data = new HashMap<>();
            data.put("SafeKey", UserApplication.session.getSafeKey());
            data.put("serveType", serveType);
            data.put("serviceGroup", "children");
            data.put("mode", "store");
            data.put("serverProjectCategory", categoryId);
            data.put("name", etProjectTitle.getText());
            data.put("price", etPrice.getText());
            data.put("time", etTime.getText());
            data.put("introduce", etDetail.getText());
            data.put("mechanismId", mechanismId);
            data.put("introduceImg", TextUtils.isEmpty(introduceImgUrl) ? "" : introduceImgUrl);
            data.put("logo", TextUtils.isEmpty(logoUrl) ? "" : logoUrl);
            Http.getInstance().uploadServiceProject(new Subscriber<UploadServiceResult>() {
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
                public void onNext(UploadServiceResult uploadServiceResult) {
                    // On success the screen closes with RESULT_CANCELED as its result code.
                    showToast("添加完成，等待审核");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }

                @Override
                public void onStart() {
                    showLoading();
                }
            }, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or crop leaves the current URLs and
        // previews unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request 18 is the picker for both image slots. pickMode decides which crop follows:
            // the logo crop comes back as UCrop.REQUEST_CROP, and the introduction crop is started
            // with request code 1111.
            if (requestCode == 18) {
                // Only the first path is used, matching the single-pick mode set in initView.
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (pickMode == 51) {
                    MediaUtil.cropImage(Uri.fromFile(new File(paths.get(0))), this);
                } else if (pickMode == 19) {
                    MediaUtil.cropImage(Uri.fromFile(new File(paths.get(0))), this, 1111, 75, 28);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Uploads the cropped logo file; the preview shows the local cropped image, and
                // the server URL is kept for submitService.
                final Uri imageURL = UCrop.getOutput(data);
                Http.getInstance().uploadProject(new SimpleSubscriber<LoginState>(this) {
                    @Override
                    public void onNext(LoginState loginState) {
                        ToastUtil.showShortToast("上传成功");
                        logoUrl = loginState.getUrl();
                        AppHelper.loadLocalImage(imageURL, ivUpload);
                        rlImage.setVisibility(View.VISIBLE);
                    }
                }, new File(imageURL.getPath()));
            } else if (requestCode == 1111) {
                final Uri imageURL = UCrop.getOutput(data);
                Http.getInstance().uploadProjectInroduce(new SimpleSubscriber<LoginState>() {
                    @Override
                    public void onNext(LoginState loginState) {
                        ToastUtil.showShortToast("上传成功");
                        introduceImgUrl = loginState.getUrl();
                        AppHelper.loadLocalImage(imageURL, ivUpload1);
                        rlImage1.setVisibility(View.VISIBLE);
                    }
                }, new File(imageURL.getPath()));
            }
        }
    }

    /**
     * Close buttons hide a preview and clear its URL; add buttons set pickMode before opening the
     * shared picker. Clicks on rl_image and iv_upload_1 also reach this method but match no case,
     * so they do nothing.
     */
    @OnClick({R.id.tv_cha, R.id.rl_image, R.id.iv_add, R.id.iv_upload_1, R.id.tv_cha_1, R.id.iv_add_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cha:
                rlImage.setVisibility(View.GONE);
                logoUrl = "";
                break;
            case R.id.iv_add:
                // The mode is set before the picker starts because onActivityResult reads it when
                // the picked path comes back.
                pickMode = 51;
                PermissionUtil.checkAndRequestPermissions(this, new String[]{MediaUtil.READ_IMAGES},
                        "示例应用需要一定的权限才能正常运行", 0x6f);
                imageSelector.start(this, 18);
                break;
            case R.id.tv_cha_1:
                rlImage1.setVisibility(View.GONE);
                introduceImgUrl = "";
                break;
            case R.id.iv_add_1:
                pickMode = 19;
                PermissionUtil.checkAndRequestPermissions(this, new String[]{MediaUtil.READ_IMAGES},
                        "示例应用需要一定的权限才能正常运行", 0x6f);
                imageSelector.start(this, 18);
                break;
        }
    }
}
