/*
 * Robolectric tests of the assessment form, reached either from an order row or from a patient's
 * record menu, run against the local test server. One helper restarts the server on a copy of the
 * data that holds an extra paid order. Other helpers fill in the form, save it while waiting for
 * the success toast, and open the patient's record screen until the expected number of reports is
 * listed. The tests check the intents each entry point sends, a save followed by an edit of the
 * same report, and a refused click on a refunded order.
 */
package com.brirario.doctor.activities.main.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.activities.mine.patient.RecordActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentActivityTest extends WithServer {

    private MainActivity main;
    private RecyclerView list;

    /** Serves the data with one more order: a paid assessment for 陈小雨 (no report yet), not yet held. */
    private void withPaidAssessmentOrder() throws Exception {
        // Reads the JSON at DATA, appends order 15 to its "orders" array and writes the result to
        // a temp file. The server is then restarted on the same port, so the app's requests reach
        // the new data.
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        db.getAsJsonArray("orders").add(new JsonParser().parse("{\"id\":15,\"sn\":\"DD10000015\",\"doctorId\":1,\"patientId\":2,"
                + "\"projectId\":2,\"count\":1,\"serveTime\":\"\",\"workDayId\":0,\"paymentStatus\":\"paid\",\"serveState\":\"await\","
                + "\"orderStatus\":\"confirmed\",\"memo\":\"首次评估\",\"createDate\":\"2024-06-03 08:00\"}"));
        File file = File.createTempFile("orders", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        int port = server.port();
        server.stop();
        server = ClinicServer.start(file.getPath(), port);
    }

    private void openOrderTab() throws Exception {
        login(PHONE, PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = Rows.orderTab(main);
    }

    private View row(String sn) {
        return Rows.withSn(list, sn);
    }

    /**
     * Sets only the three text fields the form saves; any other field keeps whatever the activity
     * put in it.
     */
    private static void fill(AssessmentActivity a, String disease, String now, String result) {
        ((EditText) a.findViewById(R.id.et_disease)).setText(disease);
        ((EditText) a.findViewById(R.id.et_now_explain)).setText(now);
        ((EditText) a.findViewById(R.id.et_assess_result)).setText(result);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The patient's record screen once its reports are in, as the doctor opens it. */
    private static RecyclerView reports(int patientMemberId, final int count) throws Exception {
        final RecordActivity record = Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("patientMemberId", patientMemberId)).setup().get();
        final RecyclerView reports = (RecyclerView) record.findViewById(R.id.rv_baogao);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reports.getAdapter().getItemCount() == count;
            }
        });
        return reports;
    }

    /**
     * Clears the recorded toasts first, so a success toast left over from an earlier save cannot
     * satisfy this wait.
     */
    private void save(final AssessmentActivity a) throws Exception {
        ShadowToast.reset();
        a.findViewById(R.id.action_bar_right).performClick();
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void assessmentOfAnOrderIsSavedListedAndUpdated() throws Exception {
        withPaidAssessmentOrder();
        openOrderTab();
        // the screen opens after the server's answer; what started before (the permission request) is not it
        shadowOf(main).clearNextStartedActivities();
        row("DD10000015").findViewById(R.id.tv_pinggu).performClick();
        // Peeking keeps the entry queued for the get call that follows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AssessmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(15, started.getIntExtra("orderId", 0));

        AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class, started).setup().get();
        // The fields are read only after the latest dialog closes, so the check does not run while
        // that dialog is still up.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Order 15 has no report in the data, so the form opens with an empty disease field.
        assertEquals("", text(assessment, R.id.et_disease));
        fill(assessment, "发育迟缓", "站立不稳，容易摔倒", "粗大运动落后约 6 个月，建议运动训练");
        save(assessment);

        RecyclerView rows = reports(2, 1);
        // Measuring and laying out the list at 1080 by 5000 makes it create child views; without
        // this step getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        assertEquals("发育迟缓", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_jielun)).getText().toString());

        // Reopening with the same intent should fill the form with the saved report, so the wait
        // is for et_disease to show the disease that was just saved.
        final AssessmentActivity again = Robolectric.buildActivity(AssessmentActivity.class, started).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(again, R.id.et_disease).equals("发育迟缓");
            }
        });
        ((EditText) again.findViewById(R.id.et_assess_result)).setText("粗大运动落后约 4 个月");
        save(again);
        // Reading order 15's report straight from the server confirms that the second save
        // replaced assessResult.
        assertEquals("粗大运动落后约 4 个月", call("app/recovery/assessReportExist.jhtml", "{\"orderId\":15}")
                .getAsJsonObject().getAsJsonObject("assessReport").get("assessResult").getAsString());
    }

    @Test
    public void assessmentFromThePatientsRecordMenuIsAddedWithoutAnOrder() throws Exception {
        login(PHONE, PASSWORD);
        final RecordActivity record = Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("patientMemberId", 2)).setup().get();
        // Waits until the patient's name is shown, because the menu passes that name on as the
        // "name" extra.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(record, R.id.tv_name).length() > 0;
            }
        });
        record.findViewById(R.id.iv_more).performClick();
        // The popup menu is reached through the application's shadow, and its tv_baogao entry
        // starts the form.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_baogao).performClick();
        Intent started = shadowOf(record).getNextStartedActivity();
        assertEquals(AssessmentActivity.class.getName(), started.getComponent().getClassName());
        // The default here is true, so the check passes only if has_order is present and set to
        // false.
        assertFalse(started.getBooleanExtra("has_order", true));
        assertEquals(2, started.getIntExtra("patientMemberId", 0));
        assertEquals(text(record, R.id.tv_name), started.getStringExtra("name"));

        AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class, started).setup().get();
        fill(assessment, "平衡功能障碍", "站立不稳", "单腿站立不足 3 秒，建议平衡训练");
        save(assessment);
        // Waits until patient 2's record lists exactly one report, the one saved without an order.
        reports(2, 1);
    }

    @Test
    public void assessmentOfARefundedOrderIsRefusedAndNothingOpens() throws Exception {
        openOrderTab();
        row("DD10000007").findViewById(R.id.tv_pinggu).performClick();
        waitForToast("未到评估时间,无法提交");
        // Drains every started activity and checks that none is AssessmentActivity; an intent with
        // no component maps to null.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity())
            assertNotEquals(AssessmentActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
    }
}
