/*
 * Shows the patients of one organization in a list and opens a patient's detail screen when a row
 * is tapped. The caller passes mechanismId and mechanismName in the launch intent. The id drives
 * the patient request in initData and is forwarded to every detail screen, and the name becomes
 * the action bar title. initData refills the list and notifies the adapter that initView created,
 * so initView must run first. Two radio buttons switch whether the list is visible.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.PatientEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.MaskUtil;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyPatientActivity extends BaseActionbarActivity {

    @BindView(R.id.rv_suffer)
    RecyclerView rv_suffer;

    @BindView(R.id.rb_hospitol)
    RadioButton rbHospitol;

    @BindView(R.id.rb_person)
    RadioButton rbPerson;

    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Refilled in place and never reassigned, so the instance handed to the adapter in initView is
     * the one that gets updated.
     */
    private List<PatientEntity> patients = new ArrayList<>();
    private BaseRecyclerAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sufferer;
    }

    @Override
    public String getTitleText() {
        return "患者管理";
    }

    @Override
    public void initView() {
        // The hospital button starts selected; under that choice onViewClicked keeps the list
        // visible, and only later taps reach onViewClicked.
        rbHospitol.setChecked(true);
        rv_suffer.setLayoutManager(new FullyLinearLayoutManager(this));
        // Rows are separated by a 2 dp divider, converted to pixels for this screen's density.
        rv_suffer.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2), this));
        rv_suffer.setAdapter(adapter = new BaseRecyclerAdapter<PatientEntity>(this, patients, R.layout.recycler_view_item_suffer_1) {
            @Override
            public void convert(RecyclerViewHolder holder, PatientEntity patient) {
                // Each field is filled only when the server sent it. A null or zero value puts
                // the layout's own text back, since a reused row still shows the last patient's.
                if (patient != null) {
                    if (patient.getLogo() != null) {
                        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
                        AppHelper.loadCircleImage(patient.getLogo(), avatar);
                    } else {
                        // Cancels any image load still pending for this reused view, so a logo
                        // requested for an earlier patient cannot land after the default avatar is
                        // set.
                        Picasso.with(MyPatientActivity.this).cancelRequest((ImageView) holder.getView(R.id.iv_avatar));
                        holder.setImageResource(R.id.iv_avatar, R.drawable.mine_avatar);
                    }
                    if (patient.getPatientMemberName() != null) {
                        holder.setText(R.id.tv_name, patient.getPatientMemberName());
                    } else {
                        holder.setText(R.id.tv_name, "");
                    }
                    // Zero counts as a known age: a year of 0 shows "(0岁)" and 35 shows "(35岁)".
                    // Only negative values blank the field.
                    if (patient.getYear() > -1) {
                        holder.setText(R.id.tv_age, "(" + String.valueOf(patient.getYear()) + "岁)");
                    } else {
                        holder.setText(R.id.tv_age, "");
                    }
                    // A first-visit time of 0 is treated as unset and leaves only the label; any
                    // other value is formatted by DateUtil.formatDay.
                    if (patient.getFirstTime() != 0) {
                        holder.setText(R.id.tv_time, "首次就诊时间：" + DateUtil.formatDay(patient.getFirstTime()));
                    } else {
                        holder.setText(R.id.tv_time, "首次就诊时间：");
                    }
                    if (patient.getProjectName() != null) {
                        holder.setText(R.id.tv_project, "康复项目：" + patient.getProjectName());
                    } else {
                        holder.setText(R.id.tv_project, "康复项目：");
                    }
                    if (patient.getAssessResult() != null) {
                        holder.setText(R.id.tv_intro, "症状描述：" + patient.getAssessResult());
                    } else {
                        holder.setText(R.id.tv_intro, "症状描述：");
                    }
                    // The contact line needs both the member name and the mobile. The mobile goes
                    // through MaskUtil.maskRange with 3 and 7 and is then joined as name:mobile;
                    // if either value is null the line is blanked.
                    if (patient.getMemberName() != null && patient.getMemberMobile() != null) {
                        String mobile = MaskUtil.maskRange(patient.getMemberMobile(), 3, 7);
                        holder.setText(R.id.tv_tel, patient.getMemberName() + ":" + mobile);
                    } else {
                        holder.setText(R.id.tv_tel, "");
                    }
                    // Gender is compared without regard to case. Any value other than male or
                    // female shows no icon.
                    holder.setImageResource(R.id.im_sexview, 0);
                    if (patient.getGender() != null) {
                        String gender = patient.getGender();
                        if (gender.equalsIgnoreCase("female")) {
                            holder.setImageResource(R.id.im_sexview, R.drawable.ic_nv);
                        }
                        if (gender.equalsIgnoreCase("male")) {
                            holder.setImageResource(R.id.im_sexview, R.drawable.ic_nan);
                        }
                    }
                }
                // The listener is set again on every bind, so it captures this row's patient
                // rather than the one the recycled view showed before.
                holder.setOnClickListener(R.id.rl_patient, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyPatientActivity.this, MyPatientSubActivity.class);
                        intent.putExtra("patientID", String.valueOf(patient.getPatientMemberId()));
                        // The organization id is read from this activity's own launch intent at
                        // tap time, defaulting to 0. It is passed on unchanged next to the patient
                        // id, which is sent as a string.
                        int mechanismId = MyPatientActivity.this.getIntent().getIntExtra("mechanismId", 0);
                        intent.putExtra("mechanismId", mechanismId);
                        MyPatientActivity.this.startActivity(intent);
                    }
                });
            }
        });
        // Replaces the title with the organization name from the intent, which is null if the
        // caller sent none, then shrinks the title text to 16.
        actionBar.setTitle(getIntent().getStringExtra("mechanismName"));
        actionBar.titleView.setTextSize(16);
    }

    @Override
    public void initData() {
        // Becomes 0 when the caller sent no id, and that value is still used for the request.
        int mechanismId = getIntent().getIntExtra("mechanismId", 0);
        Http.getInstance().mechanismPatientList(new Subscriber() {
            public void showPatients(List<PatientEntity> _patients) {
                hideLoading();
                // A null or empty result leaves the rows already in the list in place instead of
                // clearing them. For example, if an earlier load had filled the list, a reply with
                // zero patients keeps showing the old rows.
                if (_patients != null && _patients.size() > 0) {
                    patients.clear();
                    patients.addAll(_patients);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                // hideLoading also runs in showPatients, so after a successful load the indicator
                // is hidden twice following the one showLoading in onStart.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                // The subscriber is raw, so the payload arrives as Object and is cast to a patient
                // list; a payload that is not a list fails at this cast.
                showPatients((List<PatientEntity>) o);
            }

            @Override
            public void onStart() {
                // onStart runs when the subscription begins, before any item is delivered, so the
                // loading indicator appears first.
                showLoading();
            }
        }, mechanismId);
    }

    @OnClick({R.id.rb_hospitol, R.id.rb_person})
    public void onViewClicked(View view) {
        // isShown also checks the visibility of ancestor views, so the list is changed only when
        // its real on-screen state differs. INVISIBLE, not GONE, keeps the list's space in the
        // layout while it is hidden.
        switch (view.getId()) {
            case R.id.rb_hospitol:
                if (!rv_suffer.isShown()) {
                    rv_suffer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_person:
                if (rv_suffer.isShown()) {
                    rv_suffer.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
