/*
 * Edits one assessment report, choosing between update and create by whether a report was loaded.
 * initData fetches the order's report only when the screen has an order. If one exists, its id is
 * kept in assessReportId and the fields are filled. save then sends the three fields to
 * updateReport with that id. Otherwise it sends them to addAassessReport with either the order id
 * or the patient member id. Saving before the load returns finds the id still 0 and creates a new
 * report.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.EditText;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.Record2Entity;
import com.brirario.doctor.entity.ReportCallbackEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

/**
 * Assessment report of an order ("orderId"), or of a patient without an order ("has_order" false,
 * "patientMemberId"). An order's existing report is loaded and updated; otherwise a new one is
 * added.
 */
public class AssessmentActivity extends BaseActionbarActivity {

    private EditText etDisease;
    private EditText etNowExplain;
    private EditText etAssessResult;
    //已有报告的id, 0 表示新建
    private int assessReportId;

    @Override
    public String getTitleText() {
        return "评估报告";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    public void initView() {
        etDisease = (EditText) findViewById(R.id.et_disease);
        etNowExplain = (EditText) findViewById(R.id.et_now_explain);
        etAssessResult = (EditText) findViewById(R.id.et_assess_result);
        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpanTextUtil.hasEmptyFieldWithToast(etDisease, etNowExplain, etAssessResult))
                    save();
            }
        });
    }

    @Override
    public void initData() {
        // Without an order there is nothing to load, so the form starts empty and assessReportId
        // stays 0.
        if (!getIntent().getBooleanExtra("has_order", true))
            return;
        Http.getInstance().getAssessReport(new SimpleSubscriber<ReportCallbackEntity>(this) {
            @Override
            public void onNext(ReportCallbackEntity entity) {
                Record2Entity.AssessReportEntity report = entity.getAssessReport();
                // A null report means the order has none yet; the id stays 0, so saving will
                // create one.
                if (report != null) {
                    assessReportId = report.getId();
                    etDisease.setText(report.getDiseaseName());
                    etNowExplain.setText(report.getNowExplain());
                    etAssessResult.setText(report.getAssessResult());
                }
            }
        }, getIntent().getIntExtra("orderId", 0));
    }

    private void save() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("diseaseName", etDisease.getText().toString());
        params.put("nowExplain", etNowExplain.getText().toString());
        params.put("assessResult", etAssessResult.getText().toString());
        // One subscriber serves both requests, so update and create end the same way: a toast,
        // then the screen closes.
        SimpleSubscriber<LoginState> subscriber = new SimpleSubscriber<LoginState>(this) {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("保存成功");
                finish();
            }
        };
        // Example: a loaded report with id 42 sends assessReportId 42 to updateReport, with no
        // order or patient id.
        if (assessReportId != 0) {
            params.put("assessReportId", assessReportId);
            Http.getInstance().updateReport(subscriber, params);
        } else {
            // The defaults differ: an absent orderId sends 0, an absent patientMemberId sends -1.
            if (getIntent().getBooleanExtra("has_order", true))
                params.put("orderId", getIntent().getIntExtra("orderId", 0));
            else
                params.put("patientMemberId", getIntent().getIntExtra("patientMemberId", -1));
            Http.getInstance().addAassessReport(subscriber, params);
        }
    }
}
