/*
 * Shows the patient an order is being placed for and lists the doctor's bookable projects, each
 * with a button that opens order confirmation. onCreate binds views, fills the patient header from
 * the launch intent, builds the list adapter, then requests the project list for the intent's
 * organizationId. The patient id and name are shared state. They are set from the launch intent,
 * replaced by any returned result, and read when a project is booked. A patientId of 0 stands for
 * no patient and blocks booking.
 */
package com.brirario.doctor.activities.mine.workday;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.PlaceOrderEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PlaceOrderActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.im_sex)
    ImageView imSex;
    @BindView(R.id.iv_gouxuan)
    ImageView ivGouxuan;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_jianhuren)
    TextView tvJianhuren;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    private BaseRecyclerAdapter adapter;
    /**
     * The adapter holds this list by reference, so rows appear only after getProductList appends
     * to it and notifies the adapter.
     */
    private List<PlaceOrderEntity.ProjectListEntity> projects = new ArrayList<>();
    /**
     * 0 means no patient is chosen; the booking click checks for it before opening confirmation.
     */
    private int patientId = 0;
    private String patientName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ivAvatar.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            tvJianhuren.setVisibility(View.VISIBLE);
            ivGouxuan.setVisibility(View.VISIBLE);
            ivGouxuan.setVisibility(View.GONE);
            tvName.setText(data.getStringExtra("name"));
            tvAge.setText(data.getStringExtra("old"));
            imSex.setImageResource("male".equals(data.getStringExtra("sex")) ? R.drawable.ic_nan : R.drawable.ic_nv);
            AppHelper.loadCircleImage(data.getStringExtra("logo"), ivAvatar);
            tvJianhuren.setText(data.getStringExtra("jianhuren"));
            patientId = data.getIntExtra("id", 0);
            patientName = data.getStringExtra("name");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // Binding must come before setupViews, which writes to the bound views straight away.
        ButterKnife.bind(this);
        // setupViews creates the adapter, so it has to run before getProductList, whose onNext
        // notifies that adapter.
        setupViews();
        getProductList();
    }

    private void setupViews() {
        ivAvatar.setVisibility(View.VISIBLE);
        llName.setVisibility(View.VISIBLE);
        tvJianhuren.setVisibility(View.VISIBLE);
        ivGouxuan.setVisibility(View.VISIBLE);
        ivGouxuan.setVisibility(View.GONE);
        // The launch intent seeds the patient the same way a later result does. Without a patient
        // its "sex" extra is absent, which shows the other icon.
        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("name"));
        // An age of 25 shows as "(25岁)"; a missing extra shows 0.
        tvAge.setText("(" + intent.getIntExtra("old", 0) + "岁)");
        imSex.setImageResource("male".equals(intent.getStringExtra("sex")) ? R.drawable.ic_nan : R.drawable.ic_nv);
        AppHelper.loadCircleImage(intent.getStringExtra("logo"), ivAvatar);
        tvJianhuren.setText(intent.getStringExtra("jianhuren"));
        // Defaults to 0 when the launch intent carries no patient, which leaves booking blocked
        // until a result supplies one.
        patientId = intent.getIntExtra("id", 0);
        patientName = intent.getStringExtra("name");

        rvProject.setLayoutManager(new LinearLayoutManager(this));
        rvProject.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2.0F), this));
        adapter = new BaseRecyclerAdapter<PlaceOrderEntity.ProjectListEntity>(this, projects, R.layout.recycler_view_item_details_production) {
            @Override
            public void convert(final RecyclerViewHolder holder, final PlaceOrderEntity.ProjectListEntity item) {
                holder.setText(R.id.tv_production, item.getName());
                holder.setText(R.id.tv_description, item.getIntroduce());
                // The red and 15dp spans cover only the price digits. Being exclusive at both
                // ends, they do not grow over the symbol inserted before or the suffix appended
                // after. Price 120 and time 30 give "￥120/30钟" with only "120" styled.
                SpannableStringBuilder style = new SpannableStringBuilder("" + item.getPrice());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                style.setSpan(foregroundColorSpan, 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(15, true), 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.insert(0, "￥");
                style.append("/" + item.getTime() + "钟");
                holder.setText(R.id.tv_cost, style);
                // Reuses the red span on a second builder; a count of 3 gives "诊次:3次" with only
                // the "3" red, at the default size.
                SpannableStringBuilder style2 = new SpannableStringBuilder("" + item.getSecond());
                style2.setSpan(foregroundColorSpan, 0, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style2.insert(0, "诊次:");
                style2.append("次");
                holder.setText(R.id.tv_times, style2);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                AppHelper.loadCircleImage(item.getLogo(), imageView);
                holder.setOnClickListener(R.id.tv_yuyue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads patientId and patientName at click time, not when the row was
                        // bound, so a patient chosen later still applies.
                        Intent intent = new Intent(PlaceOrderActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("projectId", item.getId());
                        if (patientId != 0) {
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("patientName", patientName);
                            // The work-day and slot extras pass through from this screen's launch
                            // intent, defaulting to 0 or null when absent.
                            intent.putExtra("WORK_DAY_Id", getIntent().getIntExtra("WORK_DAY_Id", 0));
                            intent.putExtra("START_TIME", getIntent().getStringExtra("START_TIME"));
                            intent.putExtra("WORK_DAY_ITEM_Id", getIntent().getIntExtra("WORK_DAY_ITEM_Id", 0));
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast("请选择患者");
                        }
                    }
                });
            }
        };
        rvProject.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Passes the current patient id, 0 if none, to the patient screen.
                intent = new Intent(PlaceOrderActivity.this, PatientsTaskActivity.class);
                intent.putExtra("patient_id", patientId);
                startActivity(intent);
                break;
        }
    }

    private void getProductList() {
        // onStart shows the loading indicator before the request, and onCompleted or onError hides
        // it; an error's message is also shown as a toast.
        Http.getInstance().getDoctorProjectList(new Subscriber<PlaceOrderEntity>() {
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
            public void onNext(PlaceOrderEntity placeOrderEntity) {
                // Appends rather than replaces, so the list holds a single copy only because this
                // request runs once, from onCreate.
                projects.addAll(placeOrderEntity.getProject_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, getIntent().getIntExtra("organizationId", 0));
    }
}
