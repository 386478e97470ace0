/*
 * Shows one patient's record: a header with avatar, name, age line and creation date, and a list
 * of assessment reports. Each report can expand to show recovery plans fetched for that report's
 * date range. onCreate binds the views, runs setupRecycler to build the adapter over the shared
 * reports list and the dropdown popup, and only then calls loadReport. That order matters because
 * onNext calls notifyDataSetChanged on the adapter. ReportAdapter allows at most one expanded row,
 * tracked by selectedPosition.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.activities.main.order.AssessmentActivity;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.AssessReportEntity;
import com.brirario.doctor.entity.RecordEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.widget.popup.DropdownPopup;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;

public class RecordActivity extends BaseThemeActivity {
    /**
     * Static, so the value is shared across instances and readable by the static-nested
     * ReportAdapter rows. loadReport overwrites it from the "isJustShow" extra, which defaults to
     * true; while it is true, rows hide the add-plan link.
     */
    private static boolean isJustShow = true;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_old_sex)
    TextView tvOldSex;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.rv_baogao)
    EmptyRecyclerView rvBaogao;
    @BindView(R.id.rl_empty)
    View rlEmpty;

    /**
     * The same list instance is handed to ReportAdapter, so rows appended in onNext show up after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    private List<RecordEntity.AssessReportListEntity> reports = new ArrayList<>();
    private ReportAdapter reportAdapter;
    private DropdownPopup popupWindow;
    /**
     * Empty until the record arrives. The popup actions and openPlan copy its extras into the
     * next screen's intent.
     */
    private Intent patientExtras = new Intent();

    /**
     * Requests the record for the "patientMemberId" extra, or -1 when that extra is missing. The
     * loading indicator appears in onStart and hides in onCompleted or onError.
     */
    private void loadReport() {
        Http.getInstance().getReport(new Subscriber<RecordEntity>() {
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
            public void onNext(RecordEntity recordEntity) {
                AppHelper.loadCircleImage(recordEntity.getPatientMember().getLogo(),ivAvatar);
                tvName.setText(recordEntity.getPatientMember().getName());

                // Case-insensitive match: "female" picks the first label, and any other value
                // picks the second.
                String gender = recordEntity.getPatientMember().getGender().equalsIgnoreCase("female")?"女":"男";
                // The age line is the birth date formatted by DateUtil.formatDay, a space, then
                // the gender label.
                tvOldSex.setText(DateUtil.formatDay(recordEntity.getPatientMember().getBirth()) + " " + gender);
                tvDate.setText("建档日期:" + DateUtil.formatDay(recordEntity.getPatientMember().getCreateDate()));

                // Replaces the empty Intent set at construction, so popup actions chosen before
                // the response arrives carry no patient extras.
                patientExtras = recordEntity.getPatientMember().toExtras();

                // A null or empty report list leaves reports untouched and only shows a toast; the
                // adapter is still notified below.
                if (recordEntity.getAssessReport_list()==null||recordEntity.getAssessReport_list().size()==0){
                    ToastUtil.showShortToast("该患者还没有诊评报告");
                } else {
                    // addAll appends to whatever the list already holds rather than replacing it.
                    reports.addAll(recordEntity.getAssessReport_list());
                }
                Logger.d(reports);
                reportAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, getIntent().getIntExtra("patientMemberId", -1));

        isJustShow = getIntent().getBooleanExtra("isJustShow", true);
    }

    /**
     * Attaches the adapter and the empty view, then builds the dropdown popup; the null check
     * keeps a later call from replacing an existing popup.
     */
    private void setupRecycler() {
        rvBaogao.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same reports instance, plus the patient id from the intent for its
        // plan-list queries.
        rvBaogao.setAdapter(reportAdapter = new ReportAdapter(rvBaogao, this, reports, getIntent().getIntExtra("patientMemberId", -1)));
        rvBaogao.setEmptyView(rlEmpty);

        if (popupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_window_baogao, null);
            TextView tv_baogao = (TextView) popView.findViewById(R.id.tv_baogao);
            TextView tv_jilu = (TextView) popView.findViewById(R.id.tv_jilu);

            tv_baogao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens an assessment for this patient with "has_order" false, followed by the
                    // record's patient extras.
                    Intent intent = new Intent(getContext(), AssessmentActivity.class);
                    intent.putExtra("has_order", false);
                    intent.putExtra("patientMemberId", getIntent().getIntExtra("patientMemberId", -1));
                    intent.putExtras(patientExtras);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            tv_jilu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a plan commit for this patient and the "mechanismId" extra, which is
                    // -1 when absent, again with the patient extras added.
                    Intent intent = new Intent(getContext(), CommitPlanActivity.class);
                    intent.putExtra("has_order", false);
                    intent.putExtra("patientMemberId", getIntent().getIntExtra("patientMemberId", -1));
                    intent.putExtra("mechanismId", getIntent().getIntExtra("mechanismId", -1));
                    intent.putExtras(patientExtras);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });

            popupWindow = new DropdownPopup.Builder(this)
                    .setContentView(popView)
                    .setFocusable(false)
                    .setAnimationStyle(R.style.popwindow_scale)
                    .create();
        }
    }

    /**
     * ReportAdapter calls this by casting its context, because a static adapter has no direct
     * access to patientExtras.
     */
    public void openPlan(Intent intent) {
        intent.putExtras(patientExtras);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);

        setupRecycler();

        loadReport();
    }

    /**
     * Both ids reach this method through the binding's debounced listeners. iv_more opens the
     * popup built in setupRecycler, anchored below ivMore.
     */
    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                popupWindow.showAsDropDown(ivMore);
                break;
        }
    }

    /**
     * A static nested adapter with its own references to the list, context and recycler view. Rows
     * cast context to BaseThemeActivity and RecordActivity, so it must be built with this
     * activity.
     */
    private static class ReportAdapter extends RecyclerView.Adapter {
        private List<RecordEntity.AssessReportListEntity> reports;
        private Context context;
        private RecyclerView recyclerView;
        /**
         * Adapter position of the one expanded row, or -1 when no row is expanded.
         */
        private int selectedPosition = -1;

      /**
       * Sent as "patientMemberId" in the plan-list query and in the intent to RecordPlanActivity.
       */
      private int patientMemberId;

      public ReportAdapter(RecyclerView recyclerView, Context context, List<RecordEntity.AssessReportListEntity> reports,int patientMemberId) {
            this.recyclerView = recyclerView;
            this.context = context;
            this.reports = reports;
          this.patientMemberId = patientMemberId;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Every holder comes from createHolder, so the cast to ReportViewHolder holds.
            bindHolder((ReportViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void bindHolder(ReportViewHolder viewHolder, int position) {
            viewHolder.bind(position);
        }

        public ReportViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_item_pingzhenbaogao, parent, false);
            return new ReportViewHolder(view);
        }

        /**
         * Holders are recycled, so bind rewrites every text, visibility and listener and resets
         * expansion for each new position.
         */
        public class ReportViewHolder extends RecyclerView.ViewHolder implements ExpandableLayout.OnExpansionUpdateListener {
            private TextView organizationView;
            private TextView conclusionView;
            private TextView dateView;
            private TextView doctorView;
            private TextView symptomView;
            private TextView planView;
            private TextView resultView;
            private ImageView[] imageViews;
            private RecyclerView planRecycler;
            private View expandButton;
            private ExpandableLayout expandableView;
            private int boundPosition;
            private BaseRecyclerAdapter innerAdapter;

            public ReportViewHolder(View itemView) {
                super(itemView);

                organizationView = (TextView) itemView.findViewById(R.id.tv_organization);
                conclusionView = (TextView) itemView.findViewById(R.id.tv_jielun);
                dateView = (TextView) itemView.findViewById(R.id.tv_date);
                doctorView = (TextView) itemView.findViewById(R.id.tv_doctor);
                symptomView = (TextView) itemView.findViewById(R.id.tv_bingqingmiaoshu);
                resultView = (TextView) itemView.findViewById(R.id.tv_pingzhenjieguo);
                planView = (TextView) itemView.findViewById(R.id.tv_tianjiakangfujihua);
                expandableView = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
                // The overshoot interpolator makes the expand and collapse animation pass its end
                // value slightly before settling.
                expandableView.setInterpolator(new OvershootInterpolator());
                // Each expansion step calls onExpansionUpdate, which scrolls the list toward this
                // row.
                expandableView.setOnExpansionUpdateListener(this);
                expandButton = itemView.findViewById(R.id.expand_button);
                imageViews = new ImageView[]{
                        ((ImageView) itemView.findViewById(R.id.iv_img_1)),
                        ((ImageView) itemView.findViewById(R.id.iv_img_2)),
                        ((ImageView) itemView.findViewById(R.id.iv_img_3))
                };
                planRecycler = (RecyclerView) itemView.findViewById(R.id.rv);
            }

            /**
             * The listeners made here capture position as final, so they act on the report this
             * holder was bound to when the click happens.
             */
            public void bind(final int position) {
                boundPosition = position;

                organizationView.setText(reports.get(position).getMechanismName());
                conclusionView.setText(reports.get(position).getDiseaseName());
                dateView.setText(DateUtil.formatDay(reports.get(position).getCreateDate()));
                doctorView.setText(reports.get(position).getDoctorName());
                resultView.setText(reports.get(position).getAssessResult());
                symptomView.setText(reports.get(position).getNowExplain());

                // The add-plan link shows only when the screen is not in show-only mode and the
                // report's isKey is true.
                if (!isJustShow && reports.get(position).isKey()) {
                    planView.setVisibility(View.VISIBLE);
                } else {
                    planView.setVisibility(View.GONE);
                }

                planView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This path sends only "assessReportId" and goes straight through context,
                        // not through openPlan.
                        Intent intent = new Intent(context, CommitPlanActivity.class);
                        intent.putExtra("assessReportId", reports.get(position).getId());
                        context.startActivity(intent);
                    }
                });

                // Reset the expansion state of the rebound item
                expandButton.setSelected(false);
                // collapse(false) skips the animation. For example, if row 0 was open and its
                // holder is reused for row 8, the holder shows closed at once, while
                // selectedPosition still holds 0.
                expandableView.collapse(false);

                // Toggle under the one-open rule. With selectedPosition at -1, tapping row 2 finds
                // no holder, fetches plans, expands and stores 2. Tapping row 5 then collapses row
                // 2 if it is visible, fetches and stores 5. Tapping row 5 again collapses it and
                // resets to -1 without fetching.
                expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deselect the previously opened item, if it is still on screen
                        ReportViewHolder viewHolder = (ReportViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                        // findViewHolderForAdapterPosition returns null for -1 or for a row that
                        // is not laid out; such a row is reset by bind when it returns.
                        if (viewHolder != null) {
                            viewHolder.expandButton.setSelected(false);
                            viewHolder.expandableView.collapse();
                        }

                        if (position == selectedPosition) {
                            selectedPosition = -1;
                        } else {
                            // The query window runs from this report's creation time to the next
                            // report's, both formatted by DateUtil.formatFullDateTime.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("patientMemberId", patientMemberId);
                            map.put("createDate", DateUtil.formatFullDateTime(reports.get(position).getCreateDate()));
                            map.put("endDate", DateUtil.formatFullDateTime(reports.get(position).getNextCreateDate()));

                            // The request is asynchronous; the row expands right after it starts,
                            // and onNext fills the inner list when the response arrives.
                            Http.getInstance().recoveryPlanList(new Subscriber<AssessReportEntity>() {
                                @Override
                                public void onCompleted() {
                                    ((BaseThemeActivity) context).hideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ((BaseThemeActivity) context).hideLoading();
                                    ToastUtil.showShortToast(e.getMessage());
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(AssessReportEntity assessReportEntity) {
                                    // Layout manager and adapter are replaced on every successful
                                    // fetch for this row; the divider is added once.
                                    planRecycler.setLayoutManager(new LinearLayoutManager(context));
                                    // Checked so that opening the same holder again does not stack
                                    // more dividers.
                                    if (planRecycler.getItemDecorationCount() == 0)
                                        planRecycler.addItemDecoration(new DividerItemDecoration(context, 1, MediaUtil.dpToPx(context, 1), 0));
                                    planRecycler.setAdapter(innerAdapter = new BaseRecyclerAdapter<AssessReportEntity.AssessReportlistEntity>(
                                            context, assessReportEntity.getAssessReportlist(), R.layout.recycler_view_item_kanghujihua) {

                                        @Override
                                        public void convert(RecyclerViewHolder holder, final AssessReportEntity.AssessReportlistEntity item) {
                                            // Each plan row shows its start and end times joined
                                            // by a dash.
                                            holder.setText(R.id.tv_date, item.getRecoveryPlanStartTime() + "-" + item.getRecoveryPlanEndTime());
                                            holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The report id is read at click time from the
                                                    // captured position.
                                                    int assessReportId = reports.get(position).getId();

                                                    Intent intent = new Intent(context, RecordPlanActivity.class);
                                                    intent.putExtra("assessReportId", assessReportId);
                                                    intent.putExtra("recoveryPlansId", item.getRecoveryPlanId());
                                                    intent.putExtra("isJustShow", isJustShow);
                                                    intent.putExtra("AssessReportlistEntity", item);
                                                    intent.putExtra("patientMemberId", patientMemberId);
                                                    ((RecordActivity) context).openPlan(intent);
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onStart() {
                                    ((BaseThemeActivity) context).showLoading();
                                }
                            }, map);

                            // Marks this row open and stores it as the one to collapse on the next
                            // tap elsewhere.
                            expandButton.setSelected(true);
                            expandableView.expand();
                            selectedPosition = position;
                        }
                    }
                });
            }

            @Override
            public void onExpansionUpdate(float expansion, int state) {
                Log.d("ExpandableLayout", "State: " + state);
                try {
                    // During layout changes getAdapterPosition may return -1; any exception from
                    // the scroll is printed here rather than thrown from the animation callback.
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
