/*
 * Loads one patient's record by the patientID in the launch intent and fills two labelled groups
 * of text views. One group holds the patient member record; the other holds the member record,
 * shown in the views ending in 1 plus the address and registration views. onCreate binds the views
 * before loadPatientInfo starts the request, because the callback writes into them. Each field is
 * written only when the server sent a value, so a missing value leaves the layout's text in place.
 * The back icon closes the screen.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.PatientInfoBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;

public class MyPatientInfoActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_minzu)
    TextView tvMinzu;
    @BindView(R.id.tv_chushengriqi)
    TextView tvChushengriqi;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_jiandangriqi)
    TextView tvJiandangriqi;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_sex_1)
    TextView tvSex1;
    @BindView(R.id.tv_minzu_1)
    TextView tvMinzu1;
    @BindView(R.id.tv_chushengriqi_1)
    TextView tvChushengriqi1;
    @BindView(R.id.tv_phone_1)
    TextView tvPhone1;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_1)
    TextView tvAddress1;
    @BindView(R.id.tv_zhuceriqi)
    TextView tvZhuceriqi;
    /**
     * Stays empty until onCreate reads the extra. It becomes null if the intent has no patientID,
     * and that null is still sent with the request.
     */
    String patientId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patient_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent nothing is requested, and every view keeps its layout text.
        if (intent != null) {
            patientId = intent.getStringExtra("patientID");
            loadPatientInfo();
        }
    }

    private void showPatientInfo(PatientInfoBean patientInfo) {
        PatientInfoBean.MemberBean memberBean;
        PatientInfoBean.PatientMemberBean patientMemberBean;
        // A null result changes nothing. Both sub-records are read without a null check, so the
        // bean must contain them.
        if (patientInfo != null) {
            memberBean = patientInfo.getMember();
            if (memberBean.getMemberName() != null) {
                tvName1.setText("姓名：" + memberBean.getMemberName());
            }
            if (memberBean.getMemberGender() != null) {
                // Gender is matched without regard to case: "MALE" or "male" gives 男, "Female"
                // gives 女, and any other value leaves the label with nothing after it.
                String gender = "";
                if (memberBean.getMemberGender().equalsIgnoreCase("male")) {
                    gender = "男";
                }
                if (memberBean.getMemberGender().equalsIgnoreCase("female")) {
                    gender = "女";
                }
                tvSex1.setText("性别：" + gender);
            }
            if (memberBean.getMemberNation() != null) {
                tvMinzu1.setText("民族：" + memberBean.getMemberNation());
            }
            // A birth date of 0 is taken as unset and leaves the view untouched; other values go
            // through DateUtil.formatDay.
            if (memberBean.getMemberBirth() != 0) {
                tvChushengriqi1.setText("出生日期：" + DateUtil.formatDay(memberBean.getMemberBirth()));
            }
            if (memberBean.getMemberMobile() != null) {
                tvPhone1.setText("联系电话：" + memberBean.getMemberMobile());
            }
            // The area address is the household address with its area in front.
            if (memberBean.getMemberAreaAddress() != null) {
                tvAddress.setText("户籍地址：" + memberBean.getMemberAreaAddress());
            }
            if (memberBean.getMemberAddress() != null) {
                tvAddress1.setText("常居地址：" + memberBean.getMemberAddress());
            }
            if (memberBean.getMemberCreateDate() != 0) {
                tvZhuceriqi.setText("注册时间：" + DateUtil.formatDay(memberBean.getMemberCreateDate()));
            }
            // The same rules are repeated for the patient member record, which fills the views
            // without the 1 suffix.
            patientMemberBean = patientInfo.getPatientMember();
            if (patientMemberBean.getPatientMemberName() != null) {
                tvName.setText("姓名：" + patientMemberBean.getPatientMemberName());
            }
            if (patientMemberBean.getGender() != null) {
                String gender = "";
                if (patientMemberBean.getGender().equalsIgnoreCase("male")) {
                    gender = "男";
                }
                if (patientMemberBean.getGender().equalsIgnoreCase("female")) {
                    gender = "女";
                }
                tvSex.setText("性别：" + gender);
            }
            if (patientMemberBean.getNation() != null) {
                tvMinzu.setText("民族：" + patientMemberBean.getNation());
            }
            if (patientMemberBean.getBirth() != 0) {
                tvChushengriqi.setText("出生日期：" + DateUtil.formatDay(patientMemberBean.getBirth()));
            }
            if (patientMemberBean.getMobile() != null) {
                tvPhone.setText("联系电话：" + patientMemberBean.getMobile());
            }
            if (patientMemberBean.getCreateDate() != 0) {
                tvJiandangriqi.setText("建档日期：" + DateUtil.formatDay(patientMemberBean.getCreateDate()));
            }
        }
    }

    private void loadPatientInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The request takes a map, and the id goes in under patientMemberId as the string read
        // from the intent.
        hashMap.put("patientMemberId", patientId);
        Http.getInstance().getSuffererInfo(new Subscriber() {
            // Runs for the delivered bean and hides the loading indicator itself; onCompleted then
            // hides it again.
            public void onPatientInfoLoaded(PatientInfoBean patientInfo) {
                hideLoading();
                MyPatientInfoActivity.this.showPatientInfo(patientInfo);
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
            public void onNext(Object o) {
                // The raw subscriber hands over Object, which is cast here to the expected bean.
                onPatientInfoLoaded((PatientInfoBean) o);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, hashMap);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
