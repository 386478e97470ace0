/*
 * Shows one patient's schedule for a chosen day on a time ruler. Seven date tabs, from today
 * onward, each carry a yyyy-MM-dd tag. Selecting a tab stores that tag and requests the schedule
 * for that date and for the patient_id from the launching intent. The answer becomes ruler
 * segments: a full-day background band, then one coloured band per locked, reserved or rest item,
 * with the ruler starting one hour before the first item. setupViews registers the tab listener
 * before setupDateTabs adds and selects tabs, so selecting the first tab triggers the first load.
 */
package com.brirario.doctor.activities.mine.workday;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.TaskEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.TimePartRuler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class PatientsTaskActivity extends BaseThemeActivity implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tl_pick_date)
    TabLayout tlPickDate;
    @BindView(R.id.time_ruler)
    TimePartRuler timeRuler;
    /**
     * Reused for every response: cleared, refilled and passed to the ruler.
     */
    List<TimePartRuler.TimeSegment> timeSegments = new ArrayList<>();
    private Calendar calendar = new GregorianCalendar();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Empty until a tab is selected; onTabSelected copies the tab's date tag here before each
     * load.
     */
    private String selectedDate = "";
    private int patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients_task);
        ButterKnife.bind(this);

        setupViews();
        setupDateTabs();
    }

    private void loadSchedule(int index) {
        Http.getInstance().patientSchedule(new Subscriber<TaskEntity>() {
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
            public void onNext(TaskEntity data) {


                timeSegments.clear();
                // Background band from 0:00:00 to 24:00:00, drawn under the day's items.
                timeSegments.add(new TimePartRuler.TimeSegment(0, 0, 0, 24, 0, 0,
                        "#cfe7bd", "", true));

                if (data.getWorkDayItem_data_list() != null) {
                    //计算开始的时间
                    boolean startHourSet = false;
                    for (TaskEntity.WorkDayItemDataListEntity workDayItemDataListEntity : data.getWorkDayItem_data_list()) {
                        int[] startTime = parseTimeParts(workDayItemDataListEntity.getStartTime());
                        int[] endTime = parseTimeParts(workDayItemDataListEntity.getEndTime());
                        // Only the first item in the list sets the start hour. For example, a
                        // first item at "09:30" gives startTime {9, 30} and a ruler starting at
                        // hour 8.
                        if (!startHourSet) {
                            timeRuler.setStartHour(startTime[0] - 1);
                            startHourSet = true;
                        }
                        // The type must be non-null, since a switch on a null string throws. Types
                        // other than the three below add no segment.
                        switch (workDayItemDataListEntity.getWorkDayType()) {
                            case "locking"://已锁定
                                timeSegments.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0,
                                        "#7195bc", "已锁定", true));
                                break;
                            case "reserve"://已预定
                                // Reserved bands are labelled with the doctor name and are the
                                // only ones passing false as the last argument.
                                String name = workDayItemDataListEntity.getDoctorName();
                                timeSegments.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0,
                                        "#f6b032", name, false));
                                break;
                            case "rest"://休息
                                timeSegments.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0,
                                        "#dddddd", "休息", true));
                                break;
                            default:
                                break;
                        }
                    }
                }

                timeRuler.setTimeParts(timeSegments);
            }
        }, patientId, selectedDate);

    }

    private void setupDateTabs() {
        // Without a nonzero patient_id the screen closes and no tabs are built, so no request is
        // made.
        if (getIntent()!=null&&getIntent().getIntExtra("patient_id", 0) != 0) {
            patientId = getIntent().getIntExtra("patient_id", 0);
        }else {
            finish();
            return;
        }

        calendar.setTime(new Date());
        // Each pass formats the current day and then moves the calendar one day ahead, giving
        // today plus the next six days.
        for (int i = 0; i < 7; i++) {
            Date date = calendar.getTime();
            TabLayout.Tab tab = tlPickDate.newTab();
            // The tag holds the yyyy-MM-dd value sent to the server, while the text shows the
            // weekday above the month and day.
            tab.setTag(dateFormat.format(date)).setText(DateUtil.getWeekdayLabel(date) + "\n" + DateUtil.formatMonthDay(date));
            tlPickDate.addTab(tab);
            calendar.add(Calendar.DATE, 1);
        }
        if (tlPickDate.getTabAt(0) != null) tlPickDate.getTabAt(0).select();

    }

    private void setupViews() {
        timeRuler.setShowMidLine(false);
        tlPickDate.setOnTabSelectedListener(this);
    }

    //获取开始时间或结束时间切分
    private int[] parseTimeParts(String s) {
        // Expects "hour:minute", and anything after a second colon is ignored, so "14:05:00" gives
        // {14, 5}. Input without a colon, or with non-numeric parts, throws.
        String[] time = s.split(":");
        int hour = Integer.parseInt(time[0]);
        int min = Integer.parseInt(time[1]);
        return new int[]{hour, min};
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedDate = (String) tab.getTag();
        // Every selection, including the first one made in setupDateTabs, fetches that day's
        // schedule.
        loadSchedule(0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
