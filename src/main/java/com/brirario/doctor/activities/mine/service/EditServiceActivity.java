/*
 * Lets the user edit an existing service project. initView reads the project id from the launching
 * intent, ties a progress bar to image uploads, prepares a single-image picker and adds a save
 * button to the action bar; initData then fetches the project and bindProject fills the form.
 * Replacing the logo or the detail image runs pick, crop and upload through successive
 * onActivityResult calls, and the URL each upload returns is kept in a field that submitProject
 * sends in place of the loaded original. pickTarget carries which image is being replaced from the
 * click in onViewClicked to the picker result.
 */
package com.brirario.doctor.activities.mine.service;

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
import com.brirario.doctor.entity.ServiceReviewBean;
import com.brirario.doctor.entity.UploadServiceResult;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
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

public class EditServiceActivity extends BaseActionbarActivity {
    /**
     * Built once in initView in single mode with the camera shown, and reused for both the logo
     * pick and the detail pick, each started with request code 18.
     */
    MultiImageSelector imageSelector;
    /**
     * Handed to the picker as its origin list; the cast to ArrayList in initView holds because the
     * list is created as one here.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Set in onViewClicked just before the picker opens and read when request 18 returns: 51 uses
     * the default crop, whose result arrives as UCrop.REQUEST_CROP, and 19 uses a crop that
     * returns with request code 1111. Any other value, such as the initial 0, drops the picked
     * image.
     */
    private int pickTarget = 0; // 51 为 Logo ,19 为详情

    /**
     * Both arrays start empty and bindProject replaces each with a one-element array, so each
     * spinner only ever offers the single value loaded from the server.
     */
    String[] hospitalNames = new String[0];
    String[] serviceTypeNames = new String[0];

