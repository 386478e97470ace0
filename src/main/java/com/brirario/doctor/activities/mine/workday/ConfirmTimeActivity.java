/*
 * Lets the user pick an appointment day and start time from a doctor's schedule, and returns a
 * server-approved slot to the caller. loadWorkDays reads the intent extras, fetches the work days
 * and adds one tab per day, with a tag that onTabSelected decodes into workDayId and isToday. Each
 * selected day runs loadWorkTimes, which rebuilds the ruler's segments. Taps on the ruler and
 * picks from the time dialog update selectedTime and call requestAuthTime. An accepted time
 * redraws the last ruler segment and stores selectedEntity, and a lock conflict offers unlockTime,
 * which reloads the day. The confirm button returns selectedEntity as the "entity" extra with
 * RESULT_OK.
 */
package com.brirario.doctor.activities.mine.workday;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.AuthTimeEntity;
import com.brirario.doctor.entity.WorkDayEntity;
import com.brirario.doctor.entity.WorkDayItemEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.exception.NetworkException;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.TimePartRuler;
import com.brirario.doctor.widget.popup.TimePickerDialog;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * The activity registers itself as the tab listener, so every day-tab selection drives which
 * schedule is loaded and checked.
 */
public class ConfirmTimeActivity extends BaseThemeActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tl_pick_date)
    TabLayout tlPickDate;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.time_ruler)
    TimePartRuler timeRuler;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private TimePickerDialog timePicker;

    /**
     * Read from the "projectId" extra (default 0) and sent with every time check.
     */
    private int projectId;
    /**
     * Read from the "production_time" extra; used as the length of the selection placeholder
     * segment on the ruler.
     */
    private int productionTime = 60;
    /**
     * Read from the "production_times" extra and sent as "count" in each time check.
     */
    private int productionCount = 1;
    /**
     * Holds the schedule id decoded from the selected tab, or -1 for a rest day; used to load
     * times, in checks, and stamped onto the approved entity.
     */
    private int workDayId = 1;
    /**
     * Index 0 is the hour and index 1 is the minute of the time that will be checked;
     * setSelectedTime writes it.
     */
    private int[] selectedTime = new int[2];

    /**
     * Filled once from the work-day response; its order is the tab order.
     */
    private ArrayList<WorkDayEntity.WorkDaysEntity> workDays = new ArrayList<>();
    /**
     * Segments are kept in a fixed order: grey full day, work span, an optional grey "already
     * past" span, and the selection segment last, which showSelectedRange relies on.
     */
    List<TimePartRuler.TimeSegment> rulerParts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_time);
        // Views must be bound before the listeners below are attached to them.
        ButterKnife.bind(this);

        tlPickDate.addOnTabSelectedListener(this);
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                // A picked time scrolls the ruler to the server's range (showRange true); a tap
                // leaves the ruler where the user put it.
                setSelectedTime(hour, minute);
                requestAuthTime(true);
            }
        });
        timeRuler.setShowMidLine(false);
        timeRuler.setScrollListener(new TimePartRuler.ScrollListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                setSelectedTime(hour, minute);
                // Every tap sends its own check request.
                requestAuthTime(false);
                timePicker.setTime(hour, minute);
            }

            @Override
            public void onScroll(int hour, int minute, int second) {

            }
        });

        loadWorkDays();
    }

    @OnClick({R.id.iv_back, R.id.tv_queren, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_queren:
                // Set only by a successful check and cleared by a day change; a later rejected
                // time keeps the earlier selection.
                if (selectedEntity != null) {
                    Intent data = new Intent();
                    data.putExtra("entity", selectedEntity);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.showShortToast("请选择预约时间");
                }
                break;
            case R.id.tv_time:
                timePicker.show();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Decodes the tag built in loadWorkDays. Example: work day id 37 today gives 371,
        // so 371 % 10 = 1 and 371 / 10 = 37. A rest day gives -10, or -9 when it is today, and is
        // recognised by the sign alone.
        int tag = (int) tab.getTag();
        isToday = tag%10 == 1;
        workDayId = tag < 0 ? -1 : tag/10;
        selectedEntity = null;
        // On a rest day nothing is loaded, so the ruler still shows the segments of the previously
        // selected day.
        if (workDayId == -1) {
            ToastUtil.showToast(this, "当天医生休息，不进行预约服务");
        } else {
            loadWorkTimes();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Set by onTabSelected and read by loadWorkTimes when its response arrives, so it reflects the
     * tab selected most recently.
     */
    private boolean isToday;

    /**
     * Reads the caller's extras, then builds the day tabs from the server's work days. An empty
     * list shows a toast and closes the screen.
     */
    private void loadWorkDays() {
        if (getIntent() != null) {
            productionTime = getIntent().getIntExtra("production_time", 60);
            productionCount = getIntent().getIntExtra("production_times", 1);
            projectId = getIntent().getIntExtra("projectId", 0);
        } else {
            finish();
        }

        Http.getInstance().getDoctorWorkDay(new Subscriber<WorkDayEntity>() {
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
            public void onNext(WorkDayEntity workDayEntity) {
                // addAll appends, so the tabs always come from the full list as it is after this
                // response.
                workDays.addAll(workDayEntity.getWorkDays());
                if (workDays.size() == 0) {
                    Toast.makeText(ConfirmTimeActivity.this, "医生没有可用排班哦", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    for (WorkDayEntity.WorkDaysEntity entity : workDays) {
                        TabLayout.Tab tab = tlPickDate.newTab();
                        //标签值 = 排班id * 10（休息日记为 -1），今天再加 1
                        int tag = -1;
                        if ("work".equals(entity.getWorkType())) {
                            tag = entity.getId();
                        }
                        tag *= 10;
                        // If the date fails to parse, the tab keeps its tag without the today
                        // marker.
                        try {
                            Date date = dateFormat.parse(entity.getWorkDayDate());
                            Calendar calendar = Calendar.getInstance();
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DATE);
                            calendar.setTime(date);
                            // A day counts as today when its month and day-of-month match the
                            // current ones; the year is not compared.
                            if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DATE) == day) {
                                tag++;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tab.setTag(tag).setText(DateUtil.formatDateWithWeekday(entity.getWorkDayDate()));
                        tlPickDate.addTab(tab);
                    }
                    tlPickDate.getTabAt(0).select();
                }
            }
        });

    }

    /**
     * Fetches the selected work day's hours and rebuilds rulerParts from scratch, discarding any
     * previous selection segment.
     */
    private void loadWorkTimes() {
        Http.getInstance().getDoctorWorkTime(new Subscriber<WorkDayItemEntity>() {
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
            public void onNext(WorkDayItemEntity workDayItemsEntity) {
                rulerParts.clear();
                // The first segment covers 00:00–24:00 in grey as the background.
                rulerParts.add(new TimePartRuler.TimeSegment(0, 0, 0, 24, 0, 0, "#dddddd", "", true));

                WorkDayItemEntity.MeschanismWorkDateEntity entity = workDayItemsEntity.getMeschanism_workDate();

                //添加排班时间
                String[] startParts = entity.getStartTime().split(":");
                String[] endParts = entity.getEndTime().split(":");

                rulerParts.add(new TimePartRuler.TimeSegment(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]), 0, Integer.parseInt(endParts[0]), Integer.parseInt(endParts[1]), 0, "#cfe7bd", "", false));

                if (isToday) {
                    //如果选择的是今天，需要过滤掉之前的时间
                    String[] parts = DateUtil.getHourMinute().split(":");
                    // Greys out the part of the work span that has already passed. Example: work
                    // starts 08:30 and it is now 10:15; 8 < 10, so a grey 08:30–10:15 segment is
                    // added. If work starts at 11:00, nothing is added.
                    if ((Integer.parseInt(startParts[0]) == Integer.parseInt(parts[0]) && Integer.parseInt(startParts[1]) < Integer.parseInt(parts[1])) || Integer.parseInt(startParts[0]) < Integer.parseInt(parts[0])) {
                        rulerParts.add(new TimePartRuler.TimeSegment(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]), 0, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 0, "#dddddd", "", false));
                    }
                }

                //添加当前选择的占位区域（透明）
                rulerParts.add(new TimePartRuler.TimeSegment(8, 30, 0, productionTime, "#00ff0000", "", false, true, ConfirmTimeActivity.this));
                timeRuler.setTimeParts(rulerParts);
                // For today, the selection is preset to the current time without sending a check;
                // the user must tap or pick before confirming.
                if (isToday) {
                    //如果选择的是今天，需要滚动到当前时间
                    String[] parts = DateUtil.getHourMinute().split(":");
                    timeRuler.scrollToHour(Integer.parseInt(parts[0]));
                    setSelectedTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    timePicker.setTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                } else {
                    // On other days the ruler scrolls to one hour before work starts, so the start
                    // is visible with some lead-in.
                    timeRuler.scrollToHour(Integer.parseInt(startParts[0]) - 1);
                }
            }
        }, workDayId);
    }

    /**
     * Ignores any part that is out of range and keeps the previous value. Example: (25, 30)
     * changes only the minute to 30.
     */
    private void setSelectedTime(int hour, int minute) {
        if (hour > -1 && hour < 24) {
            selectedTime[0] = hour;
        }
        if (minute > -1 && minute < 60) {
            selectedTime[1] = minute;
        }
        Logger.d(selectedTime[0] + "," + selectedTime[1]);
    }

    /**
     * Asks the server whether selectedTime fits the day. showRange decides whether the ruler
     * scrolls to the approved range.
     */
    private void requestAuthTime(final boolean showRange) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("workDayId", workDayId);
        // Pads each part to two digits. Example: hour 9 and minute 5 give "09:05".
        params.put("startTime", (selectedTime[0] < 10 ? "0" + selectedTime[0] : selectedTime[0]) + ":" + (selectedTime[1] < 10 ? "0" + selectedTime[1] : selectedTime[1]));
        params.put("count", productionCount);
        params.put("projectId", projectId);
        Http.getInstance().authTime(new Subscriber<AuthTimeEntity>() {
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
                // Only a NetworkException writes the rejection into the label; other failures show
                // only the toast, and the earlier label and selection stay.
                if (e instanceof NetworkException) {
                    tvChooseTime.setTextColor(Color.RED);
                    tvChooseTime.setText("该时间不可约:" + e.getMessage());
                }
            }

            @Override
            public void onNext(final AuthTimeEntity entity) {
                // isKey true means the time was accepted. False means it overlaps a locked period
                // that the user may release.
                if (entity.isKey()) {
                    // Stamps the day onto the entity so that the caller receives it with the
                    // result.
                    entity.setWorkDayId(workDayId);
                    showSelectedRange(showRange, entity.getStartTime(), entity.getEndTime());
                    tvChooseTime.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvChooseTime.setText("预约价格约为:￥" + entity.getCountPrice());
                    selectedEntity = entity;
                } else {
                    // Confirming calls unlockTime on the conflicting item. Cancelling leaves the
                    // selection unchanged.
                    new AlertDialog.Builder(ConfirmTimeActivity.this).setTitle("提示").setMessage("此订单会占用锁定时间(" + entity.getLockStartTime() + "-" + entity.getLockEndTime() + ")，是否解除锁定").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unlockTime(entity.getWorkDayItemId());
                        }
                    }).create().show();
                }
            }
        }, params);
    }

    /**
     * Parses the work-day dates, which are expected as year-month-day, when the tabs are built.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shows the server's approved range. The start time is applied back to selectedTime and the
     * picker, because it can differ from the time the user chose.
     */
    private void showSelectedRange(boolean changeRuler, String startTime, String endTime) {
        String[] split1 = startTime.split(":");
        String[] split2 = endTime.split(":");
        setSelectedTime(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]));
        timePicker.setTime(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]));

        tvTime.setText(startTime + "-" + endTime);
        // Assumes the last entry is the placeholder or an earlier selection, and replaces it with
        // a red "current selection" segment.
        rulerParts.remove(rulerParts.size() - 1);
        TimePartRuler.TimeSegment it = new TimePartRuler.TimeSegment(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), 0, Integer.parseInt(split2[0]), Integer.parseInt(split2[1]), 0, "#ff0000", "当前选择", false, true, this);
        Logger.d(it);
        rulerParts.add(it);
        // The ruler is cleared and given the whole list again, so it redraws with the replaced
        // segment.
        timeRuler.clearTimeParts();
        timeRuler.setTimeParts(rulerParts);
        if (changeRuler) {
            timeRuler.scrollToHour(it.hour);
        }
    }

    /**
     * Holds the most recent accepted check; the confirm button returns it as the result.
     */
    private AuthTimeEntity selectedEntity;

    /**
     * Releases the locked item. On success it reloads the day's times, which resets the ruler and
     * requires a new check before confirming.
     */
    private void unlockTime(final int workDayItemId) {
        Http.getInstance().doctorUnlockTime(new Subscriber<LoginState>() {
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
            public void onNext(LoginState state) {
                ToastUtil.showShortToast("删除成功");
                loadWorkTimes();
            }
        }, workDayItemId);
    }
}
