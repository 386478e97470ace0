/*
 * Tests the records screens for patient 1: the report list, each report's plans, a single plan
 * with its records and efficacy summary, a report screen, and committing new plans. records()
 * opens the screen the way a doctor reaches it, through the summary's entry, and stores the
 * activity in the record field. Tests therefore read the Intents it starts from record, which
 * always means the most recent records() call. expand() opens one report's nested plan list.
 * fill() completes and submits the plan form, and the commit test uses it for both a valid and an
 * invalid date range. That test changes server state and then reopens the records screen to see
 * the new plans.
 */
package com.brirario.doctor.activities.mine.patient;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.concurrent.Callable;

import static com.brirario.doctor.activities.mine.patient.MyPatientTest.text;
import static com.brirario.doctor.activities.mine.patient.MyPatientTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends WithServer {

    /** The summary's 病历管理 entry for patient 1, as the doctor reaches the records. */
    private RecyclerView records() throws Exception {
        final MyPatientSubActivity sub = Robolectric.buildActivity(MyPatientSubActivity.class,
                new Intent().putExtra("patientID", "1").putExtra("mechanismId", 1)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The patient's name marks the summary as loaded, and the records entry can only
                // pass on the patient id after that.
                return text(sub, R.id.tv_name).equals("陈小宇");
            }
        });
        sub.findViewById(R.id.ll_bingliguanli).performClick();
        // Each call replaces the stored screen, so after a second records() call, shadowOf(record)
        // reads the new screen's Intents.
        record = Robolectric.buildActivity(RecordActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        RecyclerView reports = (RecyclerView) record.findViewById(R.id.rv_baogao);
        // Two reports exist for this patient, and the helper returns only after both rows are laid
        // out.
        waitForRows(reports, 2);
        return reports;
    }

    private RecordActivity record;

    /** Expands a report row and returns its plan list once it shows n plans. */
    private RecyclerView expand(RecyclerView reports, int row, int n) throws Exception {
        reports.scrollToPosition(row);
        // scrollToPosition takes effect at the next layout, which waitForRows performs. Only after
        // that does a holder exist for the requested row.
        waitForRows(reports, 2);
        View item = reports.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.expand_button).performClick();
        RecyclerView plans = (RecyclerView) item.findViewById(R.id.rv);
        // The nested plan list fills after the expand click, so its row count n is awaited rather
        // than assumed.
        waitForRows(plans, n);
        return plans;
    }

    @Test
    public void recordsListReportsNewestFirstEachWithThePlansOfItsOwnWindow() throws Exception {
        login(PHONE, PASSWORD);
        RecyclerView reports = records();
        // The newest report comes first: the reassessment sits above the original report.
        assertEquals("脑性瘫痪（痉挛型双瘫）复评", text(reports.getChildAt(0), R.id.tv_jielun));
        assertEquals("脑性瘫痪（痉挛型双瘫）", text(reports.getChildAt(1), R.id.tv_jielun));
        // the older report holds only the plan made before the newer report
        RecyclerView plans = expand(reports, 1, 1);
        plans.getChildAt(0).findViewById(R.id.rl_click).performClick();
        // The older report, at position 1, shows one plan, and clicking it starts a screen with
        // recoveryPlansId 1.
        assertEquals(1, shadowOf(record).getNextStartedActivity().getIntExtra("recoveryPlansId", 0));
        plans = expand(reports, 0, 2);
        plans.getChildAt(1).findViewById(R.id.rl_click).performClick();
        Intent plan = shadowOf(record).getNextStartedActivity();
        assertEquals(RecordPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The newer report lists two plans. The second opens RecordPlanActivity for plan 2, with
        // the patient's name passed as the extra name.
        assertEquals(2, plan.getIntExtra("recoveryPlansId", 0));
        assertEquals("陈小宇", plan.getStringExtra("name"));
    }

    @Test
    public void aPlanShowsReportPlanRecordsAndTakesAnEfficacySummary() throws Exception {
        login(PHONE, PASSWORD);
        RecyclerView plans = expand(records(), 0, 2);
        plans.getChildAt(1).findViewById(R.id.rl_click).performClick();
        // Plan 2 is opened from the second row of the newest report.
        final RecordPlanActivity plan = Robolectric.buildActivity(RecordPlanActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The report conclusion appearing on the plan screen marks its data as loaded.
                return text(plan, R.id.tv_jielun).equals("脑性瘫痪（痉挛型双瘫）复评");
            }
        });
        assertEquals("短期目标:上下台阶", text(plan, R.id.tv_duanqimubiao));
        assertEquals("康复项目: 运动疗法:16次 ", text(plan, R.id.tv_kangfuxiangmu));
        plan.findViewById(R.id.expand_button2).performClick();
        RecyclerView rows = (RecyclerView) plan.findViewById(R.id.rv_kangfujilu);
        // The plan's records sit under a second expand button and load only after it is pressed.
        waitForRows(rows, 1);
        assertEquals("上下台阶训练 20 次，需扶栏杆。", text(rows.getChildAt(0), R.id.tv_content));

        // The add button shows while the plan has no summary, and the end of this test checks that
        // it hides once one is saved.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_add).getVisibility());
        plan.findViewById(R.id.tv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty summary is not sent
        dialog.findViewById(R.id.btn_ensure).performClick();
        // The dialog stays open after the empty attempt, so the same dialog is filled in and
        // confirmed again.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_message)).setText("可扶栏杆\"上下\"台阶");
        dialog.findViewById(R.id.btn_ensure).performClick();
        waitForToast("添加成功");
        assertEquals("疗效总结:可扶栏杆\"上下\"台阶", text(plan, R.id.tv_liaoxiaozongjie));
        assertEquals(View.GONE, plan.findViewById(R.id.tv_add).getVisibility());
    }

    @Test
    public void aReportWithAllItsPlansAndTheirRecords() throws Exception {
        login(PHONE, PASSWORD);
        Intent in = new Intent().putExtra("assessReportId", 2).putExtra("isJustShow", false).putExtra("sex", "male")
                .putExtra("name", "陈小宇");
        final Record2Activity report = Robolectric.buildActivity(Record2Activity.class, in).setup().get();
        RecyclerView plans = (RecyclerView) report.findViewById(R.id.rv);
        // Report 2 has two plans, and each plan row carries its own records list.
        waitForRows(plans, 2);
        assertEquals("脑性瘫痪（痉挛型双瘫）复评", text(report, R.id.tv_jielun));
        // under the name the patient's age in full years (the birthday is a few days off) and
        // record date; beside the organisation the report's date
        JsonObject shown = call("app/recovery/view.jhtml", "{\"SafeKey\":\"" + UserApplication.session.getSafeKey()
                + "\",\"assessReportId\":\"2\"}").getAsJsonObject(), patient = shown.getAsJsonObject("patientMember");
        LocalDate birth = Instant.ofEpochMilli(patient.get("birth").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        // Period.between counts only completed years. While this year's birthday is still ahead,
        // the age is one less than the plain difference of years; the birth date is converted in
        // the system zone.
        assertEquals(Period.between(birth, LocalDate.now()).getYears() + "周岁 男", text(report, R.id.tv_old_sex));
        assertEquals("建档日期:" + DateUtil.formatDay(patient.get("createDate").getAsLong()), text(report, R.id.tv_jiandangriqi));
        // tv_date shows the report's own createDate, a different timestamp from the patient's
        // record date above.
        assertEquals(DateUtil.formatDay(shown.getAsJsonObject("assessReport").get("createDate").getAsLong()), text(report, R.id.tv_date));
        assertEquals("短期目标:自己用勺吃饭", text(plans.getChildAt(0), R.id.tv_duanqimubiao));
        assertEquals("短期目标:上下台阶", text(plans.getChildAt(1), R.id.tv_duanqimubiao));
        RecyclerView rows = (RecyclerView) plans.getChildAt(1).findViewById(R.id.rv_kangfujilu);
        // The second plan's records list loads separately from the outer list, so it is awaited on
        // its own.
        waitForRows(rows, 1);
        assertEquals("上下台阶训练 20 次，需扶栏杆。", text(rows.getChildAt(0), R.id.tv_content));
        report.findViewById(R.id.tv_tianjiakangfujihua).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(CommitPlanActivity.class.getName(), next.getComponent().getClassName());
        // The add-plan button passes the report id on to CommitPlanActivity as an int extra.
        assertEquals(2, next.getIntExtra("assessReportId", 0));
    }

    private void fill(CommitPlanActivity commit, String start, String end) throws Exception {
        final ListView projects = (ListView) commit.findViewById(R.id.lv_project);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form's project list is ready once its adapter holds three entries. Only then
                // can the first entry be checked.
                return projects.getAdapter() != null && projects.getAdapter().getCount() == 3;
            }
        });
        projects.setItemChecked(0, true);
        ((EditText) commit.findViewById(R.id.et_start_time)).setText(start);
        ((EditText) commit.findViewById(R.id.et_end_time)).setText(end);
        ((EditText) commit.findViewById(R.id.et_short_target)).setText("独立上下台阶");
        ((EditText) commit.findViewById(R.id.et_long_target)).setText("独立行走 500 米");
        // Pressing the action bar's right view submits the form. Callers then wait for the toast,
        // because the result arrives asynchronously.
        commit.actionBar.rightView.performClick();
    }

    @Test
    public void aPlanCommittedForAReportOrForThePatientIsListedInTheRecords() throws Exception {
        login(PHONE, PASSWORD);
        RecyclerView reports = records();
        // Adding a plan from the newest report's row opens the form tied to that report.
        reports.getChildAt(0).findViewById(R.id.tv_tianjiakangfujihua).performClick();
        CommitPlanActivity commit = Robolectric.buildActivity(CommitPlanActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        fill(commit, "2030-01-01", "2030-03-01");
        waitForToast("提交成功");
        assertTrue(commit.isFinishing());

        // without a report: the overflow's 记录 entry, for the patient and organisation
        record.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jilu).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        // Without a report, the overflow entry opens the form with has_order false. The default of
        // true makes the check fail if the extra is absent.
        assertFalse(next.getBooleanExtra("has_order", true));
        commit = Robolectric.buildActivity(CommitPlanActivity.class, next).setup().get();
        fill(commit, "2030-05-01", "2030-04-01");
        // An end date before the start date is refused with a toast. The same form is then
        // corrected and submitted again.
        waitForToast("结束日期不能早于开始日期");
        ((EditText) commit.findViewById(R.id.et_end_time)).setText("2030-07-01");
        commit.actionBar.rightView.performClick();
        waitForToast("提交成功");

        // the records screen, opened again, lists both new plans under the newest report
        RecyclerView plans = expand(records(), 0, 4);
        java.util.Set<String> dates = new java.util.HashSet<>();
        for (int i = 0; i < 4; i++)
            dates.add(text(plans.getChildAt(i), R.id.tv_date));
        // Row order is not checked, so the date ranges go into a set. Each range shows as its
        // start and end joined by a hyphen.
        assertTrue(dates.contains("2030-01-01-2030-03-01") && dates.contains("2030-05-01-2030-07-01"));

        // a record that failed to load: the overflow's 记录 entry still opens, for the patient asked for
        RecordActivity unknown = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("patientMemberId", 99)).setup().get();
        waitForToast("患者不存在");
        unknown.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jilu).performClick();
        // The patientMemberId extra goes straight to RecordActivity. Even after the load fails,
        // the overflow's form Intent carries 99, the id that was asked for.
        assertEquals(99, shadowOf(unknown).getNextStartedActivity().getIntExtra("patientMemberId", 0));
    }
}
