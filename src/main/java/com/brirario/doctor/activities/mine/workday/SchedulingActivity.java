/*
 * Shows a doctor's schedule one day at a time: each day is a tab, and the selected day is drawn as
 * coloured segments on a time ruler. From here the doctor can lock and unlock time ranges, switch
 * a day between work and rest, and start a patient order by tapping a bookable time. initData
 * builds the tabs, and selecting a tab sets selectedDayCode and isToday, then calls loadWorkTime
 * and loadLockTimes for that day. loadWorkTime refills mechanismItems, which isBookableTime reads
 * when the ruler is tapped. The ruler and the optional seek bar follow each other through a fixed
 * 1.5 offset.
 */
package com.brirario.doctor.activities.mine.workday;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.LockTimeEntity;
import com.brirario.doctor.entity.WorkDayEntity;
import com.brirario.doctor.entity.WorkDayItemEntity;
import com.brirario.doctor.entity.chooseWorkDayEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.network.WebViewUtils;
import com.brirario.doctor.util.AnimationUtil;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.UrlConfig;
import com.brirario.doctor.widget.TimePartRuler;
import com.brirario.doctor.widget.popup.DropdownPopup;
import com.brirario.doctor.widget.popup.TimePickerDialog;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.xw.repo.BubbleSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * Implements OnTabSelectedListener, so selecting a tab is what loads a day's ruler and lock list.
 */
