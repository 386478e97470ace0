package com.brirario.doctor.activities.mine.notification;

import com.brirario.doctor.activities.mine.patient.CommitPlanActivity;
import com.brirario.doctor.entity.CommitPlanEntity2;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.SimpleSubscriber;

/**
 * The recovery plan a "recovery" notice ("noticeID") asks for: the notice names the assessment
 * report, then the plan form works as in CommitPlanActivity.
 */
public class NoticeCommitPlanActivity extends CommitPlanActivity {

    @Override
    public void initData() {
        Http.getInstance().planData2(new SimpleSubscriber<CommitPlanEntity2>(this) {
            @Override
            public void onNext(CommitPlanEntity2 entity) {
                assessReportId = entity.getAssessReport().getId();
                NoticeCommitPlanActivity.super.initData();
            }
        }, getIntent().getStringExtra("noticeID"));
    }
}
