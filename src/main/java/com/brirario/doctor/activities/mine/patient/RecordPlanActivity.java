/*
 * Shows one patient's assessment report and rehabilitation plan, lets the user add a treatment
 * summary, and loads the plan's records on demand. onCreate binds the views and fills the header
 * from Intent extras. It then calls loadReportAndPlan, which requests report details over the
 * network when an assessReportId extra is present and fills the plan section at once from a
 * serialized AssessReportlistEntity extra. The records list and its adapter are built once there,
 * and the expand_button2 click handler refills them later. AddSummaryDialog posts a summary for
 * recoveryPlanId and updates the activity's summary views in place; each network call shows a
 * loading indicator on start and hides it on completion or error.
 */
package com.brirario.doctor.activities.mine.patient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.AssessReportEntity;
import com.brirario.doctor.entity.Record2Entity;
import com.brirario.doctor.entity.RecoveryRecordEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;

public class RecordPlanActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_old_sex)
    TextView tvOldSex;
    @BindView(R.id.tv_jiandangriqi)
    TextView tvJiandangriqi;
    @BindView(R.id.tv_jielun)
    TextView tvJielun;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.expand_button1)
    ConstraintLayout expandButton1;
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
    @BindView(R.id.expandable_layout1)
    ExpandableLayout expandableLayout1;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.expand_button)
    RelativeLayout expandButton;
    @BindView(R.id.tv_doctor1)
    TextView tvDoctor1;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_jihuazhouqi)
    TextView tvJihuazhouqi;
    @BindView(R.id.tv_kangfujihua)
    TextView tvKangfujihua;
    @BindView(R.id.tv_kangfuxiangmu)
    TextView tvKangfuxiangmu;
    @BindView(R.id.tv_duanqimubiao)
    TextView tvDuanqimubiao;
    @BindView(R.id.tv_changqimubiao)
    TextView tvChangqimubiao;
    @BindView(R.id.expand_button2)
    RelativeLayout expandButton2;
    @BindView(R.id.rv_kangfujilu)
    RecyclerView rvKangfujilu;
    @BindView(R.id.expandable_layout2)
    ExpandableLayout expandableLayout2;
    @BindView(R.id.tv_liaoxiaozongjie)
    TextView tvLiaoxiaozongjie;
    @BindView(R.id.expandable_layout)
    ExpandableLayout expandableLayout;
    @BindView(R.id.ll_baogao)
    View llBaogao;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_back_1)
    ImageView ivBack1;
    /**
     * Plan start and end strings copied from the plan extra; they bound the date range of the
     * records query sent when the records section is opened.
     */
    private String recoveryEndDate;
    private String recoveryStartDate;
    /**
     * Plan id handed to AddSummaryDialog; loadPatientInfo sets it, and loadReportAndPlan sets it
     * again only when a nonzero report id is present.
     */
    private int recoveryPlanId;
    /**
     * Created in loadReportAndPlan; the records handler calls notifyDataSetChanged on it, so that
     * method must have run before records can be shown.
     */
    private BaseRecyclerAdapter recordAdapter;
    /**
     * Backing list shared with recordAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list object.
     */
    private ArrayList<RecoveryRecordEntity.RecoveryRecordlistEntity> recoveryRecords = new ArrayList<>();
    @BindView(R.id.content)
    View view;

    /**
     * Fills the report and plan sections and prepares the records list. The report part is
     * asynchronous: with a nonzero assessReportId it requests details and fills the report views
     * when they arrive, overwriting the header written by loadPatientInfo; with no report id the
     * report block is hidden. The plan part runs at once from the intent extra whichever branch
     * was taken.
     */
    private void loadReportAndPlan() {
        Intent intent = getIntent();
        if (intent != null && intent.getIntExtra("assessReportId", 0) != 0) {
            // The guard above has already shown this extra is nonzero, so the default of 1 is
            // never returned here.
            int reportId = intent.getIntExtra("assessReportId", 1);
            recoveryPlanId = intent.getIntExtra("recoveryPlansId", 0);
            Http.getInstance().getReportDetails(new Subscriber<Record2Entity>() {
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
                public void onNext(Record2Entity o) {
                    showReport(o);
                }

                public void showReport(Record2Entity entity) {
                    AppHelper.loadCircleImage(entity.getPatientMember().getLogo(), ivAvatar);
                    tvName.setText(entity.getPatientMember().getName());
                    // The gender string is compared with equals, so it must be non-null; any value
                    // other than "male" yields the second label.
                    tvOldSex.setText(entity.getPatientMember().getAgeText() + " " + (entity.getPatientMember().getGender().equals("male") ? "男" : "女"));
                    tvJiandangriqi.setText("建档日期:" + DateUtil.formatDay(entity.getPatientMember().getCreateDate()));

                    tvOrganization.setText(entity.getAssessReport().getMechanismName());
                    tvJielun.setText(entity.getAssessReport().getDiseaseName());
                    tvDate.setText(DateUtil.formatDay(entity.getAssessReport().getCreateDate()));
                    tvDoctor1.setText(entity.getAssessReport().getDoctorName());
                    tvPingzhenjieguo.setText(entity.getAssessReport().getAssessResult());
                    tvBingqingmiaoshu.setText(entity.getAssessReport().getNowExplain());
                }


                @Override
                public void onStart() {
                    showLoading();
                }
            }, reportId);
        } else {
            // Without a report id the whole report block is hidden rather than left with empty
            // fields.
            llBaogao.setVisibility(View.GONE);
        }
        AssessReportEntity.AssessReportlistEntity entity = (AssessReportEntity.AssessReportlistEntity) intent.getSerializableExtra("AssessReportlistEntity");
        // Flips the plan section's expanded state once on load; a click on expand_button flips it
        // again.
        expandableLayout.toggle();
        recoveryStartDate = entity.getRecoveryPlanStartTime();
        recoveryEndDate = entity.getRecoveryPlanEndTime();
        tvKangfujihua.setVisibility(View.GONE);
        // The period is the two raw strings joined by a hyphen, with no DateUtil formatting,
        // unlike the report date above.
        tvJihuazhouqi.setText(entity.getRecoveryPlanStartTime() + "-" + entity.getRecoveryPlanEndTime());
        tvDoctor.setText("计划人:" + entity.getRecoveryPlanRecoveryDoctorName());
        StringBuilder projects = new StringBuilder();
        // Adds one segment per drill item, each padded with a space on both sides; for items A
        // with count 3 and B with count 2 the text becomes " A:3次  B:2次 ", with two spaces between
        // segments.
        for (AssessReportEntity.AssessReportlistEntity.RecoveryPlanDrillContentListEntity recoveryPlanDrillContentListEntity : entity.getRecoveryPlanDrillContent_List()) {
            projects.append(" " + recoveryPlanDrillContentListEntity.getDrillContentServerProjectCategoryName() + ":" + recoveryPlanDrillContentListEntity.getDrillContentTime() + "次 ");
        }
        tvKangfuxiangmu.setText("康复项目:" + projects.toString());
        tvDuanqimubiao.setText("短期目标:" + entity.getRecoveryPlanShortTarget());
        tvChangqimubiao.setText("长期目标:" + entity.getRecoveryPlanLongTarget());

        //记录总结
        if (TextUtils.isEmpty(entity.getRecoveryPlanSummary())) {
            // With no summary the add button replaces the summary text and ivBack1; the dialog's
            // success path later switches these views to the same state as the else branch.
            tvLiaoxiaozongjie.setVisibility(View.GONE);
            ivBack1.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            ivBack1.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            tvLiaoxiaozongjie.setText("疗效总结:" + entity.getRecoveryPlanSummary());
        }


        rvKangfujilu.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        // Each row shows one record's date and content; the list stays empty until the records
        // section is first opened.
        recordAdapter = new BaseRecyclerAdapter<RecoveryRecordEntity.RecoveryRecordlistEntity>(getContext(), recoveryRecords, R.layout.recycler_view_item_kangfujilu) {
            @Override
            public void convert(RecyclerViewHolder holder, RecoveryRecordEntity.RecoveryRecordlistEntity entity) {
                holder.setText(R.id.tv_date, entity.getRecoveryRecordDate());
                holder.setText(R.id.tv_content, entity.getRecoveryRecordContent());
            }
        };
        rvKangfujilu.setAdapter(recordAdapter);
    }

    /**
     * Fills the header straight from Intent extras before any network data arrives; createDate is
     * shown as passed, not run through DateUtil, and the sex extra must be non-null for the equals
     * call.
     */
    private void loadPatientInfo() {
        // 显示 Intent 传入的患者基本信息
        Intent intent = getIntent();
        // loadReportAndPlan may read the same key again. AddSummaryDialog is created with this
        // id.
        recoveryPlanId = intent.getIntExtra("recoveryPlansId", 0);
        AppHelper.loadCircleImage(intent.getStringExtra("logo"), ivAvatar);
        tvName.setText(intent.getStringExtra("name"));
        tvOldSex.setText(intent.getStringExtra("birth") + " " + (intent.getStringExtra("sex").equals("male") ? "男" : "女"));
        tvJiandangriqi.setText("建档日期:" + intent.getStringExtra("createDate"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_plan);
        ButterKnife.bind(this);
        loadPatientInfo();

        loadReportAndPlan();


    }

    /**
     * Inner, non-static dialog, so its callbacks can update the activity's summary views and use
     * its loading indicator. It posts the entered text as the summary of planId, which is fixed
     * when the dialog is constructed.
     */
    public class AddSummaryDialog extends Dialog {

        private Context context;

        private int planId;


        public AddSummaryDialog(Context context, int planId) {
            super(context, R.style.Dialog_loading);
            this.context = context;
            this.planId = planId;
        }


        /**
         * Must run after setContentView in onCreate, because the three views come from the
         * pop_window_record_plan layout.
         */
        private void initViews() {
            EditText messageEdit = (EditText) findViewById(R.id.et_message);
            TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
            TextView ensureButton = (TextView) findViewById(R.id.btn_ensure);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ensureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blank input sends nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(messageEdit.getText())) {
                        Http.getInstance().addSummary(new Subscriber<LoginState>() {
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
                            public void onNext(LoginState o) {
                                onSummaryAdded(o);
                            }

                            // On success the activity switches to its has-summary state, showing
                            // the submitted text with the same prefix used at load, then closes
                            // the dialog.
                            public void onSummaryAdded(LoginState state) {
                                ToastUtil.showShortToast("添加成功");
                                ivBack1.setVisibility(View.VISIBLE);
                                tvAdd.setVisibility(View.GONE);
                                tvLiaoxiaozongjie.setVisibility(View.VISIBLE);
                                tvLiaoxiaozongjie.setText("疗效总结:" + messageEdit.getText().toString());
                                dismiss();
                            }

                            @Override
                            public void onStart() {
                                showLoading();
                            }
                        }, planId, messageEdit.getText().toString());
                    }

                }
            });

        }

        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pop_window_record_plan);
            initViews();
        }
    }

    /**
     * Handles clicks from the six views wired in RecordPlanActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.tv_add, R.id.expand_button, R.id.expand_button1, R.id.expand_button2, R.id.iv_back_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Passes the recoveryPlanId current at click time.
                new AddSummaryDialog(getContext(), recoveryPlanId).show();
                break;
            case R.id.expand_button:
                expandableLayout.toggle();
                break;
            case R.id.expand_button1:
                expandableLayout1.toggle();
                break;
            case R.id.expand_button2:
                // The query carries the patient id from the intent (0 when the extra is absent)
                // and the plan's date range.
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("patientMemberId", getIntent().getIntExtra("patientMemberId", 0));
                maps.put("createDate", recoveryStartDate);
                maps.put("endDate", recoveryEndDate);

                // 3: expanded
                if (expandableLayout2.getState() == ExpandableLayout.State.EXPANDED) {
                    // Collapsing sends no request; every opening goes through the fetch below.
                    expandableLayout2.toggle();
                } else {
                    Http.getInstance().recoveryRecordList(new Subscriber<RecoveryRecordEntity>() {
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
                        public void onNext(RecoveryRecordEntity o) {
                            showRecords(o);
                        }

                        // Replaces the list contents and notifies the adapter before expanding, so
                        // the section opens showing the new rows; on error it stays collapsed.
                        public void showRecords(RecoveryRecordEntity entity) {
                            recoveryRecords.clear();
                            recoveryRecords.addAll(entity.getRecoveryRecordlist());
                            recordAdapter.notifyDataSetChanged();
                            expandableLayout2.toggle();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }
                    }, maps);
                }
                break;
        }
    }
}
