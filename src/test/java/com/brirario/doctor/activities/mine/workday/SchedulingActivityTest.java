/*
 * Tests the schedule screen against the server: its day tabs and time ruler, time locks, the work
 * and rest switch, setting work dates, the first-open intro and the help page. The static helpers
 * drive the UI under Robolectric: they open the screen after login, select a day and wait for its
 * ruler to refill, tap the ruler at a clock time, turn the time picker's wheels, click through the
 * main looper and lay views out at a fixed 1080x1920 size. OrderingTest imports several of them.
 * Server answers arrive asynchronously, so each check polls through the inherited waitFor before
 * reading views.
 */
package com.brirario.doctor.activities.mine.workday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.WebViewActivity;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.UrlConfig;
import com.brirario.doctor.widget.LoopView;
import com.brirario.doctor.widget.TimePartRuler;
import com.brirario.doctor.widget.popup.TimePickerDialog;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchedulingActivityTest extends WithServer {

    /** Logs in, opens 我的排班 from the home tab and waits for the day tabs; the intro is marked as seen. */
    static SchedulingActivity openSchedule() throws Exception {
        login(PHONE, PASSWORD);
        // Marking the intro as seen keeps SchedulingActivity from starting it;
        // firstOpenShowsTheIntroOnce leaves this unset to test the intro itself.
        AppHelper.putPrefBoolean(AppHelper.getString(R.string.first_open_scheduling), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_wodepaiban).performClick();
        // The intent started by the home tab's schedule entry is replayed into a new
        // SchedulingActivity.
        Intent it = shadowOf(main).getNextStartedActivity();
        final SchedulingActivity s = Robolectric.buildActivity(SchedulingActivity.class, it).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the tabs and today's ruler must have loaded before a test selects a day.
                return s.tlPickDate.getTabCount() > 0 && s.rulerItems.size() > 0;
            }
        });
        return s;
    }

    /** Selects a day tab and waits until its ruler has been rebuilt. */
    static void selectDay(final SchedulingActivity s, int index) throws Exception {
        // Clearing first keeps the previous day's items from satisfying the wait at once; this
        // only works because the screen refills this same list object.
        s.rulerItems.clear();
        s.tlPickDate.getTabAt(index).select();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.rulerItems.size() > 0;
            }
        });
    }

    /** Waits until the lock list holds this many locks (it is reloaded beside the ruler and may land after it). */
    static void waitForLocks(final RecyclerView locks, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return locks.getAdapter().getItemCount() == count;
            }
        });
        // Laid out so the lock rows exist as children for getChildAt.
        layout(locks);
    }

    static String ruler(List<TimePartRuler.TimeSegment> parts) {
        // Assertions match segments by their toString text, such as 9:0-9:45, label='...', with
        // hours and minutes unpadded.
        return parts.toString();
    }

    /** Taps the ruler at a time, given the hour at its left edge (3 hours are visible). */
    static void tapRuler(TimePartRuler ruler, float leftHour, float hour) {
        // Worked example: left edge 9 and target 11 on a ruler 1080 wide give x = 2.002 × 1080 / 3
        // ≈ 720.7; the extra 0.002 hour puts the tap just past the exact boundary.
        float x = (hour - leftHour + 0.002f) * ruler.getWidth() / 3f;
        // a second tap soon after the first would count as a double tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Down and up share one down time and are 50 ms apart, so they form a single short tap.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 40, 0));
    }

    /** Turns the wheels of the open TimePickerDialog to a time and confirms it. */
    static void pickTime(int hour, int minute) {
        Dialog d = null;
        // The last shown TimePickerDialog is used; its first wheel is the hour and its second the
        // minute.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown instanceof TimePickerDialog)
                d = shown;
        LinearLayout wheels = (LinearLayout) d.findViewById(R.id.ll_wheels);
        turn((LoopView) wheels.getChildAt(0), hour);
        turn((LoopView) wheels.getChildAt(1), minute);
        d.findViewById(R.id.tv_ensure).performClick();
    }

    private static void turn(LoopView wheel, int index) {
        // The wheel is reset to position 0 first, so the drag length alone decides the index
        // reached.
        wheel.setCurrentPosition(0);
        // The step is scaledDensity × 16 × 2.2 truncated to whole pixels and taken as one item's
        // height; at scaledDensity 3 that is 105, so index 10 drags 1050 px up.
        float step = (int) (wheel.getResources().getDisplayMetrics().scaledDensity * 16 * 2.2f);
        long t = SystemClock.uptimeMillis();
        float y = 10000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The drag is split into ten moves one second apart, so the wheel sees a slow drag rather
        // than a quick swipe.
        for (int k = 1; k <= 10; k++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 1000, MotionEvent.ACTION_MOVE, 10, y - index * step * k / 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, 10, y - index * step, 0));
    }

    /** Clicks a view bound by ButterKnife, whose click guard opens again on the main looper. */
    static void click(View v) {
        // Idling before the click lets a pending re-enable of the guard run, and idling after runs
        // what the click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void layout(View v) {
        // An exact 1080x1920 size gives RecyclerViews room to create their rows for row and
        // getChildAt.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void clickMenu(SchedulingActivity s, int id) {
        // The action bar's right view opens a popup menu, and id picks its entry.
        s.actionBar.rightView.performClick();
        latestPopup().getContentView().findViewById(id).performClick();
    }

    String workType(int index) throws Exception {
        // Asks the server directly, with the session's SafeKey, so the check reads stored state
        // and not the screen's switch.
        JsonArray days = call("app/doctor/date.jhtml", "{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .getAsJsonObject().getAsJsonArray("workDays");
        return days.get(index).getAsJsonObject().get("workType").getAsString();
    }

    @Test
    public void scheduleShowsDaysRulerAndLocksAndTogglesTheSeekBar() throws Exception {
        SchedulingActivity s = openSchedule();
        // Fourteen tabs, two weeks from today.
        assertEquals(14, s.tlPickDate.getTabCount());
        // tomorrow: two organisation spans and one booked patient
        selectDay(s, 1);
        String parts = ruler(s.rulerItems);
        assertTrue(parts, parts.contains("8:30-12:0, label='阳光儿童康复中心'"));
        assertTrue(parts, parts.contains("14:0-17:30, label='越秀康复医院'"));
        assertTrue(parts, parts.contains("15:0-15:30, label='刘子涵'"));
        // today: past time is covered, its lock is on the ruler and in the lock list
        selectDay(s, 0);
        parts = ruler(s.rulerItems);
        assertTrue(parts, parts.contains("16:30-17:30, label='已锁定'"));
        assertTrue(parts, parts.contains("9:0-9:45, label='陈小宇'"));
        // Today's past time is covered from 0:0 to the current hour, matched only as far as the
        // unpadded hour and colon.
        assertTrue(parts, parts.contains("TimeSegment{0:0-" + new java.text.SimpleDateFormat("H:").format(new java.util.Date())));
        clickMenu(s, R.id.tv_quxiao);
        RecyclerView locks = (RecyclerView) latestPopup().getContentView().findViewById(R.id.rv_content);
        waitForLocks(locks, 1);
        assertEquals(1, locks.getChildCount());
        assertEquals("16:30-17:30", ((TextView) locks.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        // The seek bar starts hidden and iv_show_seek shows it; a new screen also opens with it
        // visible, so the choice outlasts the screen.
        assertEquals(View.INVISIBLE, s.seekBar.getVisibility());
        s.findViewById(R.id.iv_show_seek).performClick();
        assertEquals(View.VISIBLE, s.seekBar.getVisibility());
        SchedulingActivity again = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.seekBar.getVisibility());
    }

    @Test
    public void firstOpenShowsTheIntroOnce() throws Exception {
        login(PHONE, PASSWORD);
        SchedulingActivity s = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        // Without the seen flag, setup starts the intro at once.
        Intent it = shadowOf(s).getNextStartedActivity();
        assertEquals(SchedulingIntroActivity.class.getName(), it.getComponent().getClassName());
        SchedulingIntroActivity intro = Robolectric.buildActivity(SchedulingIntroActivity.class, it).setup().get();
        ViewGroup dots = (ViewGroup) intro.findViewById(R.id.fl_indicator_container);
        // One child in the indicator container; two next clicks reach the last page, where next is
        // gone and done shows.
        assertEquals(1, dots.getChildCount());
        ImageButton next = (ImageButton) intro.findViewById(R.id.btn_next);
        ImageButton done = (ImageButton) intro.findViewById(R.id.btn_done);
        next.performClick();
        next.performClick();
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertTrue(intro.isFinishing());
        // After done, a new schedule screen starts nothing, so the seen flag was stored.
        SchedulingActivity later = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void locksAndUnlocksATimeRange() throws Exception {
        final SchedulingActivity s = openSchedule();
        selectDay(s, 1);
        clickMenu(s, R.id.tv_suoding);
        assertEquals(View.VISIBLE, s.llLock.getVisibility());
        click(s.tvLock);
        // Locking before both times are picked only toasts 请选择要锁定的时间 (choose a time to lock).
        assertEquals("请选择要锁定的时间", ShadowToast.getTextOfLatestToast());

        click(s.tvStartTime);
        pickTime(10, 0);
        click(s.tvEndTime);
        pickTime(11, 30);
        assertEquals("10:00", s.tvStartTime.getText().toString());
        assertEquals("11:30", s.tvEndTime.getText().toString());
        // Cleared so the wait below sees the ruler rebuilt with the new 10:0-11:30 lock.
        s.rulerItems.clear();
        click(s.tvLock);
        waitForToast("锁定成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ruler(s.rulerItems).contains("10:0-11:30, label='已锁定'");
            }
        });
        // the same range again overlaps the new lock
        click(s.tvLock);
        waitForToast("与已锁定时段重叠");

        clickMenu(s, R.id.tv_quxiao);
        PopupWindow popup = latestPopup();
        RecyclerView locks = (RecyclerView) popup.getContentView().findViewById(R.id.rv_content);
        waitForLocks(locks, 1);
        assertEquals(1, locks.getChildCount());
        // Cleared so that the wait sees the ruler reloaded after the delete; the popup must also
        // close and its list empty.
        s.rulerItems.clear();
        locks.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitForToast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.rulerItems.size() > 0;
            }
        });
        assertFalse(ruler(s.rulerItems).contains("已锁定"));
        assertFalse(popup.isShowing());
        waitForLocks(locks, 0);
        assertEquals(0, locks.getChildCount());
    }

    @Test
    public void switchesADayBetweenWorkAndRest() throws Exception {
        SchedulingActivity s = openSchedule();
        int day = 4;
        // Starting at index 4, the first tab whose integer tag is not negative is used.
        while ((int) s.tlPickDate.getTabAt(day).getTag() < 0)
            day++;
        selectDay(s, day);
        // Each toggle is checked on the server through workType and on the switch's Boolean tag.
        click(s.ivSwitch);
        waitForToast("修改成功");
        assertEquals("rest", workType(day));
        assertEquals(Boolean.FALSE, s.ivSwitch.getTag());
        // Resetting the toasts keeps the second wait from passing on the first 修改成功 (changed)
        // toast.
        ShadowToast.reset();
        click(s.ivSwitch);
        waitForToast("修改成功");
        assertEquals("work", workType(day));
        // leaving the day and coming back shows its state as the server has it
        selectDay(s, 2);
        selectDay(s, day);
        assertEquals(Boolean.TRUE, s.ivSwitch.getTag());
        // today has bookings, so it cannot rest
        selectDay(s, 0);
        click(s.ivSwitch);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("已有预约，不能设为休息");
            }
        });
        assertEquals("work", workType(0));
    }

    @Test
    public void setsWorkDatesAndTheScheduleReloads() throws Exception {
        final SchedulingActivity s = openSchedule();
        clickMenu(s, R.id.tv_shezhi);
        Intent it = shadowOf(s).getNextStartedActivity();
        final SetWorkDateActivity set = Robolectric.buildActivity(SetWorkDateActivity.class, it).setup().get();
        final android.widget.ListView list = (android.widget.ListView) set.findViewById(R.id.lv_date);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 14;
            }
        });
        // Day 1 is already checked as work; rest becomes the first unchecked day from index 4 on.
        assertTrue(list.isItemChecked(1));
        int rest = 4;
        while (list.isItemChecked(rest))
            rest++;
        // today has bookings: leaving it out is refused
        list.setItemChecked(0, false);
        set.actionBar.rightView.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("已有预约，不能设为休息");
            }
        });
        list.setItemChecked(0, true);
        // Today is checked again and rest is added; saving then succeeds and the server reports
        // rest as work.
        list.setItemChecked(rest, true);
        set.actionBar.rightView.performClick();
        waitForToast("设置成功");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("work", workType(rest));

        final int day = rest;
        // The result is delivered by hand so the schedule reloads its tabs; the wait ends when
        // that tab's tag turns positive.
        shadowOf(s).receiveResult(it, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (int) s.tlPickDate.getTabAt(day).getTag() > 0;
            }
        });
        selectDay(s, day);
        assertEquals(Boolean.TRUE, s.ivSwitch.getTag());
        assertTrue(ruler(s.rulerItems).contains("label='阳光儿童康复中心'"));
    }

    @Test
    public void helpOpensTheSchedulingHelpPage() throws Exception {
        SchedulingActivity s = openSchedule();
        click(s.findViewById(R.id.iv_help));
        Intent it = shadowOf(s).getNextStartedActivity();
        // The help URL is UrlConfig's CDN base plus help/timetable/, and the web screen must load
        // exactly that URL under the title 排班帮助 (scheduling help).
        assertEquals(UrlConfig.cdnUrl + "help/timetable/", it.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        assertEquals("排班帮助", web.actionBar.titleView.getText().toString());
        assertEquals(UrlConfig.cdnUrl + "help/timetable/", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
