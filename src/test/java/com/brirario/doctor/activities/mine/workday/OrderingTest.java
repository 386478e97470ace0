/*
 * Tests the order flow end to end against the server: from a free slot on the schedule's ruler or
 * from its menu, through the patient list, the place-order screen, the confirm-order screen and
 * the time-picking screen, checking each screen's texts and then what the server holds.
 * Robolectric does not start activities here, so each next screen is built by hand from the intent
 * the previous one started, found by next. Every read of a list or label first waits through the
 * inherited waitFor for the asynchronous server answer to land. Clicking, layout and ruler taps
 * come from SchedulingActivityTest's static helpers.
 */
package com.brirario.doctor.activities.mine.workday;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.popup.TimePickerDialog;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.click;
import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.clickMenu;
import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.layout;
import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.openSchedule;
import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.selectDay;
import static com.brirario.doctor.activities.mine.workday.SchedulingActivityTest.tapRuler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderingTest extends WithServer {

    /** Waits until the activity has started the next screen and returns its intent. */
    static Intent next(final Activity a) throws Exception {
        // A one-element array lets the anonymous Callable hand back the intent it found, since it
        // can only capture final locals.
        final Intent[] it = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // permission requests are skipped
                while ((it[0] = shadowOf(a).getNextStartedActivity()) != null && it[0].getComponent() == null)
                    ;
                return it[0] != null;
            }
        });
        return it[0];
    }

    static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both visibility and an exact count are required, so a list that is still hidden
                // or still holds the previous load's items keeps the wait going.
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count;
            }
        });
        // Laying the list out creates the child views that row and getChildAt read.
        layout(list);
    }

    /** The row of the list whose view with this id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        // Only laid-out children are searched, so the list must have been through layout (as
        // waitForItems does) and the row must fit in the 1080x1920 area; each child must hold a
        // TextView with this id or the cast fails.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text))
                return list.getChildAt(i);
        // A missing row fails the test here instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that returns the first TextView in tree order whose whole text matches,
     * or null when none does; callers click the result or assert it is not null.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Both overloads cast to TextView, so the id must name a TextView in that tree.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a ruler's parts have been built anew from the server's answer, the first part no
     * longer the one shown before (a screen's one loading dialog can close before a chained reload lands).
     */
    static void waitRebuilt(final List<?> parts, final Object shown) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared by identity, not equals, so a rebuilt list whose first part looks the
                // same as the old one still counts as new.
                return parts.get(0) != shown;
            }
        });
    }

    /** Waits for the two weeks' tabs and today's ruler. */
    static void waitForDays(final ConfirmTimeActivity t) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fourteen tabs are the two weeks; a non-empty parts list means today's ruler
                // arrived, which pickDay needs for the first part it records.
                return t.tlPickDate.getTabCount() == 14 && t.rulerParts.size() > 0;
            }
        });
    }

    /** Selects a day's tab and waits for its ruler. */
    static void pickDay(ConfirmTimeActivity t, int tab) throws Exception {
        // The first part is taken before selecting, so the wait can tell the new day's parts from
        // the old day's.
        Object shown = t.rulerParts.get(0);
        t.tlPickDate.getTabAt(tab).select();
        waitRebuilt(t.rulerParts, shown);
    }

    /** Waits for the answer that accepts the tapped time. */
    static void waitForPrice(final ConfirmTimeActivity t) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The choose-time label starts with 预约价格约为 (price about) only when the server
                // accepts the tapped time; a refused time shows a refusal text there instead.
                return text(t, R.id.tv_choose_time).startsWith("预约价格约为");
            }
        });
    }

    static AlertDialog alert() {
        // The cast assumes the newest dialog is an AlertDialog, so call this after waitForAlert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void waitForAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShowing is checked too, since the newest dialog can be one that is already
                // dismissed.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** From the patient list, the patient's place-order screen with its projects loaded. */
    static PlaceOrderActivity placeOrder(OrderPatientListActivity list, String patient, int projects) throws Exception {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_patient);
        // The back1 view in the patient's row starts the place-order screen, whose intent is
        // replayed into a new PlaceOrderActivity.
        row(rows, R.id.tv_name, patient).findViewById(R.id.back1).performClick();
        PlaceOrderActivity place = Robolectric.buildActivity(PlaceOrderActivity.class, next(list)).setup().get();
        assertEquals(patient, text(place, R.id.tv_name));
        // The age must equal the list row's age text and read as a number of years in parentheses,
        // e.g. (5岁).
        assertEquals(text(row(rows, R.id.tv_name, patient), R.id.tv_age), text(place, R.id.tv_age));
        assertTrue(text(place, R.id.tv_age).matches("\\(\\d+岁\\)"));
        // The caller passes the exact project count, since waitForItems waits for that number and
        // not just for any items.
        waitForItems((RecyclerView) place.findViewById(R.id.rv_project), projects);
        return place;
    }

    static ConfirmOrderActivity confirm(PlaceOrderActivity place, String project) throws Exception {
        RecyclerView projects = (RecyclerView) place.findViewById(R.id.rv_project);
        // tv_yuyue in the project's row opens the confirm screen.
        row(projects, R.id.tv_production, project).findViewById(R.id.tv_yuyue).performClick();
        final ConfirmOrderActivity c = Robolectric.buildActivity(ConfirmOrderActivity.class, next(place)).setup().get();
        // The confirm screen fills its texts after setup, so the project name is awaited before
        // the screen is returned.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(c, R.id.tv_production).equals(project);
            }
        });
        return c;
    }

    static String date(int daysAhead) {
        // Today plus daysAhead in the default time zone, formatted yyyy-MM-dd; date(2) is the day
        // after tomorrow, the date the time screen's tab 2 books.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    JsonArray patientDay(int patientId, String date) throws Exception {
        // The request JSON is built by string concatenation, so date must already be yyyy-MM-dd;
        // patientId is sent as a string, and the answer's workDayItem_data_list holds the
        // patient's bookings that day.
        return call("app/member/patientSchedule.jhtml", "{\"date\":\"" + date + "\",\"patientId\":\"" + patientId + "\"}")
                .getAsJsonObject().getAsJsonArray("workDayItem_data_list");
    }

    @Test
    public void booksAPatientIntoAFreeSlotOfTheSchedule() throws Exception {
        // Tab 1 is tomorrow, whose ruler holds a booking at 15:00-15:30 and free morning time.
        final SchedulingActivity s = openSchedule();
        selectDay(s, 1);
        // a booked time is refused
        s.timeRuler.scrollToHour(14);
        tapRuler(s.timeRuler, 14, 15.2f);
        waitForToast("该时间已有预约");
        s.timeRuler.scrollToHour(7);
        // With 7 at the left, 9 taps 09:00 in free time, which opens the time dialog instead of a
        // toast.
        tapRuler(s.timeRuler, 7, 9);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog time = ShadowDialog.getLatestDialog();
        // The title 给患者下单 (order for a patient) marks the ordering dialog; ensure accepts the
        // tapped time as the start.
        assertEquals("给患者下单", ((TextView) time.findViewById(R.id.tv_title)).getText().toString());
        time.findViewById(R.id.tv_ensure).performClick();
        // The started intent carries the start time and an organisation id into the patient list.
        Intent it = next(s);
        assertEquals("09:00", it.getStringExtra("START_TIME"));
        assertEquals(1, it.getIntExtra("organizationId", 0));

        final OrderPatientListActivity list = Robolectric.buildActivity(OrderPatientListActivity.class, it).setup().get();
        waitForItems((RecyclerView) list.findViewById(R.id.rv_patient), 2);
        // the followed patients, one of them deleted
        click(list.findViewById(R.id.rb_person));
        RecyclerView followed = (RecyclerView) list.findViewById(R.id.rv_patient2);
        waitForItems(followed, 2);
        // The row's delete view is clicked directly without a swipe; after the server answers, the
        // list must drop to one row.
        row(followed, R.id.tv_name, "刘子涵").findViewById(R.id.swipe_delete).performClick();
        waitForToast("删除成功");
        waitForItems(followed, 1);
        assertEquals("陈小宇", text(followed.getChildAt(0), R.id.tv_name));
        // Switching back to rb_hospitol shows rv_patient again, which must hold two rows before
        // placeOrder taps one.
        click(list.findViewById(R.id.rb_hospitol));
        waitForItems((RecyclerView) list.findViewById(R.id.rv_patient), 2);

        PlaceOrderActivity place = placeOrder(list, "陈小宇", 2);
        ConfirmOrderActivity c = confirm(place, "儿童运动疗法（一对一）");
        assertEquals("09:00", text(c, R.id.tv_start_time));
        assertEquals("陈小宇", text(c, R.id.tv_huanzhe));
        // One session of this project costs 200.0; tv_times counts sessions and tv_real_cost shows
        // sessions × price.
        assertEquals("￥200.0", text(c, R.id.tv_real_cost));
        // Minus at one session keeps 1 and ten pluses reach only 10, so the count stays within 1
        // to 10; eight minuses then leave 2 sessions, 2 × 200.0 = ￥400.0.
        click(c.findViewById(R.id.iv_jian));
        assertEquals("1", text(c, R.id.tv_times));
        for (int k = 0; k < 10; k++)
            click(c.findViewById(R.id.iv_jia));
        assertEquals("10", text(c, R.id.tv_times));
        assertEquals("￥2000.0", text(c, R.id.tv_real_cost));
        for (int k = 0; k < 8; k++)
            click(c.findViewById(R.id.iv_jian));
        assertEquals("￥400.0", text(c, R.id.tv_real_cost));

        // Submitting shows an alert containing 下单成功 (order placed).
        withText(c.getWindow().getDecorView(), "提交订单").performClick();
        waitForAlert();
        assertTrue(withText(alert().getWindow().getDecorView(), "下单成功") != null);
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Its positive button sets the main activity's pendingOrderTab and finishes both the
        // schedule and the confirm screens.
        assertTrue(UserApplication.getInstance().getMainActivity().pendingOrderTab);
        assertTrue(s.isFinishing() && c.isFinishing());

        // A fresh schedule screen loads from the server, so tomorrow's ruler must show the new
        // booking at 9:00-9:45 under the patient's name.
        final SchedulingActivity again = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.tlPickDate.getTabCount() > 0;
            }
        });
        selectDay(again, 1);
        assertTrue(again.rulerItems.toString(), again.rulerItems.toString().contains("9:0-9:45, label='陈小宇'"));
    }

    @Test
    public void ordersFromTheMenuWithATimeChosenOnConfirmTime() throws Exception {
        SchedulingActivity s = openSchedule();
        // The menu's order entry starts the patient list without a start time; here it lists three
        // patients and the place-order screen three projects.
        clickMenu(s, R.id.tv_xiadan);
        OrderPatientListActivity list = Robolectric.buildActivity(OrderPatientListActivity.class, next(s)).setup().get();
        waitForItems((RecyclerView) list.findViewById(R.id.rv_patient), 3);
        PlaceOrderActivity place = placeOrder(list, "陈小宇", 3);
        final ConfirmOrderActivity c = confirm(place, "儿童运动疗法（一对一）");
        // No time was tapped, so the start time stays empty until the time screen returns one.
        assertEquals("", text(c, R.id.tv_start_time));

        click(c.findViewById(R.id.tv_jianjie));
        // The intent is kept because receiveResult below needs it as the request.
        Intent it = next(c);
        final ConfirmTimeActivity t = Robolectric.buildActivity(ConfirmTimeActivity.class, it).setup().get();
        waitForDays(t);
        // Tab 2 is the day after tomorrow, the date checked later through patientDay(1, date(2));
        // its ruler has three parts.
        pickDay(t, 2);
        assertEquals(t.rulerParts.toString(), 3, t.rulerParts.size());
        // the slot of another booking cannot be had
        t.timeRuler.scrollToHour(9);
        // With 9 at the left, 10.2 is 10:12, inside another booking, so the label shows the
        // refusal text and no price.
        tapRuler(t.timeRuler, 9, 10.2f);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(t, R.id.tv_choose_time).equals("该时间不可约:该时段已有预约");
            }
        });
        // a locked time offers unlocking, and then it can be had
        tapRuler(t.timeRuler, 9, 11);
        waitForAlert();
        assertEquals("此订单会占用锁定时间(11:00-12:00)，是否解除锁定", text(alert().getWindow().getDecorView(), android.R.id.message));
        // the unlock reloads the ruler
        Object shown = t.rulerParts.get(0);
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        waitRebuilt(t.rulerParts, shown);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(t.rulerParts.toString(), 3, t.rulerParts.size());
        // Scrolled again so that tapRuler's left-edge hour of 9 matches the rebuilt ruler.
        t.timeRuler.scrollToHour(9);
        tapRuler(t.timeRuler, 9, 11);
        waitForPrice(t);
        // A 45-minute slot from 11:00 at one session's price; on failure the assertion message is
        // the choose-time label.
        assertEquals(text(t, R.id.tv_choose_time), "11:00-11:45", text(t, R.id.tv_time));
        assertEquals("预约价格约为:￥200.0", text(t, R.id.tv_choose_time));
        click(t.findViewById(R.id.tv_queren));
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The time screen's result is handed to the confirm screen by hand, with the original
        // request intent.
        shadowOf(c).receiveResult(it, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("11:00", text(c, R.id.tv_start_time));

        withText(c.getWindow().getDecorView(), "提交订单").performClick();
        waitForAlert();
        assertTrue(withText(alert().getWindow().getDecorView(), "下单成功") != null);
        // Exactly one booking for patient id 1 on that date, starting 11:00, shows the order
        // reached the server.
        JsonArray booked = patientDay(1, date(2));
        assertEquals(1, booked.size());
        assertEquals("11:00", booked.get(0).getAsJsonObject().get("startTime").getAsString());
    }

    @Test
    public void aDayChangeDropsTheTimeChosenBefore() throws Exception {
        login(PHONE, PASSWORD);
        // Opened directly, with a project id and a production time of 45, instead of from the
        // confirm screen.
        final ConfirmTimeActivity t = Robolectric.buildActivity(ConfirmTimeActivity.class,
                new Intent().putExtra("projectId", 1).putExtra("production_time", 45)).setup().get();
        waitForDays(t);
        pickDay(t, 1);
        t.timeRuler.scrollToHour(9);
        tapRuler(t.timeRuler, 9, 9);
        waitForPrice(t);
        // Changing the day after a price was shown must drop the chosen time, so confirming only
        // toasts 请选择预约时间 (choose a time) and keeps the screen open.
        pickDay(t, 2);
        click(t.findViewById(R.id.tv_queren));
        assertFalse(t.isFinishing());
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placesAnOrderOnlyForAChosenPatient() throws Exception {
        login(PHONE, PASSWORD);
        // opened without a patient, it asks for one
        PlaceOrderActivity place = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        RecyclerView projects = (RecyclerView) place.findViewById(R.id.rv_project);
        waitForItems(projects, 3);
        // Without a patient in its intent, the book button only toasts 请选择患者 (choose a patient).
        row(projects, R.id.tv_production, "儿童运动疗法（一对一）").findViewById(R.id.tv_yuyue).performClick();
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        // the patient list's confirm returns the patient tapped
        OrderPatientListActivity list = Robolectric.buildActivity(OrderPatientListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_patient);
        waitForItems(rows, 3);
        row(rows, R.id.tv_name, "陈小宇").findViewById(R.id.back1).performClick();
        // Tapping a row still starts a screen whose intent carries the patient's name; tv_queren
        // then finishes the list with that name in its result.
        assertEquals("陈小宇", next(list).getStringExtra("name"));
        click(list.findViewById(R.id.tv_queren));
        assertTrue(list.isFinishing());
        assertEquals("陈小宇", shadowOf(list).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void showsAPatientsOwnWeek() throws Exception {
        SchedulingActivity s = openSchedule();
        clickMenu(s, R.id.tv_xiadan);
        OrderPatientListActivity list = Robolectric.buildActivity(OrderPatientListActivity.class, next(s)).setup().get();
        waitForItems((RecyclerView) list.findViewById(R.id.rv_patient), 3);
        PlaceOrderActivity place = placeOrder(list, "刘子涵", 3);
        // tv_add opens the patient's own week, with seven day tabs.
        click(place.findViewById(R.id.tv_add));
        final PatientsTaskActivity task = Robolectric.buildActivity(PatientsTaskActivity.class, next(place)).setup().get();
        assertEquals(7, task.tlPickDate.getTabCount());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first day has two segments, the second being a booking at 14:30-15:00; tab 1
                // has one at 15:00-15:30, and tab 2 has a single segment without that label.
                return task.timeSegments.size() == 2;
            }
        });
        assertTrue(task.timeSegments.toString(), task.timeSegments.get(1).toString().contains("14:30-15:0, label='王立华'"));
        Object shown = task.timeSegments.get(0);
        task.tlPickDate.getTabAt(1).select();
        waitRebuilt(task.timeSegments, shown);
        assertEquals(2, task.timeSegments.size());
        assertTrue(task.timeSegments.toString(), task.timeSegments.get(1).toString().contains("15:0-15:30, label='王立华'"));
        shown = task.timeSegments.get(0);
        task.tlPickDate.getTabAt(2).select();
        waitRebuilt(task.timeSegments, shown);
        assertEquals(1, task.timeSegments.size());
        assertFalse(task.timeSegments.toString().contains("王立华"));
    }
}
