/*
 * Builds a recovery plan from a multiple-choice list of projects and four text fields. initView
 * reads the report id, which a subclass may replace before initData runs. initData loads the
 * selectable projects, either by report or by organisation, and fills the list. submit joins the
 * ids of the checked rows and posts the plan to one of two endpoints. It picks the endpoint with
 * the same has_order flag used for the load. The projects field and the list rows share positions,
 * and submit relies on that.
 */
package com.brirario.doctor.activities.mine.patient;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.CommitPlanEntity;
import com.brirario.doctor.entity.ServerProjectCategoryEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recovery plan for an assessment report ("assessReportId"), or, with "has_order" false, for a
 * patient ("patientMemberId") of an organisation ("mechanismId"). The projects to choose from come
 * from the report or the organisation.
 */
public class CommitPlanActivity extends BaseActionbarActivity {

    private EditText etStartTime;
    private EditText etEndTime;
    private EditText etShortTarget;
    private EditText etLongTarget;
    private ListView lvProject;
    /**
     * Kept in the same order as the list rows, so the row at position i is projects.get(i).
     */
    private List<ServerProjectCategoryEntity> projects = new ArrayList<>();
    /**
     * Protected so a subclass can set it before initData runs; it is 0 when the extra is absent.
     */
    protected int assessReportId;

    @Override
    public String getTitleText() {
        return "康复计划";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_commit_plan;
    }

    @Override
    public void initView() {
        assessReportId = getIntent().getIntExtra("assessReportId", 0);
        etStartTime = (EditText) findViewById(R.id.et_start_time);
        etEndTime = (EditText) findViewById(R.id.et_end_time);
        etShortTarget = (EditText) findViewById(R.id.et_short_target);
        etLongTarget = (EditText) findViewById(R.id.et_long_target);
        lvProject = (ListView) findViewById(R.id.lv_project);
        // Multiple choice lets getCheckedItemPositions report every ticked row in submit.
        lvProject.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        actionBar.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpanTextUtil.hasEmptyFieldWithToast(etStartTime, etEndTime, etShortTarget, etLongTarget))
                    submit();
            }
        });
    }

    @Override
    public void initData() {
        SimpleSubscriber<CommitPlanEntity> subscriber = new SimpleSubscriber<CommitPlanEntity>(this) {
            @Override
            public void onNext(CommitPlanEntity entity) {
                // Cleared before refilling, so a repeated load does not append duplicates and
                // positions stay aligned with the new adapter.
                projects.clear();
                projects.addAll(entity.getServerProjectCategoryList());
                List<String> names = new ArrayList<>();
                for (ServerProjectCategoryEntity project : projects)
                    names.add(project.getServerProjectCategoryName());
                // Setting a new adapter clears any earlier checks.
                lvProject.setAdapter(new ArrayAdapter<>(CommitPlanActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
            }
        };
        // When has_order is absent it defaults to true, and projects are loaded by report id.
        if (getIntent().getBooleanExtra("has_order", true))
            Http.getInstance().planData(subscriber, assessReportId);
        else
            Http.getInstance().planDatas(subscriber, getIntent().getIntExtra("mechanismId", -1));
    }

    private void submit() {
        // 选中项目的id, 逗号分隔
        StringBuilder ids = new StringBuilder();
        // Maps positions to checked state; positions not in the map read as false.
        SparseBooleanArray checked = lvProject.getCheckedItemPositions();
        // Example: rows 0 and 2 ticked, with ids 5 and 9, build "5,9"; a comma goes before every
        // id except the first.
        for (int i = 0; i < projects.size(); i++) {
            if (checked.get(i)) {
                if (ids.length() > 0)
                    ids.append(",");
                ids.append(projects.get(i).getServerProjectCategoryId());
            }
        }
        // If no project is ticked, a toast stops the submit before any request is sent.
        if (ids.length() == 0) {
            ToastUtil.showShortToast("请选择康复项目");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", etStartTime.getText().toString());
        params.put("endTime", etEndTime.getText().toString());
        params.put("shortTarget", etShortTarget.getText().toString());
        params.put("longTarget", etLongTarget.getText().toString());
        params.put("recoveryProject", ids.toString());
        SimpleSubscriber<LoginState> subscriber = new SimpleSubscriber<LoginState>(this) {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("提交成功");
                finish();
            }
        };
        // Branches on the same flag as initData, so the plan goes to the endpoint that matches how
        // the projects were loaded.
        if (getIntent().getBooleanExtra("has_order", true)) {
            params.put("assessReportId", assessReportId);
            Http.getInstance().commitPlan(subscriber, params);
        } else {
            params.put("patientMemberId", getIntent().getIntExtra("patientMemberId", -1));
            params.put("mechanismId", getIntent().getIntExtra("mechanismId", -1));
            Http.getInstance().addRecoveryPlan(subscriber, params);
        }
    }
}
