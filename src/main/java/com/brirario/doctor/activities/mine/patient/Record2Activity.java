/*
 * Shows one assessment report and the recovery plans attached to it. setupViews first fills the
 * patient header from intent extras. loadReport then fetches the report by id and overwrites the
 * header with server values. It also appends the plans to a list that the activity and
 * RecoveryPlanAdapter share, so one notifyDataSetChanged redraws them. In the adapter each plan
 * row can expand, and the adapter keeps at most one row's main section expanded through
 * selectedPosition. The "add plan" text is shown only when the caller passes isJustShow=false. Its
 * click handler is attached only after the report has loaded.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.NoticeDetailCallbackEntity;
import com.brirario.doctor.entity.Record2Entity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class Record2Activity extends BaseThemeActivity {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_old_sex)
  TextView tvOldSex;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_organization)
  TextView tvOrganization;
  @BindView(R.id.tv_jielun)
  TextView tvJielun;
  @BindView(R.id.tv_pingzhenjieguo)
  TextView tvPingzhenjieguo;
  @BindView(R.id.tv_jiandangriqi)
  TextView tvJiandangriqi;
  @BindView(R.id.tv_doctor)
  TextView tvDoctor;
  @BindView(R.id.iv_img_1)
  ImageView ivImg1;
  @BindView(R.id.iv_img_2)
  ImageView ivImg2;
  @BindView(R.id.iv_img_3)
  ImageView ivImg3;
  @BindView(R.id.tv_tianjiakangfujihua)
  TextView tvTianjiakangfujihua;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.tv_bingqingmiaoshu)
  TextView tvBingqingmiaoshu;
  @BindView(R.id.expandable_layout)
  net.cachapa.expandablelayout.ExpandableLayout expandableLayout;
  private LinearLayoutManager layoutManager;
  @BindView(R.id.expand_button)
  ConstraintLayout expandButton;
  private List<Record2Entity.RecoveryPlansEntity> recoveryPlans = new ArrayList<>();

  private RecoveryPlanAdapter adapter;
  /**
   * Defaults to true, so a caller that omits isJustShow gets the read-only view with the add-plan
   * entry hidden.
   */
  private boolean justShow = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record2);
    ButterKnife.bind(this);
    setupViews();
    loadReport();
  }

  private void setupViews() {
    justShow = getIntent().getBooleanExtra("isJustShow", true);
    if (justShow) {
      tvTianjiakangfujihua.setVisibility(View.GONE);
    } else {
      tvTianjiakangfujihua.setVisibility(View.VISIBLE);
    }

    // The 1dp divider height is converted to pixels for this device before it goes to the
    // decoration.
    rv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
    rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
            MediaUtil.dpToPx(this, 1), 0));
    // The adapter receives the same list object as recoveryPlans, so later additions to that list
    // are visible to it without passing anything new.
    rv.setAdapter(adapter = new RecoveryPlanAdapter(rv, this, recoveryPlans));

    Intent intent = getIntent();
    AppHelper.loadCircleImage(intent.getStringExtra("logo"), ivAvatar);
    tvName.setText(intent.getStringExtra("name"));
    // Any sex value other than exactly "male" is shown as 女, including a missing or differently
    // cased value.
    tvOldSex.setText(intent.getStringExtra("birth") + " " + (intent.getStringExtra("sex").equals("male") ? "男" : "女"));
    tvJiandangriqi.setText("建档日期:" + intent.getStringExtra("createDate"));
  }

  private void loadReport() {
    // A missing extra and an explicit 0 both read as 0 here. In that case no request is made, and
    // the screen keeps only what setupViews drew from the intent.
    if (getIntent() == null || getIntent().getIntExtra("assessReportId", 0) == 0) return;

    // The guard above has already returned for a missing or zero extra, so this holds the caller's
    // nonzero report id.
    final int assessReportId = getIntent().getIntExtra("assessReportId", 1);
    final int recoveryPlansId = getIntent().getIntExtra("recoveryPlansId", 1);
    Http.getInstance().getReportDetails(new Subscriber<Record2Entity>() {
      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onNext(final Record2Entity entity) {
        AppHelper.loadCircleImage(entity.getPatientMember().getLogo(), ivAvatar);
        tvName.setText(entity.getPatientMember().getName());
        tvOldSex.setText(entity.getPatientMember().getAgeText() + " " + (entity.getPatientMember().getGender().equals("male") ? "男" : "女"));
        tvJiandangriqi.setText("建档日期:" + DateUtil.formatDay(entity.getPatientMember().getCreateDate()));
        tvOrganization.setText(entity.getAssessReport().getMechanismName());
        tvJielun.setText(entity.getAssessReport().getDiseaseName());
        // The report's own date, beside its organisation.
        tvDate.setText(DateUtil.formatDay(entity.getAssessReport().getCreateDate()));
        tvDoctor.setText(entity.getAssessReport().getDoctorName());
        tvPingzhenjieguo.setText(entity.getAssessReport().getAssessResult());
        tvBingqingmiaoshu.setText(entity.getAssessReport().getNowExplain());
        // New plans are appended to the shared list and the adapter is then told the whole set
        // changed, since it reads that same list.
        recoveryPlans.addAll(entity.getRecoveryPlans());
        adapter.notifyDataSetChanged();
        // The listener is attached here because it needs the loaded report's id. Until a report
        // arrives, tapping the add-plan text does nothing.
        tvTianjiakangfujihua.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(Record2Activity.this, CommitPlanActivity.class);
            intent.putExtra("assessReportId", entity.getAssessReport().getId());
            startActivity(intent);
          }
        });
      }

      // onNext does not hide the loading indicator; it stays up until this completion callback or
      // onError runs.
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
    }, assessReportId);
  }

  @OnClick({R.id.iv_back, R.id.expand_button})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.expand_button:
        // This toggles the screen-level expandable section, which is separate from the expandable
        // sections inside each plan row.
        expandableLayout.toggle();
        break;
    }
  }


  /**
   * selectedPosition holds the adapter position of the row whose main section is expanded, or -1
   * when none is. recyclerView is kept so a row can find another row's holder and can scroll the
   * list.
   */
  private static class RecoveryPlanAdapter extends RecyclerView.Adapter {
    private List<Record2Entity.RecoveryPlansEntity> recoveryPlans;
    private int selectedPosition = -1;
    private Context context;
    private RecyclerView recyclerView;

    public RecoveryPlanAdapter(RecyclerView recyclerView, Context context, List<Record2Entity.RecoveryPlansEntity> recoveryPlans) {
      this.recyclerView = recyclerView;
      this.context = context;
      this.recoveryPlans = recoveryPlans;
    }

    @Override
    public int getItemCount() {
      return recoveryPlans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Both creation and binding go through typed helpers. Every holder comes from
      // onCreateHolder, which is why the cast in onBindViewHolder holds.
      return onCreateHolder(parent, viewType);
    }

    public PlanViewHolder onCreateHolder(ViewGroup parent,
                                         int viewType) {
      View v = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_view_item_kanghujihua2, parent, false);
      return new PlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindViewHolder((PlanViewHolder) viewHolder, position);
    }

    public void bindViewHolder(final PlanViewHolder holder, final int position) {
      holder.bindPlan(position);
    }

    /**
     * An inner, non-static class, so each holder reads the adapter's recoveryPlans,
     * selectedPosition and recyclerView directly. Each row has two independent expandable
     * sections. The first follows the adapter's single-selection rule and scrolls the list as it
     * animates. The second just toggles on its own button.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, net.cachapa.expandablelayout.ExpandableLayout.OnExpansionUpdateListener {
      private RecyclerView recordsRecyclerView;
      private TextView dateView;
      private TextView doctorView;
      private TextView cycleView;
      private TextView planView;
      private TextView projectView;
      private TextView shortTargetView;
      private TextView longTargetView;
      private TextView summaryView;
      private net.cachapa.expandablelayout.ExpandableLayout expandableLayout2;
      private net.cachapa.expandablelayout.ExpandableLayout expandableLayout;
      private int position;
      private View expandButton;
      private View expandButton2;
      private com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter recordAdapter;

      public PlanViewHolder(View itemView) {
        super(itemView);
        this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
        this.doctorView = (TextView) itemView.findViewById(R.id.tv_doctor);
        this.cycleView = (TextView) itemView.findViewById(R.id.tv_jihuazhouqi);
        this.planView = (TextView) itemView.findViewById(R.id.tv_kangfujihua);
        this.projectView = (TextView) itemView.findViewById(R.id.tv_kangfuxiangmu);
        this.shortTargetView = (TextView) itemView.findViewById(R.id.tv_duanqimubiao);
        this.longTargetView = (TextView) itemView.findViewById(R.id.tv_changqimubiao);
        this.summaryView = (TextView) itemView.findViewById(R.id.tv_liaoxiaozongjie);
        this.expandableLayout2 = (net.cachapa.expandablelayout.ExpandableLayout) itemView.findViewById(R.id.expandable_layout2);
        this.expandableLayout = (net.cachapa.expandablelayout.ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
        // The overshoot interpolator makes the first section spring slightly past its size when it
        // animates. Registering this holder as the listener drives onExpansionUpdate on each
        // animation step.
        expandableLayout.setInterpolator(new OvershootInterpolator());
        expandableLayout.setOnExpansionUpdateListener(this);

        expandButton = itemView.findViewById(R.id.expand_button);
        expandButton2 = itemView.findViewById(R.id.expand_button2);
        // The first button goes through onClick so that the previously selected row is collapsed.
        // The second button bypasses that rule.
        expandButton.setOnClickListener(PlanViewHolder.this);
        expandButton2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            expandableLayout2.toggle();
          }
        });
        recordsRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_kangfujilu);
      }

      @Override
      public void onExpansionUpdate(float v, int state) {
        // Runs on every animation frame and scrolls the parent list toward this row so the growing
        // section stays in view. Any exception from the scroll call is printed rather than thrown.
        Log.d("ExpandableLayout", "State: " + state);
        try {
          recyclerView.smoothScrollToPosition(getAdapterPosition());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      public void bindPlan(final int position) {
        // The bound position is stored so that onClick can compare it with selectedPosition.
        this.position = position;
        dateView.setText(recoveryPlans.get(position).getStartTime() + "-" + recoveryPlans.get(position).getEndTime());
        doctorView.setText("计划人:" + recoveryPlans.get(position).getRecoveryDoctoyDoctorName());
        cycleView.setText("计划周期:建议在" + recoveryPlans.get(position).getStartTime() + "-" + recoveryPlans.get(position).getEndTime());
        planView.setVisibility(View.GONE);

        StringBuilder builder = new StringBuilder();
        // Each drill item adds " category:count次 " to the text. For example, items A with 3 and B
        // with 2 give " A:3次  B:2次 ". The element type comes from NoticeDetailCallbackEntity even
        // though the plans come from Record2Entity.
        for (NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity.DrillContentsEntity item : recoveryPlans.get(position).getDrillContents()) {
          builder.append(" " + item.getServerProjectCategory() + ":" + item.getTime() + "次 ");
        }
        projectView.setText("康复项目:" + builder.toString());
        shortTargetView.setText("短期目标:" + recoveryPlans.get(position).getShortTarget());
        longTargetView.setText("长期目标:" + recoveryPlans.get(position).getLongTarget());
        summaryView.setText("疗效总结:" + recoveryPlans.get(position).getSummary());

        // A recycled holder may still show another row's expanded state. So each bind deselects
        // the button and collapses the section without animation.
        expandButton.setSelected(false);
        expandableLayout.collapse(false);

        // A new layout manager and a new BaseRecyclerAdapter are created on every bind. The nested
        // list shows this plan's recovery records, each as a date and a content line.
        recordsRecyclerView.setLayoutManager(new FullyLinearLayoutManager(context));

        recordsRecyclerView.setAdapter(recordAdapter = new BaseRecyclerAdapter<Record2Entity.RecoveryPlansEntity.RecoveryRecordsEntity>(context, recoveryPlans.get(position).getRecoveryRecords(), R.layout.recycler_view_item_kangfujilu) {
          @Override
          public void convert(RecyclerViewHolder holder, Record2Entity.RecoveryPlansEntity.RecoveryRecordsEntity entity) {
            holder.setText(R.id.tv_date, entity.getRecoveryData());
            holder.setText(R.id.tv_content, entity.getRecoveryContent());
          }
        });
      }

      @Override
      public void onClick(View v) {
        // Reset the previously selected item before selecting this one, or deselect when it is the same item
        PlanViewHolder holder = (PlanViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) {
          holder.expandButton.setSelected(false);
          holder.expandableLayout.collapse();
        }

        // Example: with row 2 selected, tapping row 5 collapses row 2, expands row 5 and sets
        // selectedPosition to 5. Tapping row 5 again finds row 5 as the previous holder and
        // collapses it, and this branch then clears selection to -1.
        if (position == selectedPosition)
          selectedPosition = -1;
        else {
          expandButton.setSelected(true);
          expandableLayout.expand();
          selectedPosition = position;
        }
      }
    }
  }
}