public class SchedulingActivity extends BaseActionbarActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tl_pick_date)
    TabLayout tlPickDate;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.time_ruler)
    TimePartRuler timeRuler;
    @BindView(R.id.seek_bar)
    BubbleSeekBar seekBar;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_show_seek)
    ImageView ivShowSeek;

    /**
     * Picks the start or end of a lock range; its listener writes to tvStartTime or tvEndTime
     * depending on pickingStart.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Confirms the start time for a patient order after a ruler tap has passed isBookableTime.
     */
    private TimePickerDialog orderTimeDialog;
    /**
     * Backs the list inside lockTimePopup over lockTimes; loadLockTimes refills the list and
     * notifies this adapter.
     */
    private BaseRecyclerAdapter lockTimeAdapter;
    private List<LockTimeEntity> lockTimes = new ArrayList<>();
    private DropdownPopup moreMenuPopup;
    private DropdownPopup lockTimePopup;
    //工作日id*10，今天加1，休息日取负
    private int selectedDayCode = 0;
    /**
     * Set at the end of onTabSelected and stays null until a tab has been selected; the rest/work
     * toggle writes the flipped day code back into this tab's tag.
     */
    private TabLayout.Tab selectedTab;
    //私有，从timePickerDialog拷贝
    private int[] currentTime = new int[2];
    //选择时间，是否选择开始时间
    private boolean pickingStart = true;
    /**
     * Server work days in the same order as the tabs built from them.
     */
    private ArrayList<WorkDayEntity.WorkDaysEntity> workDays = new ArrayList<>();
    /**
     * Institution schedule segments of the selected day, refilled by loadWorkTime; isBookableTime
     * checks taps against them.
     */
    private ArrayList<WorkDayItemEntity.WorkDayItemListEntity> mechanismItems = new ArrayList<>();
    private ArrayList<WorkDayItemEntity.WorkDayItemListEntity> orderItems = new ArrayList<>();
    /**
     * Rebuilt from scratch on every loadWorkTime and then handed to the ruler.
     */
    List<TimePartRuler.TimeSegment> rulerItems = new ArrayList<>();
    /**
     * True when the selected tab's code ends in 1; it blocks past times and adds the grey
     * past-time segment.
     */
    private boolean isToday = false;

    /**
     * Parses each work day's date, which must be in "yyyy-MM-dd" form or the day gets no today
     * marker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    //时间选择器的默认时间
    private int[] defaultTime = new int[2];
    private boolean seekByUser = false;
    /**
     * Mirrors the key_show_seek preference so the seek bar's visibility persists between visits.
     */
    private boolean showSeekBar;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scheduling;
    }

    @Override
    public String getTitleText() {
        return "我的排班";
    }

    @Override
    public void initView() {

        // moreMenuPopup is created further down in initView, so it exists before the user can tap
        // this icon.
        actionBar.setRightIcon(R.drawable.ic_more_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuPopup.showAsDropDown(actionBar.rightView);
            }
        });

        // Stores the picked time through setCurrentTime, which skips out-of-range parts, and then
        // writes the padded text to whichever field pickingStart selects.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                setCurrentTime(hour, minute);
                if (pickingStart) {
                    tvStartTime.setText(formatCurrentTime());
                } else {
                    tvEndTime.setText(formatCurrentTime());
                }
            }
        });
        // Builds a zero-padded "HH:mm" string, for example hour 9 and minute 5 give "09:05". The
        // server checks that time for the selected work day and answers with the institution id
        // and work-day item id that the order screen needs.
        orderTimeDialog = new TimePickerDialog(this, "给患者下单", new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                final StringBuilder sb = new StringBuilder();
                if (hour < 10) {
                    sb.append("0");
                }
                sb.append(hour + ":");
                if (minute < 10) {
                    sb.append("0");
                }
                sb.append(minute);
                Http.getInstance().chooseStartTime(new SimpleSubscriber<chooseWorkDayEntity>() {
                    @Override
                    public void onNext(chooseWorkDayEntity entity) {
                        Intent it = new Intent(SchedulingActivity.this, OrderPatientListActivity.class);
                        it.putExtra("organizationId", entity.getMechanismId());
                        // Decodes the work day id from the day code: for example, -421 gives 421 /
                        // 10 = 42.
                        it.putExtra("WORK_DAY_Id", Math.abs(selectedDayCode) / 10);
                        it.putExtra("START_TIME", sb.toString());
                        it.putExtra("WORK_DAY_ITEM_Id", entity.getWorkDayItemId());

                        // Request code 0 brings control back to onActivityResult, which reloads
                        // this day's ruler and lock list.
                        startActivityForResult(it, 0);

                    }
                }, sb.toString(), Math.abs(selectedDayCode) / 10);

            }
        });

        timeRuler.setShowMidLine(false);
        timeRuler.setScrollListener(new TimePartRuler.ScrollListener() {

            @Override
            public void onTimeSelected(final int hour, final int minute) {
                // Only bookable taps go on: the lock panel is hidden, and the server must accept
                // the start time before the order dialog opens preset to the tapped time.
                if (isBookableTime(hour, minute)) {
                    AnimationUtil.scaleOut(llLock);
                    Http.getInstance().chooseStartTime(new SimpleSubscriber<chooseWorkDayEntity>() {
                        @Override
                        public void onNext(chooseWorkDayEntity entity) {

                            orderTimeDialog.setTime(hour, minute);
                            orderTimeDialog.show();
                        }
                    }, String.format("%02d:%02d", hour, minute), Math.abs(selectedDayCode) / 10);


                }

            }


            @Override
            public void onScroll(int hour, int minute, int second) {
                // Maps ruler time to seek-bar progress as hour + minute/60 + 1.5; for example 9:30
                // gives 11.0.
                float minutePercent = minute / 60f;
                seekBar.setProgress(hour + minutePercent + 1.5f);

                Log.i("onScroll", minutePercent + hour + 1.5f + " " + minute);


            }
        });
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Inverse of onScroll: subtracting the same 1.5 maps progress 11.0 back to ruler
                // position 9.5, so the two widgets stay in step.
                timeRuler.scrollToPosition(progressFloat - 1.5f);

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                seekByUser = true;
            }
        });

        tlPickDate.addOnTabSelectedListener(this);

        // Both popups are built only once; the null checks keep the existing ones if initView runs
        // again.
        if (lockTimePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_window_recycer_view, null);

            EmptyRecyclerView rvContent = (EmptyRecyclerView) view.findViewById(R.id.rv_content);
            View emptyView = view.findViewById(R.id.tv_empty);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(lockTimeAdapter = new BaseRecyclerAdapter<LockTimeEntity>(this, lockTimes, R.layout.recycler_view_item_set_work_date_cancel) {
                @Override
                public void convert(RecyclerViewHolder holder, final LockTimeEntity item) {
                    // Each row shows "start-end", and its delete button unlocks that row's
                    // work-day item.
                    holder.setText(R.id.tv_date, item.getStartTime() + "-" + item.getEndTime());
                    holder.setVisible(R.id.tv_delete, true);
                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unlockTime(item.getWorkDayItemId());
                        }


                    });
                }
            });
            rvContent.setEmptyView(emptyView);

            lockTimePopup = new DropdownPopup.Builder(this)
                    .setContentView(view)
                    .setFocusable(false)
                    .setAnimationStyle(R.style.popwindow_anim)
                    .create();
        }

        // The menu opens four actions: tvQuxiao shows the lock list, tvSuoding shows the lock
        // panel, tvShezhi opens work-date setup, and tvXiadan opens the order list with no preset
        // time.
        if (moreMenuPopup == null) {
            View v1 = LayoutInflater.from(this).inflate(R.layout.pop_window_paiban, null);
            TextView tvShezhi = (TextView) v1.findViewById(R.id.tv_shezhi);
            TextView tvXiadan = (TextView) v1.findViewById(R.id.tv_xiadan);
            TextView tvSuoding = (TextView) v1.findViewById(R.id.tv_suoding);
            TextView tvQuxiao = (TextView) v1.findViewById(R.id.tv_quxiao);

            tvQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenuPopup.dismiss();
                    // The lock list opens at the bottom of rl, and the lock panel is hidden so the
                    // two do not show at once.
                    lockTimePopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    AnimationUtil.scaleOut(llLock);
                }
            });

            tvSuoding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenuPopup.dismiss();
                    AnimationUtil.scaleIn(llLock);
                }
            });

            tvShezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenuPopup.dismiss();
                    // Request code 3 makes onActivityResult rebuild the tabs through initData
                    // before reloading.
                    startActivityForResult(new Intent(SchedulingActivity.this, SetWorkDateActivity.class), 3);
                }
            });

            tvXiadan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenuPopup.dismiss();
                    startActivity(new Intent(SchedulingActivity.this, OrderPatientListActivity.class));
                }
            });


            moreMenuPopup = new DropdownPopup.Builder(this)
                    .setContentView(v1)
                    .setFocusable(false)
                    .setAnimationStyle(R.style.popwindow_scale)
                    .create();

        }

        // Reads the saved choice, hidden by default; INVISIBLE keeps the seek bar's layout space
        // when it is hidden.
        showSeekBar = AppHelper.getPrefBoolean(AppHelper.getString(R.string.key_show_seek), false);

        ivShowSeek.setImageResource(showSeekBar ? R.drawable.ic_eye_blue : R.drawable.ic_eye_grey);
        seekBar.setVisibility(showSeekBar ? View.VISIBLE : View.INVISIBLE);

        ivShowSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and saves it first, so the icon, the visibility and the next
                // visit all agree.
                showSeekBar = !showSeekBar;
                AppHelper.putPrefBoolean(AppHelper.getString(R.string.key_show_seek), showSeekBar);
                ivShowSeek.setImageResource(showSeekBar ? R.drawable.ic_eye_blue : R.drawable.ic_eye_grey);
                seekBar.setVisibility(showSeekBar ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }


    @Override
    public void initData() {

        // Opens the intro screen while the first_open_scheduling preference is true or missing.
        if (AppHelper.getPrefBoolean(AppHelper.getString(R.string.first_open_scheduling), true)) {
            startActivity(new Intent(getContext(), SchedulingIntroActivity.class));
        }

        // Builds one tab per work day, tagged with a code: id * 10, plus 1 if the date is today,
        // negated if the day is not "work". For example, id 42 today on rest gives -421, and id 42
        // on another work day gives 420.
        Http.getInstance().getDoctorWorkDay(new SimpleSubscriber<WorkDayEntity>() {
            @Override
            public void onNext(WorkDayEntity entity) {

                workDays.clear();
                workDays.addAll(entity.getWorkDays());

                if (workDays.size() == 0) {
                    Toast.makeText(SchedulingActivity.this, "没有可用排班,请设置上班日期", Toast.LENGTH_SHORT).show();
                }
                // Clearing first keeps repeated calls from duplicating tabs; on an empty
                // TabLayout, adding the first tab selects it, which runs onTabSelected for that
                // day.
                tlPickDate.removeAllTabs();
                for (WorkDayEntity.WorkDaysEntity day : workDays) {

                    TabLayout.Tab tab = tlPickDate.newTab();
                    int code = day.getId() * 10;
                    try {
                        Date date = dateFormat.parse(day.getWorkDayDate());
                        // Today's month and day are read before setTime overwrites the calendar
                        // with the parsed date; only month and day-of-month are compared.
                        Calendar today = Calendar.getInstance();
                        int month = today.get(Calendar.MONTH);
                        int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
                        today.setTime(date);
                        if (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                            code += 1;
                        }


                    } catch (ParseException e) {
                        // On a parse failure the tab is still added, just without the today
                        // marker.
                        e.printStackTrace();
                    }

                    // Any workType other than "work", including null, makes the code negative and
                    // marks the day as rest.
                    if (!"work".equals(day.getWorkType())) {
                        code = -code;
                    }
                    // The tag is an Integer because onTabSelected casts it back to int.
                    tab.setTag(code).setText(DateUtil.formatDateWithWeekday(day.getWorkDayDate()));
                    tlPickDate.addTab(tab);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the work dates (request 3) changes the days' work/rest state, so the tabs are rebuilt.
        if (requestCode == 3) initData();
        // Runs for every request code; passing 0 means no locked-start scroll, so the default
        // scroll rules apply.
        loadWorkTime(0);
        loadLockTimes();
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_cancel, R.id.tv_lock, R.id.iv_switch,R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // Setting pickingStart after show is fine because the listener reads it only when
                // a time is set.
                timePickerDialog.show();
                pickingStart = true;
                break;
            case R.id.tv_end_time:
                timePickerDialog.show();
                pickingStart = false;
                break;
            case R.id.tv_cancel:
                AnimationUtil.scaleOut(llLock);
                break;
            case R.id.tv_lock:

                // Locking needs both fields filled and changed from their placeholder texts.
                if (tvStartTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(tvStartTime.getText()) || tvEndTime.getText().toString().equals("结束时间") || TextUtils.isEmpty(tvEndTime.getText())) {
                    ToastUtil.showShortToast("请选择要锁定的时间");
                } else {
                    lockTime(tvStartTime.getText().toString(), tvEndTime.getText().toString(), Math.abs(selectedDayCode) / 10);
                }

                break;
            case R.id.iv_switch:
                // The tag holds the day's current work state (true means work) and is set in
                // onTabSelected; while it is null no tab has been selected, so the click is
                // ignored.
                final Boolean origin = (Boolean) ivSwitch.getTag();
                if (origin == null) {
                    return;
                }

                // Sends the current state. On success the tag and icon flip, and the day code's
                // sign flips in the selected tab too, so reselecting it keeps the new state; for
                // example, 420 becomes -420.
                Http.getInstance().setRestWork(new SimpleSubscriber<LoginState>() {
                    @Override
                    public void onNext(LoginState loginState) {
                        ToastUtil.showShortToast("修改成功");
                        ivSwitch.setTag(!(Boolean) ivSwitch.getTag());
                        ivSwitch.setImageResource((Boolean) ivSwitch.getTag() ? R.drawable.ic_anniu_lan : R.drawable.ic_annu_hui);
                        selectedTab.setTag(selectedDayCode = -selectedDayCode);

                    }
                }, Math.abs(selectedDayCode) / 10, origin);

                break;
            case R.id.iv_help:
                // Opens the help page from the CDN base URL in the app's web view.
                WebViewUtils.load(getContext(), UrlConfig.cdnUrl + "help/timetable/","排班帮助");
                break;
        }
    }

    private void lockTime(String startTime, String endTime, int workDayId) {
        // The server expects startTime and endTime as "HH:mm" text and the decoded workDayId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("workDayId", workDayId);

        Http.getInstance().doctorLockTime(new SimpleSubscriber<LoginState>() {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("锁定成功");
                AnimationUtil.scaleOut(llLock);
                // The ruler scrolls to one hour before the locked start. For example, "09:30"
                // gives startHour 9 and a scroll to hour 8. Start hours 0 and 1 fall through to
                // the other scroll rules in loadWorkTime.
                loadWorkTime(Integer.parseInt(tvStartTime.getText().toString().split(":")[0]));
                loadLockTimes();
            }
        }, params);
    }

    //判断时间是否落在机构排班时间内（今天已过去的时间除外）
    private boolean isBookableTime(int hour, int minute) {
        // With no institution segments loaded, no time is bookable.
        if (mechanismItems.size() == 0) {
            return false;
        }

        // For today, times up to and including the current minute are rejected; for example, at
        // 14:20 a tap on 14:20 fails and 14:21 passes.
        if (isToday) {
            String[] arr = DateUtil.getHourMinute().split(":");
            if (hour < Integer.parseInt(arr[0]) || hour == Integer.parseInt(arr[0]) && minute <= Integer.parseInt(arr[1])) {
                return false;
            }
        }

        // A time is bookable if it falls inside any segment, with both ends inclusive; for
        // example, with 08:30-12:00, 8:30 and 12:00 pass and 12:01 fails.
        for (WorkDayItemEntity.WorkDayItemListEntity entity : mechanismItems){
            String[] arr1 = entity.getStartTime().split(":");
            String[] arr2 = entity.getEndTime().split(":");
            if (hour > Integer.parseInt(arr1[0]) || hour == Integer.parseInt(arr1[0]) && minute >= Integer.parseInt(arr1[1])) {
                if (hour < Integer.parseInt(arr2[0]) || hour == Integer.parseInt(arr2[0]) && minute <= Integer.parseInt(arr2[1])) {
                    return true;
                }
            }
        }

        return false;
    }

    //解析 00:00 返回int数组
    private int[] parseTime(String time) {
        // The input must be "H:M" with numeric parts; any other form throws from split indexing or
        // parseInt.
        String[] arr = time.split(":");
        return new int[]{Integer.parseInt(arr[0]), Integer.parseInt(arr[1])};
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Decodes the code built in initData; isToday comes from the last digit, for example
        // abs(-421) % 10 is 1.
        int code = (int) tab.getTag();

        selectedDayCode = code;
        isToday = Math.abs(code) % 10 == 1;
        // Negative codes mark rest days, so the switch shows off; only the work branch sets the
        // ruler visible.
        if (code / 10 < 0) {
            ivSwitch.setTag(false);
            ivSwitch.setImageResource(R.drawable.ic_annu_hui);

        } else {
            ivSwitch.setTag(true);
            ivSwitch.setImageResource(R.drawable.ic_anniu_lan);
            timeRuler.setVisibility(View.VISIBLE);
        }

        // Loading comes after selectedDayCode and isToday are set, because both loaders read them.
        loadWorkTime(0);
        loadLockTimes();

        selectedTab = tab;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void unlockTime(int orderWorkDayItemId) {
        // After the server removes the lock, the list and ruler are reloaded and the popup is
        // closed.
        Http.getInstance().doctorUnlockTime(new SimpleSubscriber<LoginState>() {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("删除成功");
                loadLockTimes();
                loadWorkTime(0);
                lockTimePopup.dismiss();
            }
        }, orderWorkDayItemId);
    }

    private void setCurrentTime(int hour, int minute) {
        // Each part is stored only if it is in range; for example, (25, 10) updates only the
        // minute.
        if (hour > -1 && hour < 24) {
            currentTime[0] = hour;
        }

        if (minute > -1 && minute < 60) {
            currentTime[1] = minute;
        }
    }

    private String formatCurrentTime() {
        // Zero-pads both parts, so {7, 5} gives "07:05".
        StringBuilder result = new StringBuilder();
        if (currentTime[0] < 10) {
            result.append("0");
        }
        result.append(currentTime[0]);
        result.append(":");
        if (currentTime[1] < 10) {
            result.append("0");
        }
        result.append(currentTime[1]);
        return result.toString();
    }

    private void loadLockTimes() {
        Http.getInstance().lockTimeList(new SimpleSubscriber<List<LockTimeEntity>>() {
            @Override
            public void onNext(List<LockTimeEntity> lockTimeEntities) {
                // The list is refilled in place and then the adapter is notified.
                lockTimes.clear();
                lockTimes.addAll(lockTimeEntities);
                lockTimeAdapter.notifyDataSetChanged();
            }
        }, Math.abs(selectedDayCode) / 10);
    }

    public void loadWorkTime(final int startHour){
        // Uses a plain Subscriber so it can show a loading view at the start and hide it on
        // completion or error.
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
            public void onNext(WorkDayItemEntity entity) {
                // isBookableTime reads mechanismItems, so it must be refilled before any tap is
                // tested.
                mechanismItems.clear();
                if (entity.getMechanism_itemList() != null) {
                    mechanismItems.addAll(entity.getMechanism_itemList());
                }

                rulerItems.clear();
                // A grey 0-24 base segment goes first, with the other segments added after it.
                rulerItems.add(new TimePartRuler.TimeSegment(0, 0, 0, 24, 0, 0, "#dddddd", "", true));
                // Each reload resets the picker to defaultTime; the today branch below overrides
                // it with the current time.
                setCurrentTime(defaultTime[0], defaultTime[1]);
                timePickerDialog.setTime(defaultTime[0], defaultTime[1]);



                // Scroll rule: a start hour above 1 scrolls to one hour before it. Otherwise today
                // scrolls to the current hour, and other days to one hour before the first
                // institution segment; with no segments there is no scroll.
                if (startHour > 1) {
                    timeRuler.scrollToHour(startHour - 1);
                } else if (isToday) {
                    String[] arr = DateUtil.getHourMinute().split(":");
                    timeRuler.scrollToHour(Integer.parseInt(arr[0]));
                    // Uses the same +1.5 offset as onScroll, so the seek bar matches the ruler.
                    seekBar.setProgress(Integer.parseInt(arr[0]) + 1.5f);

                    setCurrentTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                    timePickerDialog.setTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                } else if (entity.getMechanism_itemList() == null || entity.getMechanism_itemList().size() == 0) {

                } else {
                    // For example, a first segment starting at "08:30" scrolls to hour 7.
                    timeRuler.scrollToHour(Integer.parseInt(entity.getMechanism_itemList().get(0).getStartTime().split(":")[0]) - 1);
                }

                if (entity.getMechanism_itemList() != null) {
                    for (WorkDayItemEntity.WorkDayItemListEntity items : entity.getMechanism_itemList()) {
                        int[] startTime = parseTime(items.getStartTime());
                        int[] endTime = parseTime(items.getEndTime());
                        // Each institution segment adds two entries, a green fill and a labelled
                        // one; other types in this list are ignored.
                        switch (items.getWorkDayType()) {
                            case "mechanism":

                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#cfe7bd", "", false));
                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#e5e5e5", items.getMeschanismName(), 1));
                                break;
                        }
                    }
                }



                // On today, a grey segment from 00:00 to now is added after the institution
                // segments.
                if (isToday) {
                    String[] arr = DateUtil.getHourMinute().split(":");
                    rulerItems.add(new TimePartRuler.TimeSegment(0, 0, 0, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), 0, "#dddddd", "", false));
                }


                if (entity.getOrder_itemList() != null) {
                    for (WorkDayItemEntity.WorkDayItemListEntity items : entity.getOrder_itemList()) {
                        int[] startTime = parseTime(items.getStartTime());
                        int[] endTime = parseTime(items.getEndTime());
                        // Order types map to colours and labels: reserve is orange with the
                        // patient's name, locking is blue, rest is grey, and mechanism is
                        // labelled; other types are ignored.
                        switch (items.getWorkDayType()) {
                            case "reserve":
                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#f6b032", items.getPatientName(), false));
                                break;

                            case "locking":
                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#7195bc", "已锁定", true));
                                break;

                            case "rest":
                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#dddddd", "休息", true));
                                break;
                            case "mechanism":

                                rulerItems.add(new TimePartRuler.TimeSegment(startTime[0], startTime[1], 0, endTime[0], endTime[1], 0, "#e5e5e5", items.getMeschanismName(), 1));
                                break;
                        }
                    }
                }

                rulerItems.add(new TimePartRuler.TimeSegment(8,30,0,60,"#00ff0000","",false,true,SchedulingActivity.this));

                // Clearing first stops the previous day's segments from staying on the ruler.
                timeRuler.clearTimeParts();
                timeRuler.setTimeParts(rulerItems);
            }
        }, Math.abs(selectedDayCode) / 10);
    }



}
