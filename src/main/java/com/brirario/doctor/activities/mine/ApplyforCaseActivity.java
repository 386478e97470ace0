/*
 * Lets a user look up patient members by mobile number and send a case request for one of them.
 * Tapping tv_execute checks the entry length and calls searchPatients, which fills patientList and
 * refreshes patientAdapter. Tapping tv_enter calls applyForCase, which reads the checked list
 * position, takes the matching entry from patientList and sends its id with the session's SafeKey.
 * Both requests show a loading view while they run and report errors as a toast; a successful
 * application closes the screen.
 */
package com.brirario.doctor.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.MessageResultBean;
import com.brirario.doctor.entity.PatientSearchBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class ApplyforCaseActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_execute)
    TextView tvExecute;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Looked up with findViewById in onCreate rather than through a binding annotation.
     */
    public ListView listPatient;

    /**
     * Backing data for patientAdapter. It is cleared and refilled in place, and then
     * notifyDataSetChanged is called.
     */
    private List<PatientSearchBean.PatientMemberListBean> patientList = new ArrayList<>();
    private PatientListAdapter patientAdapter;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;

    private void searchPatients(String value) {
        final Subscriber<PatientSearchBean> onNextSubscriber = new Subscriber<PatientSearchBean>() {
            public void onSuccess(PatientSearchBean model) {
                hideLoading();
                // A null result or an empty member list leaves the earlier results on screen; only
                // a non-empty list replaces them.
                if(model==null)return;
                if(model.getPatientMemberList().size()>0){
                    patientList.clear();
                    patientList.addAll(model.getPatientMemberList());
                    patientAdapter.notifyDataSetChanged();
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
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showShortToast(throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onNext(PatientSearchBean model) {
                onSuccess(model);
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile",value);
        Http.getInstance().getPatientList(onNextSubscriber,params);
    }

    private void applyForCase() {
        // The checked position is used as an index into patientList, the list the adapter was
        // built over.
        int position = listPatient.getCheckedItemPosition();
        // nothing selected yet
        if (position < 0 || position >= patientList.size()) {
            return;
        }
        PatientSearchBean.PatientMemberListBean patient = patientList.get(position);
        // The request is sent only when the patient id is zero or more; otherwise the tap does
        // nothing.
        if (patient.getId()>=0) {
            final Subscriber<MessageResultBean> onNextSubscriber = new Subscriber<MessageResultBean>() {
                public void onSuccess(MessageResultBean model) {
                    hideLoading();
                    if (model == null) return;
                    // isType() decides the outcome: true shows the success toast and closes the
                    // screen, false shows the no-case message and keeps the screen open.
                    if (model.isType()) {
                        ToastUtil.showToast(ApplyforCaseActivity.this,"申请成功，请等待审核！");
                        finish();
                    }else {
                        ToastUtil.showToast(ApplyforCaseActivity.this,"无病例信息！");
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
                public void onError(Throwable throwable) {
                    hideLoading();
                    ToastUtil.showShortToast(throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onNext(MessageResultBean model) {
                    onSuccess(model);
                }
            };
            HashMap<String, Object> params = new HashMap<>();
            // The SafeKey is read from UserApplication.session at the moment the request is built.
            params.put("SafeKey", UserApplication.session.getSafeKey());
            params.put("id",patient.getId());
            Http.getInstance().getPatientCase(onNextSubscriber,params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor_case);
        ButterKnife.bind(this);
        // The adapter is set up over patientList here, so searchPatients and applyForCase rely on
        // onCreate having run first.
        listPatient = ((ListView) findViewById(R.id.list_patient));
        patientAdapter = new PatientListAdapter(this,patientList);
        listPatient.setAdapter(patientAdapter);
        listPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_execute, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_execute:
                // The entry must be longer than 10 characters: a 10-character entry gets the
                // prompt toast, while an 11-character one is searched.
                if (etPhonenumber.getText() != null && etPhonenumber.getText().length()>10){
                    searchPatients(etPhonenumber.getText().toString());
                }else {
                    ToastUtil.showToast(ApplyforCaseActivity.this,"请输入手机号！");
                }
                break;
            case R.id.tv_enter:
                applyForCase();
                break;
        }
    }

}