    @BindView(R.id.iv_upload_1)
    ImageView ivUpload1;
    @BindView(R.id.tv_cha_1)
    ImageView tvCha1;
    @BindView(R.id.rl_image_1)
    RelativeLayout rlImage1;
    @BindView(R.id.iv_add_1)
    ImageView ivAdd1;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rb_zhenzhi)
    RadioButton rbZhenzhi;
    @BindView(R.id.rb_pinggu)
    RadioButton rbPinggu;
    @BindView(R.id.rg_service_type)
    RadioGroup rgServiceType;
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
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.pb_upload)
    ProgressBar pbUpload;
    @BindView(R.id.tv_cha)
    ImageView tvCha;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;

    /**
     * logoUrl and introduceImgUrl hold URLs returned by uploads made on this screen, with empty
     * meaning none. submitProject then falls back to originalLogo or originalIntroduceImg, which
     * bindProject copies from the server.
     */
    private String logoUrl = "";
    private String originalLogo = "";
    private String originalIntroduceImg = "";
    private String introduceImgUrl = "";
    /**
     * Replaced in initView whenever an intent exists, so a missing "projectID" extra leaves this
     * null rather than "0".
     */
    String projectId = "0";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_myservice_edit;
    }

    @Override
    public String getTitleText() {
        return "修改服务";
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            projectId = intent.getStringExtra("projectID");
        }

        //监听图片上传进度
        ProgressManager.getInstance().addRequestLisenter(UrlConfig.cdnUrl + "app/upload/uploadImage.jhtml?imageType=project", new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The listener is keyed by the upload URL, so only requests to that address move
                // the bar. Each callback shows the bar and sets the percent, and the bar is hidden
                // again once the transfer reports finished.
                pbUpload.setVisibility(View.VISIBLE);
                pbUpload.setProgress(progressInfo.getPercent());
                if (progressInfo.isFinish()) {
                    pbUpload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(long id, Exception e) {
                // A failed upload also hides the bar, so it never stays stuck part way.
                pbUpload.setVisibility(View.GONE);
            }
        });

        imageSelector = MultiImageSelector.create();
        imageSelector.showCamera(true);
        imageSelector.single();
        imageSelector.origin((ArrayList<String>) selectedPaths);
        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProject();
            }
        });
    }

    @Override
    public void initData() {
        // The project is requested by its id alone. Loading is shown at start and hidden on a
        // result, on completion and on error, and errors only show their message as a toast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", projectId);//项目id
        Http.getInstance().getServiceReviewContent(new Subscriber<ServiceReviewBean>() {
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
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(ServiceReviewBean bean) {
                hideLoading();
                bindProject(bean);

            }
        }, map);
    }

    private void bindProject(ServiceReviewBean bean) {
        // A null bean or a null project leaves the whole form untouched.
        if (bean != null && bean.getProject() != null) {

            ServiceReviewBean.ProjectBean project = bean.getProject();

            //服务类型单选框
            if (project.getServeType() != null) {
                String serveType = project.getServeType();
                // The match ignores case: "assess" checks rbPinggu, "examine" checks rbZhenzhi,
                // and any other value leaves both buttons unchecked.
                if (serveType.equalsIgnoreCase("assess")) {
                    rbPinggu.setChecked(true);
                }
                if (serveType.equalsIgnoreCase("examine")) {
                    rbZhenzhi.setChecked(true);
                }
            }

            //设置医院名称

            if (project.getMechanismName() != null) {
                String mechanismName = project.getMechanismName();
                // The hospital name becomes the only spinner entry. The address is filled only
                // when a name is present.
                hospitalNames = new String[1];
                hospitalNames[0] = new String(mechanismName);
                etAddress.setText(project.getMechanismAddress());

                setupHospitalSpinner();
            }

            //设置服务项目

            if (project.getName() != null) {
                etProjectTitle.setText(project.getName());
            }

            //服务类型
            if (project.getServerProjectCategoryName() != null) {
                // The category name becomes the only service-type spinner entry.
                serviceTypeNames = new String[1];
                serviceTypeNames[0] = new String(project.getServerProjectCategoryName());

                setupServiceTypeSpinner();
            }
            //服务价格
            if (project.getPrice() != 0) {
                etPrice.setText(String.valueOf(project.getPrice()));
            }

            //服务时间
            if (project.getTime() != 0) {
                etTime.setText(String.valueOf(project.getTime()));
            }
            //项目详解
            if (project.getIntroduce() != null) {
                etDetail.setText(project.getIntroduce());
            }

            //logo
            AppHelper.loadImage(bean.getProject().getLogo(), ivUpload);

            //intro
            AppHelper.loadImage(bean.getProject().getIntroduceImg(), ivUpload1);

            // Kept so a save with no new upload resends the images the project already had.
            originalLogo = bean.getProject().getLogo();
            originalIntroduceImg = bean.getProject().getIntroduceImg();

            // Both previews are shown whether or not the server returned an image URL.
            ivUpload.setVisibility(View.VISIBLE);

            ivUpload1.setVisibility(View.VISIBLE);

            // The type buttons are locked once the project loads; the save request carries no
            // service-type key.
            rbZhenzhi.setClickable(false);
            rbPinggu.setClickable(false);
        }
    }

    private void showToast(String message) {
        ToastUtil.showToast(EditServiceActivity.this, message);
    }

    /**
     * 设置医院名称下拉框
     */
    private void setupHospitalSpinner() {
        // Builds an adapter over the current hospitalNames, so it must run after the array is
        // replaced. On each selection the shown row's text is centred by casting the row view to
        // TextView, which matches simple_spinner_item.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hospitalNames);
        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHospitalName.setAdapter(arrayAdapter);
        spHospitalName
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        TextView text = (TextView) view;
                        text.setGravity(Gravity.CENTER_HORIZONTAL);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * 设置服务类型下拉框
     */
    private void setupServiceTypeSpinner() {
        // Same pattern as setupHospitalSpinner, over serviceTypeNames.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serviceTypeNames);
        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spServiceType.setAdapter(arrayAdapter);
        spServiceType
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        TextView text = (TextView) view;
                        text.setGravity(Gravity.CENTER_HORIZONTAL);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * 保存
     */
    private void submitProject() {
        // Fields are checked in the order time, price, detail, title. The first empty one shows
        // its toast and no request is sent.
        if (TextUtils.isEmpty(etTime.getText())) {
            showToast("请填写时间");
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            showToast("请填写价格");
        } else if (TextUtils.isEmpty(etDetail.getText())) {
            showToast("请填写详情");
        } else if (TextUtils.isEmpty(etProjectTitle.getText())) {
            showToast("请填写标题");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The session key authenticates the call. serviceGroup and mode are fixed values, and
            // the service type is not sent.
            map.put("SafeKey", UserApplication.session.getSafeKey());
            map.put("serviceGroup", "children");
            map.put("mode", "store");
            map.put("name", etProjectTitle.getText());
            map.put("price", etPrice.getText());
            map.put("time", etTime.getText());
            map.put("introduce", etDetail.getText());
            map.put("id", projectId);
            // An empty uploaded URL, whether never uploaded or cleared by the remove icon, falls
            // back to the image loaded from the server.
            map.put("introduceImg", TextUtils.isEmpty(introduceImgUrl) ? originalIntroduceImg : introduceImgUrl);
            map.put("logo", TextUtils.isEmpty(logoUrl) ? originalLogo : logoUrl);
            // On success the screen shows a toast, sets RESULT_CANCELED and finishes. On failure
            // it stays open with the error message.
            Http.getInstance().updatServiceProject(new Subscriber<UploadServiceResult>() {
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
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onNext(UploadServiceResult o) {
                    hideLoading();
                    showToast("添加完成，等待审核");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled pick or crop is ignored.
        if (resultCode == RESULT_OK) {
            // Request 18 is the picker. In single mode the "select_result" list holds the chosen
            // file, and only its first entry is used.
            if (requestCode == 18) {
                final List<String> paths = imageReturnedIntent.getStringArrayListExtra("select_result");
                if (pickTarget == 51) {
                    // Default crop; its result comes back under UCrop.REQUEST_CROP and is uploaded
                    // as the logo.
                    MediaUtil.cropImage(Uri.fromFile(new File(paths.get(0))), this);
                } else {
                    if (pickTarget == 19) {
                        // The explicit 1111 request code routes the crop result to the
                        // detail-image branch below.
                        MediaUtil.cropImage(Uri.fromFile(new File(paths.get(0))), this, 1111, 75, 28);
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is uploaded. On success logoUrl takes the returned URL, the
                // local crop is shown in ivUpload and its container becomes visible.
                final Uri imageUri = UCrop.getOutput(imageReturnedIntent);
                Http.getInstance().uploadProject(new SimpleSubscriber<LoginState>(this) {
                    @Override
                    public void onNext(LoginState o) {
                        handleResult(o);
                    }

                    public void handleResult(LoginState result) {
                        ToastUtil.showShortToast("上传成功");
                        logoUrl = result.getUrl();
                        AppHelper.loadLocalImage(imageUri, ivUpload);
                        rlImage.setVisibility(View.VISIBLE);
                    }
                }, new File(imageUri.getPath()));
            } else if (requestCode == 1111) {
                // Mirrors the logo branch but fills introduceImgUrl and ivUpload1, and builds its
                // subscriber without the activity.
                final Uri imageUri = UCrop.getOutput(imageReturnedIntent);
                Http.getInstance().uploadProjectInroduce(new SimpleSubscriber<LoginState>() {
                    @Override
                    public void onNext(LoginState o) {
                        handleResult(o);
                    }

                    public void handleResult(LoginState result) {
                        ToastUtil.showShortToast("上传成功");
                        introduceImgUrl = result.getUrl();
                        AppHelper.loadLocalImage(imageUri, ivUpload1);
                        rlImage1.setVisibility(View.VISIBLE);
                    }
                }, new File(imageUri.getPath()));
            }
        }
    }

    /**
     * The remove icons hide their container and clear the uploaded URL, so a save reverts to the
     * original image. The add icons set pickTarget and open the picker. rl_image, iv_upload and
     * iv_upload_1 are bound too but match no case, so their clicks do nothing.
     */
    @OnClick({R.id.tv_cha, R.id.iv_add, R.id.tv_cha_1, R.id.iv_add_1, R.id.tv_delete, R.id.rl_image, R.id.iv_upload, R.id.iv_upload_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cha:
                rlImage.setVisibility(View.GONE);
                logoUrl = "";
                break;
            case R.id.iv_add:
                pickTarget = 51;
                imageSelector.start(this, 18);
                break;
            case R.id.tv_cha_1:
                rlImage1.setVisibility(View.GONE);
                introduceImgUrl = "";
                break;
            case R.id.iv_add_1:
                pickTarget = 19;
                imageSelector.start(this, 18);
                break;
            case R.id.tv_delete:
                // Deletes the project by projectId. On success it shows a toast and finishes with
                // RESULT_CANCELED.
                Http.getInstance().deleteProject(new SimpleSubscriber<LoginState>(this) {
                    @Override
                    public void onNext(LoginState o) {
                        handleResult(o);
                    }

                    public void handleResult(LoginState result) {
                        ToastUtil.showShortToast("删除成功！");
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }, projectId);
                break;
        }
    }
}
