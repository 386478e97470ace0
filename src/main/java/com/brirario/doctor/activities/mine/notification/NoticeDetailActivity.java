/*
 * Shows one assessment report, fetched by the informationId intent extra, and lets the user pick
 * one of its recovery plans and approve it. onCreate binds the views, attaches an adapter over the
 * shared recoveryPlans list and then calls loadNoticeDetail. That callback fills the text views,
 * stores assessReportId and refills the list in place so the adapter sees the new rows. Tapping a
 * plan row stores it in selectedPlan, and tv_enter sends assessReportId with that plan's id
 * through checkPlan, closing the screen on success. The adapter must exist before the request
 * starts, because the result callback notifies it.
 */
package com.brirario.doctor.activities.mine.notification;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.NoticeDetailCallbackEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NoticeDetailActivity extends BaseThemeActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;

    @BindView(R.id.tv_organization)
    TextView tvOrganization;

    @BindView(R.id.tv_doctor)
    TextView tvDoctor;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_jielun)
    TextView tvJielun;

    @BindView(R.id.textView2)
    TextView textView2;

    @BindView(R.id.tv_bingqingmiaoshu)
    TextView tvBingqingmiaoshu;

    @BindView(R.id.tv_pingzhenjieguo)
    TextView tvPingzhenjieguo;

    @BindView(R.id.iv_img_1)
    ImageView ivImg1;

    @BindView(R.id.iv_img_2)
    ImageView ivImg2;

    @BindView(R.id.iv_img_3)
    ImageView ivImg3;

    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;

    @BindView(R.id.tv_enter)
    TextView tvEnter;

    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.textView3)
    TextView textView3;

    @BindView(R.id.textView4)
    TextView textView4;

    @BindView(R.id.expand_button)
    ConstraintLayout expandButton;

    /**
     * Assigned in onCreate before any data arrives; both the load callback and the row click
     * listener call notifyDataSetChanged on it.
     */
    private BaseRecyclerAdapter adapter;

    /**
     * Filled from the loaded report. selectedPlan can only come from a row of that report, so the
     * approve request never goes out before this has been set.
     */
    private int assessReportId = 0; // 评估报告ID
    /**
     * Set only by row taps and never put back to null by them, so once a plan is chosen tv_enter
     * always has one to send.
     */
    private NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity selectedPlan; // 选中的计划

    /**
     * The adapter is given this exact list object, so it is refilled with clear and addAll;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private List<NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity> recoveryPlans = new ArrayList<>();

    /**
     * Runs only when an intent is present, and uses 1 as informationId when the extra is absent.
     * The loading indicator is shown in onStart and hidden in whichever of onCompleted or onError
     * ends the stream.
     */
    private void loadNoticeDetail() {
        if (getIntent() != null) {
            int informationId = getIntent().getIntExtra("informationId", 1);
            Http.getInstance().getInformationDetails(new Subscriber<NoticeDetailCallbackEntity>() {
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
                                                         public void onNext(NoticeDetailCallbackEntity data) {
                                                             NoticeDetailCallbackEntity.AssessReportEntity assessReport = data.getAssessReport();
                                                             assessReportId = assessReport.getId();
                                                             tvOrganization.setText(assessReport.getMechanismName());
                                                             tvDoctor.setText(assessReport.getDoctorName());
                                                             tvJielun.setText(assessReport.getDiseaseName());
                                                             tvDate.setText(DateUtil.getRelativeDayName(assessReport.getCreateDate()));
                                                             tvBingqingmiaoshu.setText(assessReport.getNowExplain());
                                                             tvPingzhenjieguo.setText(assessReport.getAssessResult());

                                                             // Clearing before adding means a repeated load
                                                             // replaces the rows instead of duplicating them; the
                                                             // notify afterwards makes the adapter redraw from
                                                             // the refilled list.
                                                             recoveryPlans.clear();
                                                             recoveryPlans.addAll(assessReport.getRecoveryPlans());
                                                             adapter.notifyDataSetChanged();
                                                         }
                                                     }
                    , informationId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);

        rvNotice.setHasFixedSize(true);
        rvNotice.setLayoutManager(new FullyLinearLayoutManager(this));

        // convert runs each time a row is bound, so the check icon below is redrawn from the
        // plan's click flag on every notifyDataSetChanged.
        rvNotice.setAdapter(adapter = new BaseRecyclerAdapter<NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity>(this, recoveryPlans, R.layout.recycler_view_item_plan) {
            @Override
            public void convert(RecyclerViewHolder holder, final NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity plan) {
                // The loop clears every plan's flag, including the tapped one, so the toggle then
                // always sets it to true. With plans A and B, tapping B leaves only B checked, and
                // tapping B again keeps it checked, so this is single selection with no way to
                // deselect.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity item : recoveryPlans) {
                            item.setClick(false);
                        }
                        adapter.notifyDataSetChanged();
                        plan.setClick(!plan.isClick());
                        selectedPlan = plan;
                    }
                });

                /*
                 * 设置UI
                 * */
                holder.setImageResource(R.id.iv_duigou, !plan.isClick() ? R.drawable.ic_check_false : R.drawable.ic_check_ture);
                // The check icon comes from the plan's click flag, which the click listener above
                // keeps true on at most one plan.
                holder.setText(R.id.tv_doctor, "计划人:" + plan.getRecoveryDoctoyDoctorName());
                holder.setText(R.id.tv_jihuazhouqi, "计划周期:建议在" + plan.getStartTime() + "-" + plan.getEndTime());

                holder.setVisible(R.id.tv_kangfujihua, false); // 隐藏第一项
                // 拼接康复语句
                StringBuilder builder = new StringBuilder();
                // Each drill item adds " category:time次 ", so items with times 3 and 5 give " X:3次
                // Y:5次 " with a double space between entries. An empty list leaves only the label.
                for (NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity.DrillContentsEntity item : plan.getDrillContents()) {
                    builder.append(" " + item.getServerProjectCategory() + ":" + item.getTime() + "次 ");
                }

                holder.setText(R.id.tv_kangfuxiangmu, "康复项目:" + builder.toString());
                holder.setText(R.id.tv_duanqimubiao, "短期目标:" + plan.getShortTarget());
                holder.setText(R.id.tv_changqimubiao, "长期目标:" + plan.getLongTarget());
                holder.setText(R.id.tv_liaoxiaozongjie, "疗效总结:" + plan.getSummary());
            }

        });

        loadNoticeDetail();
    }

    /**
     * The expand_button case does nothing. tv_enter refuses to send without a chosen plan.
     * Otherwise it calls checkPlan with the report id and the plan id, shows a success toast and
     * finishes. On failure it shows the error message and keeps the screen and the selection as
     * they are.
     */
    @OnClick({R.id.iv_back, R.id.tv_enter, R.id.expand_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.expand_button:
                break;

            case R.id.tv_enter:
                // Breaking here leaves the switch without starting a request.
                if (selectedPlan == null) {
                    ToastUtil.showShortToast("请选择审核通过的计划");
                    break;
                }

                Http.getInstance().checkPlan(new Subscriber<LoginState>() {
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
                                                 public void onNext(LoginState data) {
                                                     ToastUtil.showShortToast("审核计划成功");
                                                     finish();
                                                 }
                                             }
                        , assessReportId
                        , selectedPlan.getId());
                break;
        }
    }
}
