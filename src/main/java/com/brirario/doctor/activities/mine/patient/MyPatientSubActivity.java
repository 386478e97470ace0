/*
 * Shows one patient's summary and links to their personal details and their records. onCreate
 * takes the patient id from the launching intent and starts loadPatientDetail, whose subscriber
 * hands the response to bindPatientDetail on success or shows a toast on failure.
 * bindPatientDetail fills the header views and also stores patientMemberId. onViewClicked reads
 * that value later, when it opens the records screen. So the records button only carries a real id
 * once the detail request has succeeded.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MaskUtil;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.PatientDetailBean;
import com.brirario.doctor.network.Http;

import java.util.HashMap;

import rx.Subscriber;

public class MyPatientSubActivity extends BaseThemeActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_jianhuren_shouji)
    TextView tvJianhurenShouji;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_kangfucishu)
    TextView tvKangfucishu;
    @BindView(R.id.tv_jiqibingkuang)
    TextView tvJiqibingkuang;
    @BindView(R.id.tv_kangfuxiangmu)
    TextView tvKangfuxiangmu;
    @BindView(R.id.ll_gerenxinxi)
    LinearLayout llGerenxinxi;
    @BindView(R.id.ll_bingliguanli)
    LinearLayout llBingliguanli;
    String patientId = "";
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.im_sex)
    ImageView imSex;
    /**
     * Set from this screen's loaded detail, read when the records screen opens, and 0 until the
     * detail arrives.
     */
    private int patientMemberId;

    @BindView(R.id.back1)
    RelativeLayout back1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patient);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, so patientId can end up null
            // here; the info button checks for that before opening the next screen.
            patientId = intent.getStringExtra("patientID");//接受到到是字符串
            loadPatientDetail();
        }
    }

    /**
     * The request is keyed "patientMemberId" but carries the string patientId taken from the
     * intent.
     */
    private void loadPatientDetail() {
        final HashMap<String, Object> params =  new HashMap<>();
        params.put("patientMemberId",patientId);
        // The loading indicator is shown in onStart and hidden in each of the other callbacks, so
        // it clears on success, on completion and on error. Calling hide twice, in onNext and then
        // onCompleted, is expected on the success path.
        Http.getInstance().getSuffererDetail(new Subscriber<PatientDetailBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(PatientDetailBean patientDetailBean) {
                hideLoading();
                bindPatientDetail(patientDetailBean);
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


    /**
     * Each field is written only when the server sent a usable value. Null text and zero numbers
     * leave the layout's own placeholder text in place, so an age of 0 shows no "(0岁)".
     * patientMemberId is assigned before any of those checks, so it is set whenever the response
     * has a data body.
     */
    private void bindPatientDetail(PatientDetailBean data) {
        if (data != null && data.getData() != null) {
            PatientDetailBean.DataBean bean = data.getData();
            patientMemberId = bean.getId();
            if (bean.getName() != null)
                tvName.setText(bean.getName());
            if (bean.getAge() != 0)
                tvAge.setText("(" + bean.getAge() + "岁)");
            // The guard checks only the mobile number; the guardian's name is joined in as is. The
            // number is passed through MaskUtil.maskRange with the bounds 3 and 7 before it is
            // shown.
            if (bean.getParentMobile() != null)
                tvJianhurenShouji.setText(bean.getParentName()+":"+MaskUtil.maskRange(bean.getParentMobile(),3,7));
            if (bean.getMechanism() != null)
                tvOrganization.setText(bean.getMechanism());
            // Only "female" and "male", in any letter case, change the icon. Any other value keeps
            // whatever drawable the layout already set.
            if (bean.getSex()!=null){
                if (bean.getSex().equalsIgnoreCase("female")){
                    imSex.setImageResource(R.drawable.ic_nv);
                }
                if (bean.getSex().equalsIgnoreCase("male")){
                    imSex.setImageResource(R.drawable.ic_nan);
                }
            }
            // firstTime is a long timestamp that DateUtil.formatDay turns into a day string. A
            // value of 0 is treated as "never visited", and the line is skipped.
            if (bean.getFirstTime()!=0){
                long time=bean.getFirstTime();
                tvIntro.setText("首次就诊时间："+ DateUtil.formatDay(time));
            }
            if (bean.getRecoveryCount()!=0)
                tvKangfucishu.setText("康复次数："+bean.getRecoveryCount()+"次");
            if (bean.getAssessResult()!=null)
                tvJiqibingkuang.setText("最近病况："+bean.getAssessResult());
            AppHelper.loadCircleImage(data.getData().getLogo(), ivAvatar);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_gerenxinxi, R.id.ll_bingliguanli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_gerenxinxi:
                // patientId is null only when the launching intent had no "patientID" extra.
                // Appending "" turns the value back into a string for the next screen.
                if (patientId != null) {
                    Intent intent = new Intent(this, MyPatientInfoActivity.class);
                    intent.putExtra("patientID", patientId + "");
                    startActivity(intent);
                }
                break;
            case R.id.ll_bingliguanli:
                // patientMemberId is still 0 here if the detail request has not returned.
                // mechanismId is passed through from this screen's own intent, defaulting to 0.
                // isJustShow=false tells the records screen this is the editable view.
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("patientMemberId", patientMemberId);
                if(getIntent() != null){
                    intent.putExtra("mechanismId", getIntent().getIntExtra("mechanismId", 0));
                }
                intent.putExtra("isJustShow", false);
                startActivity(intent);
                break;
        }
    }
}
