/*
 * Robolectric tests of the order tab's record action, run against a local test server. Each test
 * logs in, builds MainActivity and finds order rows by their order number. One test follows a
 * click on a served order through the started AddRecordActivity, its submission, and the result
 * passed back to MainActivity, which reloads the row. The other test checks that a click on an
 * order before its service day only shows a toast and starts nothing.
 */
package com.brirario.doctor.activities.main.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddRecordActivityTest extends WithServer {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Logs in first and then builds MainActivity; list stays null until this runs, so every call
     * to row() must come after it.
     */
    private void openOrderTab() throws Exception {
        login(PHONE, PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = Rows.orderTab(main);
    }

    private View row(String sn) {
        return Rows.withSn(list, sn);
    }

    @Test
    public void recordOfAServedOrderIsSubmittedAndTheTabReloads() throws Exception {
        openOrderTab();
        assertEquals("待服务", Rows.text(row("DD10000002"), R.id.tv_order_state));
        // the screen opens after the server's answer; what started before (the permission request) is not it
        shadowOf(main).clearNextStartedActivities();
        row("DD10000002").findViewById(R.id.tv_zhenzhi).performClick();
        // Peeking leaves the started entry in the queue, so the next get call can still take it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        // The orderId extra must be 2, the id of order DD10000002 in the served data; the default
        // of 0 would fail this check.
        assertEquals(2, started.intent.getIntExtra("orderId", 0));

        // The intent captured from MainActivity builds AddRecordActivity, so the activity reads
        // the same orderId extra.
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, started.intent).setup().get();
        ((EditText) record.findViewById(R.id.et_content)).setText("步态训练 40 分钟，足跟着地改善");
        record.findViewById(R.id.action_bar_right).performClick();
        waitForToast("提交成功");
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());

        // Handing RESULT_OK back to MainActivity with the original intent should make the tab
        // reload, after which the row shows the new state.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again on each poll because a reload can replace the views,
                // so it may be null for a while.
                View row = row("DD10000002");
                return row != null && "未完成".equals(Rows.text(row, R.id.tv_order_state));
            }
        });
    }

    @Test
    public void recordBeforeTheServiceDayIsRefusedAndNothingOpens() throws Exception {
        openOrderTab();
        row("DD10000008").findViewById(R.id.tv_zhenzhi).performClick();
        waitForToast("未到诊治时间,无法提交");
        // Drains every started activity, including the permission request, and checks that none is
        // AddRecordActivity; an intent with no component maps to null, which never equals the
        // class name.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity())
            assertNotEquals(AddRecordActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
    }
}
