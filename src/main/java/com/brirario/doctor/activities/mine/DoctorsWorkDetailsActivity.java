/*
 * Shows the doctors for the id passed in the intent on a chosen date, each row expandable to list
 * that doctor's morning and afternoon work items. initData loads the doctor list and the
 * selectable dates in one request keyed by the id extra. Picking a date in the dropdown popup
 * updates selectedDate, relabels the action bar button and calls initData again. Expanding a row
 * sends a second request with the id extra, the doctor id and selectedDate, and opens the row only
 * when the reply arrives; expandedPosition holds the single row tracked as open.
 */
package com.brirario.doctor.activities.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.DoctorsAndDaysEntity;
import com.brirario.doctor.entity.DoctorsWorksEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AnimationUtil;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.popup.DropdownPopup;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;

/**
 * 医生工作日程-详情
 */

public class DoctorsWorkDetailsActivity extends BaseActionbarActivity {
    @BindView(R.id.rv_content)
    EmptyRecyclerView rvContent;

    /**
     * Filled by initData and shown by workAdapter; the whole list is replaced on each load.
     */
    private List<DoctorsAndDaysEntity.DoctorListEntity> doctorList = new ArrayList<>();
    /**
     * Dates for the popup, each parsed as yyyy-MM-dd. Every initData replaces the whole list.
     */
    private List<String> dateList = new ArrayList<>();
    private DropdownPopup datePopup;
    private BaseRecyclerAdapter workAdapter;
    private BaseRecyclerAdapter dateAdapter;
    /**
     * Starts as today's date in yyyy-MM-dd and is sent as the date of every row detail request;
     * only a pick in the popup changes it.
     */
    private String selectedDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Adapter position of the row whose details are shown, or -1 when none is. It is set only
     * after a detail reply arrives.
     */
    private int expandedPosition = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_doctors_work_detils;
    }

    @Override
    public String getTitleText() {
        String name = getIntent().getStringExtra("name");
        // Titles over 15 characters are cut to their first 12 plus an ellipsis, so a 20-character
        // name becomes 15 characters.
        if (name.length() > 15) {
            name = name.substring(0, 12) + "...";
        }
        return name;
    }

    @Override
    public void initView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        workAdapter = new BaseRecyclerAdapter<DoctorsAndDaysEntity.DoctorListEntity>(this, doctorList, R.layout.recycler_view_item_doctors_work_detils) {
            @Override
            public void convert(final RecyclerViewHolder holder, final DoctorsAndDaysEntity.DoctorListEntity doctorListEntity) {
                holder.setText(R.id.tv_name, doctorListEntity.getDoctorName());
                final ExpandableLayout expandableLayout = (ExpandableLayout) holder.getView(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator(0.5f));
                final View expandButton = holder.getView(R.id.expand_button);
                expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before this row is handled, the previously expanded row is collapsed and
                        // its button deselected. When no holder is found for expandedPosition,
                        // this step is skipped.
                        RecyclerViewHolder selectedHolder = (RecyclerViewHolder) rvContent.findViewHolderForAdapterPosition(expandedPosition);
                        if (selectedHolder != null) {
                            ExpandableLayout previousLayout = (ExpandableLayout) selectedHolder.getView(R.id.expandable_layout);

                            View previousButton = selectedHolder.getView(R.id.expand_button);
                            // rotate the arrow according to the layout's current state
                            int state = previousLayout.getState();
                            if (state == ExpandableLayout.State.EXPANDED) {
                                AnimationUtil.rotate(selectedHolder.getView(R.id.iv_jiantou), 150, 90, 0);
                            } else if (state == ExpandableLayout.State.COLLAPSED) {
                                AnimationUtil.rotate(selectedHolder.getView(R.id.iv_jiantou), 150, 0, 90);
                            }
                            previousButton.setSelected(false);
                            previousLayout.collapse();

                        }
                        // Tapping the open row again only clears expandedPosition, so it stays
                        // collapsed from the step above. Any other row starts a detail request.
                        if (holder.getLayoutPosition() == expandedPosition) {
                            expandedPosition = -1;
                        } else {
                            final HashMap<String, Object> params = new HashMap<>();
                            // mechanismId comes from the "id" extra, or 0 when it is absent.
                            // initData sends the same value.
                            params.put("mechanismId", getIntent().getIntExtra("id", 0));
                            params.put("doctorId", doctorListEntity.getDoctorId());
                            params.put("date", selectedDate);
                            Subscriber<DoctorsWorksEntity> onNextSubscriber = new Subscriber<DoctorsWorksEntity>() {
                                public void onSuccess(DoctorsWorksEntity doctorsWorksEntity) {
                                    // The state is read before expand() is called, so the arrow
                                    // turns from the orientation the row is leaving.
                                    int state = expandableLayout.getState();
                                    if (state == ExpandableLayout.State.EXPANDED) {
                                        AnimationUtil.rotate(holder.getView(R.id.iv_jiantou), 150, 90, 0);
                                    } else if (state == ExpandableLayout.State.COLLAPSED) {
                                        AnimationUtil.rotate(holder.getView(R.id.iv_jiantou), 150, 0, 90);
                                    }
                                    View expandButton = holder.getView(R.id.expand_button);

                                    expandButton.setSelected(true);
                                    expandableLayout.expand();
                                    // The position is recorded only here, on a successful reply.
                                    expandedPosition = holder.getLayoutPosition();

                                    // An empty morning list shows a placeholder. Otherwise each
                                    // item is formatted as start-end, patient and project with
                                    // four spaces between them, for example 08:00-09:00    A    B.
                                    // A carriage return and line feed go between items but not
                                    // after the last one.
                                    if (doctorsWorksEntity.getAmWorkDayItemList().size() == 0) {
                                        holder.setText(R.id.tv_shangwu, "没有工作信息");
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < doctorsWorksEntity.getAmWorkDayItemList().size(); i++) {
                                            DoctorsWorksEntity.AmWorkDayItemListEntity amWorkDayItemListEntity = doctorsWorksEntity.getAmWorkDayItemList().get(i);
                                            sb.append(String.format("%s-%s    %s    %s", amWorkDayItemListEntity.getStartTime()
                                                    , amWorkDayItemListEntity.getEndTime()
                                                    , amWorkDayItemListEntity.getPatientName()
                                                    , amWorkDayItemListEntity.getProjectName()));
                                            if (i != doctorsWorksEntity.getAmWorkDayItemList().size() - 1) {
                                                sb.append("\r\n");
                                            }
                                        }
                                        holder.setText(R.id.tv_shangwu, sb.toString());
                                    }

                                    // The afternoon list is built the same way into tv_xiawu.
                                    if (doctorsWorksEntity.getPmWorkDayItemList().size() == 0) {
                                        holder.setText(R.id.tv_xiawu, "没有工作信息");
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < doctorsWorksEntity.getPmWorkDayItemList().size(); i++) {
                                            DoctorsWorksEntity.PmWorkDayItemListEntity pmWorkDayItemListEntity = doctorsWorksEntity.getPmWorkDayItemList().get(i);
                                            sb.append(String.format("%s-%s    %s    %s", pmWorkDayItemListEntity.getStartTime()
                                                    , pmWorkDayItemListEntity.getEndTime()
                                                    , pmWorkDayItemListEntity.getPatientName()
                                                    , pmWorkDayItemListEntity.getProjectName()));
                                            if (i != doctorsWorksEntity.getPmWorkDayItemList().size() - 1) {
                                                sb.append("\r\n");
                                            }
                                        }
                                        holder.setText(R.id.tv_xiawu, sb.toString());
                                    }
                                }

                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onCompleted() {
                                    hideLoading();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    hideLoading();
                                    ToastUtil.showShortToast(throwable.getMessage());
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onNext(DoctorsWorksEntity doctorsWorksEntity) {
                                    onSuccess(doctorsWorksEntity);
                                }
                            };
                            Http.getInstance().mechanismWorkDetail(onNextSubscriber, params);
                        }
                    }
                });
                // Holders are reused for other doctors, so each bind resets the row to collapsed
                // without animation. If the rebound row sits at expandedPosition, that record is
                // cleared, so the next tap expands the row instead of toggling it.
                expandButton.setSelected(false);
                expandableLayout.collapse(false);
                if (holder.getLayoutPosition() == expandedPosition)
                    expandedPosition = -1;
            }
        };
        rvContent.setAdapter(workAdapter);
        // The right button opens the date popup, which is built further down in this same method.
        // Its label changes to the picked date's weekday label.
        actionBar.setRightButton("今天", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopup.showAsDropDown(actionBar.rightView);
            }
        });

        // The popup and dateAdapter are built only once. initData's success handler refreshes
        // dateAdapter, so it needs this adapter to exist.
        if (datePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_window_recycer_view_date_ymdw, null);
            EmptyRecyclerView recyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_content);
            TextView emptyView = (TextView) view.findViewById(R.id.tv_empty);
            emptyView.setText("暂时没有数据");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            dateAdapter = new BaseRecyclerAdapter<String>(this, dateList, R.layout.recycler_view_item_date_ymdw) {

                @Override
                public void convert(RecyclerViewHolder holder, final String date) {
                    //应该是 yyyy-mm-dd 这样，不带星期的
                    final String week = DateUtil.getWeekdayLabel(DateUtil.parseDate(date, "yyyy-MM-dd"));
                    holder.setText(R.id.tv_name, date);
                    holder.setText(R.id.tv_week, week);
                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A pick stores the date for later detail requests, shows its weekday
                            // on the action bar button, reloads both lists and closes the popup.
                            selectedDate = date;
                            actionBar.rightView.setText(week);
                            initData();
                            datePopup.dismiss();
                        }
                    });
                }
            };
            recyclerView.setAdapter(dateAdapter);
            recyclerView.setEmptyView(emptyView);

            datePopup = new DropdownPopup.Builder(this)
                    .setContentView(view)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .setAnimationStyle(R.style.popwindow_anim)
                    .create();
        }
    }

    @Override
    public void initData() {
        // One reply supplies both the doctor list and the popup's date list, and each adapter is
        // refreshed after its list is replaced.
        Subscriber<DoctorsAndDaysEntity> onNextSubscriber = new Subscriber<DoctorsAndDaysEntity>() {
            public void onSuccess(DoctorsAndDaysEntity doctorsAndDaysEntity) {
                doctorList.clear();
                doctorList.addAll(doctorsAndDaysEntity.getDoctorList());
                workAdapter.notifyDataSetChanged();

                dateList.clear();
                dateList.addAll(doctorsAndDaysEntity.getDateList());
                dateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showShortToast(throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onNext(DoctorsAndDaysEntity doctorsAndDaysEntity) {
                onSuccess(doctorsAndDaysEntity);
            }
        };
        // selectedDate is not sent with this request; only the id extra keys it.
        Http.getInstance().mechanismWorkMenu(onNextSubscriber, getIntent().getIntExtra("id", 0));

    }
}
