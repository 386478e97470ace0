/*
 * Lets the user pick a patient for a booking from one of two lists, each filled by its own network
 * request. rvPatient shows the bookable patients for the organizationId passed in the launching
 * intent, and rvPatient2 shows the member list; whichever request answers last decides which list
 * is visible. Tapping a row in either list opens PlaceOrderActivity with that patient's details
 * plus the workday extras copied from this activity's own intent. Deleting a member reloads the
 * member list, and the confirm button returns the last patient tapped in the first list as result
 * data. setupRecyclerViews must run before any load, because the load callbacks notify the
 * adapters it creates.
 */
package com.brirario.doctor.activities.mine.workday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.MyPatientEntity;
import com.brirario.doctor.entity.PatientListEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 预定订单是用的病号选择界面
 */
public class OrderPatientListActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_queren)
    TextView tvQueren;
    @BindView(R.id.rv_patient)
    RecyclerView rvPatient;
    @BindView(R.id.rv_patient2)
    RecyclerView rvPatient2;
    @BindView(R.id.rb_hospitol)
    RadioButton rbHospitol;
    @BindView(R.id.rb_person)
    RadioButton rbPerson;


    /**
     * Last patient tapped in the bookable list. It stays null until such a tap, and only then does
     * the confirm button do anything; member rows never set it.
     */
    private PatientListEntity selectedPatient;
    private BaseRecyclerAdapter patientAdapter;
    private BaseRecyclerAdapter memberAdapter;

    /**
     * The two lists below are the same objects handed to the adapters in setupRecyclerViews, so
     * the load callbacks refill them in place instead of assigning new lists.
     */
    private List<PatientListEntity> patientList = new ArrayList<>();
    private List<MyPatientEntity.MembersEntity> memberList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_patient_list);
        ButterKnife.bind(this);

        // Adapters are created here before the first request starts, since that request's onNext
        // calls patientAdapter.notifyDataSetChanged.
        setupRecyclerViews();
        loadOrderPatients();
    }


    //删除可预定病号。
    private void deletePatient(String id) {
        // On success the member list is reloaded so the deleted row disappears, which also
        // switches the screen to the member list. The loading indicator shown in onStart is hidden
        // in both onCompleted and onError, so either end of the request clears it.
        Http.getInstance().deletePatient(new Subscriber<LoginState>() {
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
                ToastUtil.showShortToast("删除成功");
                loadPatientsList();
            }
        }, id);
    }


    //网络请求:获取可预定病号
    private void loadOrderPatients() {
        // The organization comes from the launching intent and falls back to 0 when the extra is
        // absent.
        Http.getInstance().getOrderPatientList(new Subscriber<List<PatientListEntity>>() {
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
            public void onNext(List<PatientListEntity> data) {
                // Showing this list and hiding the other leaves only the list for the last
                // answered request on screen.
                rvPatient.setVisibility(View.VISIBLE);
                rvPatient2.setVisibility(View.GONE);
                patientList.clear();
                patientList.addAll(data);
                patientAdapter.notifyDataSetChanged();
            }
        }, getIntent().getIntExtra("organizationId", 0));
    }


    //网络请求:查询预定病号的可预定病号
    private void loadPatientsList() {
        Http.getInstance().patientsList(new Subscriber<MyPatientEntity>() {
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
            public void onNext(MyPatientEntity data) {
                rvPatient.setVisibility(View.GONE);
                rvPatient2.setVisibility(View.VISIBLE);
                memberList.clear();
                // A null or empty members list leaves memberList empty, and the adapter is still
                // notified so rows from an earlier load are cleared.
                if (data.getMembers() != null && data.getMembers().size() != 0) {
                    memberList.addAll(data.getMembers());
                }
                memberAdapter.notifyDataSetChanged();
            }
        });
    }


    private void setupRecyclerViews() {
        // Checks the first radio button to match the bookable list that onCreate loads. Setting it
        // from code does not go through onViewClicked, so it starts no request itself.
        rbHospitol.setChecked(true);

        rvPatient2.setLayoutManager(new LinearLayoutManager(this));
        // Divider height is 2 dp converted to pixels for the current screen density.
        rvPatient2.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2.0F), this));
        rvPatient2.setAdapter(memberAdapter = new BaseRecyclerAdapter<MyPatientEntity.MembersEntity>(this, memberList, R.layout.swipe_item_order_patient) {
            @Override
            public void convert(RecyclerViewHolder holder, final MyPatientEntity.MembersEntity member) {

                holder.setOnClickListener(R.id.swipe_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member id is turned into its string form for the delete call, for
                        // example 42 becomes "42".
                        deletePatient(member.getPatientMemberId() + "");
                    }
                });


                holder.setText(R.id.tv_name, member.getPatientMemberName());
                holder.setText(R.id.tv_jianhuren, "监护人:" + member.getMemberName() + " " + member.getMemberMobile());
                // The age line wraps the year value, so a year of 5 reads "(5岁)".
                holder.setText(R.id.tv_age, "(" + member.getYear() + "岁)");
                // Only the exact string "male" picks the male icon; any other value, including
                // null, shows the female one.
                holder.setImageResource(R.id.im_sex, "male".equals(member.getGender()) ? R.drawable.ic_nan : R.drawable.ic_nv);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
                AppHelper.loadCircleImage(member.getLogo(), imageView);

                holder.setOnClickListener(R.id.back1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extras for the order screen: patient details from this row, plus
                        // organizationId, WORK_DAY_Id and WORK_DAY_ITEM_Id copied from this
                        // activity's intent with 0 when missing. START_TIME is copied as is and
                        // may be null.
                        Intent mIntent = new Intent(OrderPatientListActivity.this,PlaceOrderActivity.class);
                        mIntent.putExtra("id",member.getPatientMemberId());
                        mIntent.putExtra("name",member.getPatientMemberName());
                        mIntent.putExtra("logo",member.getLogo());
                        mIntent.putExtra("sex",member.getGender());
                        mIntent.putExtra("old",member.getYear());
                        mIntent.putExtra("jianhuren","监护人:" + member.getMemberName() + " " + member.getMemberMobile());
                        mIntent.putExtra("organizationId",getIntent().getIntExtra("organizationId",0));
                        mIntent.putExtra("WORK_DAY_Id",getIntent().getIntExtra("WORK_DAY_Id",0));
                        mIntent.putExtra("START_TIME",getIntent().getStringExtra("START_TIME"));
                        mIntent.putExtra("WORK_DAY_ITEM_Id",getIntent().getIntExtra("WORK_DAY_ITEM_Id",0));
                        startActivity(mIntent);
                    }
                });

            }
        });


        rvPatient.setLayoutManager(new LinearLayoutManager(this));
        rvPatient.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2.0F), this));
        rvPatient.setAdapter(patientAdapter = new BaseRecyclerAdapter<PatientListEntity>(this
                , patientList, R.layout.recycler_view_item_order_patient) {
            @Override
            public void convert(RecyclerViewHolder holder, final PatientListEntity patient) {

                holder.setText(R.id.tv_name, patient.getPatientMemberName());
                holder.setText(R.id.tv_jianhuren, "监护人:" + patient.getMemberName() + " " + patient.getMemberMobile());
                holder.setText(R.id.tv_age, "(" + patient.getYear() + "岁)");
                holder.setImageResource(R.id.im_sex, "male".equals(patient.getGender()) ? R.drawable.ic_nan : R.drawable.ic_nv);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
                AppHelper.loadCircleImage(patient.getLogo(), imageView);
                // The check mark follows the entity's own isClick flag; nothing in this screen
                // changes that flag when a row is tapped.
                holder.setImageResource(R.id.iv_gouxuan, patient.isClick() ? R.drawable.ic_check_ture : R.drawable.ic_check_false);

                holder.setOnClickListener(R.id.back1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered before opening the order screen so the confirm button can
                        // later return this patient.
                        selectedPatient = patient;
                        Intent mIntent = new Intent(OrderPatientListActivity.this
                                ,PlaceOrderActivity.class);
                        mIntent.putExtra("id",patient.getPatientMemberId());
                        mIntent.putExtra("name",patient.getPatientMemberName());
                        mIntent.putExtra("logo",patient.getLogo());
                        mIntent.putExtra("sex",patient.getGender());
                        mIntent.putExtra("old",patient.getYear());
                        mIntent.putExtra("jianhuren","监护人:" + patient.getMemberName() + " " + patient.getMemberMobile());
                        mIntent.putExtra("organizationId",getIntent().getIntExtra("organizationId",0));
                        mIntent.putExtra("WORK_DAY_Id",getIntent().getIntExtra("WORK_DAY_Id",0));
                        mIntent.putExtra("START_TIME",getIntent().getStringExtra("START_TIME"));
                        mIntent.putExtra("WORK_DAY_ITEM_Id",getIntent().getIntExtra("WORK_DAY_ITEM_Id",0));
                        startActivity(mIntent);
                    }
                });
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.tv_queren, R.id.rb_hospitol, R.id.rb_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Does nothing while no patient from the bookable list has been tapped.
            case R.id.tv_queren://将选择的队员返回到约课界面
                if (selectedPatient != null) {
                    Intent intent = new Intent();
                    intent.putExtra("name", selectedPatient.getPatientMemberName());
                    intent.putExtra("jianhuren", "监护人:" + selectedPatient.getMemberName() + " " + selectedPatient.getMemberMobile());
                    intent.putExtra("sex", selectedPatient.getGender());
                    intent.putExtra("logo", selectedPatient.getLogo());
                    // The order screen gets the raw year, but this result carries the formatted
                    // text, e.g. "(5岁)".
                    intent.putExtra("old", "(" + selectedPatient.getYear() + "岁)");
                    intent.putExtra("id", selectedPatient.getPatientMemberId());
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                break;
            // Each radio button reloads its list from the network on every tap, even if that list
            // is already shown.
            case R.id.rb_hospitol:
                loadOrderPatients();
                break;
            case R.id.rb_person:
                loadPatientsList();
                break;
        }
    }
}
