/*
 * Lets the user choose, from a list of doctors fetched from the server, one reviewing doctor and
 * up to three further doctors, then sends these choices with an assessment id to the
 * recoveryAccredit request. onCreate binds the views and calls initViews, which builds the shared
 * popup, list decoration and side bar. It then calls loadDoctors, which fetches and sorts the list
 * and installs the adapter. Tapping a row opens the popup, and its two entries either set
 * selectedDoctor or call addDoctor. addDoctor and removeDoctor keep selectedDoctors, the three
 * name views and the rows llJishi1..3 in step, and the save click reads that state to build the
 * request.
 */
package com.brirario.doctor.activities.mine.patient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.DoctorsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.popup.DropdownPopup;
import com.brirario.doctor.widget.sidebar.DoctorComparator;
import com.brirario.doctor.widget.sidebar.SectionDecoration;
import com.brirario.doctor.widget.sidebar.WaveSideBarView;
import com.brirario.doctor.widget.sidebar.doctorlist.DoctorAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class AuthorizationActivity extends BaseThemeActivity {


    @BindView(R.id.tv_jiantou)
    ImageView tvJiantou;
    @BindView(R.id.iv_save)
    TextView ivSave;
    @BindView(R.id.tv_shenheyishi)
    TextView tvShenheyishi;
    @BindView(R.id.tv_jishi1)
    TextView tvJishi1;
    @BindView(R.id.iv_jishi1)
    ImageView ivJishi1;
    @BindView(R.id.ll_jishi1)
    RelativeLayout llJishi1;
    @BindView(R.id.tv_jishi2)
    TextView tvJishi2;
    @BindView(R.id.iv_jishi2)
    ImageView ivJishi2;
    @BindView(R.id.ll_jishi2)
    RelativeLayout llJishi2;
    @BindView(R.id.tv_jishi3)
    TextView tvJishi3;
    @BindView(R.id.iv_jishi3)
    ImageView ivJishi3;
    @BindView(R.id.ll_jishi3)
    RelativeLayout llJishi3;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.side_view)
    WaveSideBarView sideView;

    /**
     * Holds at most three doctors in order. Entry i is shown in doctorNameViews.get(i) and in row
     * llJishi(i+1).
     */
    private List<DoctorsEntity.DoctorEntity> selectedDoctors = new ArrayList<>();
    /**
     * Filled in initViews in slot order, which must happen before addDoctor or removeDoctor index
     * into it.
     */
    private List<TextView> doctorNameViews = new ArrayList<>();
    /**
     * Stays null until the doctor request delivers a result. Each later result replaces it.
     */
    DoctorAdapter doctorAdapter;
    private View popupView;
    private DropdownPopup popupWindow;
    private View shenheView;
    private View kangfuView;
    /**
     * The reviewing doctor, set only from the popup. While it is null, the save click shows a
     * toast and sends nothing.
     */
    private DoctorsEntity.DoctorEntity selectedDoctor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        // Binding must come before initViews, which reads the bound views into doctorNameViews and
        // sets up recyclerView and sideView.
        ButterKnife.bind(this);
        initViews();
        loadDoctors();
    }

    /**
     * Shifts the later doctors down one slot and rewrites the filled slots. For example, removing
     * index 0 from [A,B,C] leaves [B,C] in slots 1 and 2. Rows past the new size are then hidden,
     * and their stale text stays out of sight. An index at or past the list size makes
     * ArrayList.remove throw.
     */
    private void removeDoctor(int index) {
        selectedDoctors.remove(index);
        for (int i = 0; i < selectedDoctors.size(); i++) {
            TextView textView = doctorNameViews.get(i);
            textView.setText(selectedDoctors.get(i).getName());
        }
        // Only sizes 0 to 3 can occur, because addDoctor never lets the list grow past three.
        switch (selectedDoctors.size()) {
            case 3:
                llJishi1.setVisibility(View.VISIBLE);
                llJishi2.setVisibility(View.VISIBLE);
                llJishi3.setVisibility(View.VISIBLE);
                break;
            case 2:
                llJishi1.setVisibility(View.VISIBLE);
                llJishi2.setVisibility(View.VISIBLE);
                llJishi3.setVisibility(View.GONE);
                break;
            case 1:
                llJishi1.setVisibility(View.VISIBLE);
                llJishi2.setVisibility(View.GONE);
                llJishi3.setVisibility(View.GONE);
                break;
            case 0:
                llJishi1.setVisibility(View.GONE);
                llJishi2.setVisibility(View.GONE);
                llJishi3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Ignores a doctor that is already present, as judged by equals. When the list is full, the
     * oldest doctor is dropped first, so adding D to [A,B,C] gives [B,C,D]. Every filled slot is
     * then rewritten and as many rows are shown as there are doctors.
     */
    private void addDoctor(DoctorsEntity.DoctorEntity doctor) {
        if (!selectedDoctors.contains(doctor)) {
            // Evicting index 0 keeps the list within the three display slots.
            if (selectedDoctors.size() == 3) {
                selectedDoctors.remove(0);
            }
            selectedDoctors.add(doctor);

            for (int i = 0; i < selectedDoctors.size(); i++) {
                TextView textView = doctorNameViews.get(i);
                textView.setText(selectedDoctors.get(i).getName());
            }

            switch (selectedDoctors.size()) {
                case 3:
                    llJishi1.setVisibility(View.VISIBLE);
                    llJishi2.setVisibility(View.VISIBLE);
                    llJishi3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llJishi1.setVisibility(View.VISIBLE);
                    llJishi2.setVisibility(View.VISIBLE);
                    llJishi3.setVisibility(View.GONE);
                    break;
                case 1:
                    llJishi1.setVisibility(View.VISIBLE);
                    llJishi2.setVisibility(View.GONE);
                    llJishi3.setVisibility(View.GONE);
                    break;
                case 0:
                    llJishi1.setVisibility(View.GONE);
                    llJishi2.setVisibility(View.GONE);
                    llJishi3.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @OnClick({R.id.tv_jiantou, R.id.iv_save, R.id.iv_jishi1, R.id.iv_jishi2, R.id.iv_jishi3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jiantou:
                finish();
                break;
            case R.id.iv_save:
                if (selectedDoctor == null) {
                    ToastUtil.showShortToast("请选择康复技师");
                } else {
                    // Falls back to 1 when the intent carries no "assessmentId" extra.
                    int assessmentId = getIntent().getIntExtra("assessmentId", 1);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("assessReport", assessmentId);

                    // Joins the doctor ids with a comma after each one. For example, ids 5 and 9
                    // give "5,9,", and an empty selection leaves the builder empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (DoctorsEntity.DoctorEntity doctor : selectedDoctors) {
                        stringBuilder.append(doctor.getDoctorId() + ",");
                    }
                    params.put("doctors", stringBuilder);

                    params.put("auditDoctor", selectedDoctor.getDoctorId());

                    Http.getInstance().recoveryAccredit(new Subscriber<LoginState>() {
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

                        // Only a successful result closes the screen. On error the message is
                        // shown in a toast and the selection stays as it was.
                        @Override
                        public void onNext(LoginState loginState) {
                            ToastUtil.showShortToast("授权成功");
                            finish();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }
                    }, params);


                }
                break;
            // Each remove icon maps to its slot index. Rows past the list size are hidden, so only
            // the icons of filled slots can be clicked.
            case R.id.iv_jishi1:
                removeDoctor(0);
                break;
            case R.id.iv_jishi2:
                removeDoctor(1);
                break;
            case R.id.iv_jishi3:
                removeDoctor(2);
                break;
        }
    }

    /**
     * Shows the loading indicator in onStart and hides it on completion or error. The adapter is
     * created only in onNext.
     */
    private void loadDoctors() {
        Http.getInstance().getDoctors(new Subscriber<DoctorsEntity>() {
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
            public void onNext(DoctorsEntity doctorsEntity) {
                List<DoctorsEntity.DoctorEntity> doctorList = doctorsEntity.getDoctors();
                // The list is sorted before the adapter is built. That way the letter sections and
                // findPositionByPys follow the displayed order.
                Collections.sort(doctorList, new DoctorComparator());
                Logger.d(doctorList);
                doctorAdapter = new DoctorAdapter(AuthorizationActivity.this, doctorList);
                // Each row tap sets new listeners on both popup entries, capturing the tapped
                // doctor. The single shared popup therefore always acts on the most recently
                // tapped row.
                doctorAdapter.setOnItemClickListener(new DoctorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final DoctorsEntity.DoctorEntity doctor) {
                        shenheView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Choosing a reviewing doctor replaces any earlier choice and
                                // shows the name in tvShenheyishi.
                                selectedDoctor = doctor;
                                tvShenheyishi.setVisibility(View.VISIBLE);
                                tvShenheyishi.setText("审核医师:" + selectedDoctor.getName());
                                popupWindow.dismiss();
                            }
                        });
                        kangfuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Adding goes through addDoctor, so duplicates are ignored and a
                                // fourth choice evicts the oldest.
                                addDoctor(doctor);
                                popupWindow.dismiss();
                            }
                        });
                        // offsets place the popup above the clicked item
                        popupWindow.showAsDropDown(view,-popupWindow.getWidth(),-(popupWindow.getHeight()+view.getMeasuredHeight()),Gravity.CENTER);
                    }
                });
                recyclerView.setAdapter(doctorAdapter);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    private void initViews() {
        // The order here fixes the slot mapping: index 0 is tvJishi1, and so on.
        doctorNameViews.add(tvJishi1);
        doctorNameViews.add(tvJishi2);
        doctorNameViews.add(tvJishi3);

        // The popup content is inflated once and reused. Its entries are looked up here, and their
        // listeners are set on each row tap.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_window_set_doctor, null);
        shenheView = popupView.findViewById(R.id.tv_shenheyishi);
        kangfuView = popupView.findViewById(R.id.tv_kangfuyishi);

        popupWindow = new DropdownPopup.Builder(this)
                .setContentView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .create();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SectionDecoration decoration = new SectionDecoration();
        // The callback reports every position as decorated.
        decoration.setDecorationCallback(1, new SectionDecoration.DecorationCallback() {
            @Override
            public boolean isDecorated(RecyclerView parent, int pos) {
                return true;
            }
        });
        recyclerView.addItemDecoration(decoration);

        sideView.setOnTouchLetterChangeListener(new WaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Until the doctors have loaded there is no adapter, and no letter has a doctor.
                int position = doctorAdapter == null ? -1 : doctorAdapter.findPositionByPys(letter);
                if (position != -1) {
                    // scrollToPosition alone only brings the item into view.
                    // scrollToPositionWithOffset with offset 0 then pins the letter's first doctor
                    // to the top of the list.
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }
}
