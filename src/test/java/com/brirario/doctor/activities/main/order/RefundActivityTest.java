/*
 * Drives the refund screen for order 6 against the server behind WithServer. open logs in, starts
 * the activity with the order id extra and waits until the list holds the order's two refunds.
 * apply opens the newest dialog, fills its amount and memo, confirms, and returns the dialog so
 * each test can check whether it stayed open.
 */
package com.brirario.doctor.activities.main.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RefundActivityTest extends WithServer {

    private RefundActivity refunds;
    private RecyclerView list;

    private void open() throws Exception {
        login(PHONE, PASSWORD);
        // The "order_id" extra picks whose refunds load; order 6 is the one whose header is
        // checked as DD10000006.
        refunds = Robolectric.buildActivity(RefundActivity.class, new Intent().putExtra("order_id", 6)).setup().get();
        list = (RecyclerView) refunds.findViewById(R.id.rv_content);
        waitForRows(2);
    }

    /**
     * Waits for an exact count, so the same helper also proves that a new refund arrived (2 rows
     * become 3) after a successful apply.
     */
    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private Dialog apply(String amount, String memo) {
        refunds.findViewById(R.id.tv_shenqing).performClick();
        // The dialog's fields are looked up in the dialog the click just opened, not in the
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_money)).setText(amount);
        ((EditText) dialog.findViewById(R.id.et_message)).setText(memo);
        dialog.findViewById(R.id.btn_ensure).performClick();
        return dialog;
    }

    @Test
    public void listsTheOrdersRefundsAndAddsAnAppliedOne() throws Exception {
        open();
        assertEquals("订单号:DD10000006", ((TextView) refunds.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("申请金额:160.0元", Rows.text(Rows.of(list).get(0), R.id.tv_money));

        // An empty amount is refused with a toast while the dialog stays showing, so it is
        // dismissed by hand before the next apply.
        Dialog dialog = apply("", "复诊取消");
        waitForToast("请填写必填信息");
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        apply("50", "复诊取消一次");
        waitForToast("申请成功，请等待审核");
        waitForRows(3);
        // The new refund is expected at row 0, so the list shows the newest first.
        assertEquals("申请金额:50.0元", Rows.text(Rows.of(list).get(0), R.id.tv_money));
        assertEquals("备注:复诊取消一次", Rows.text(Rows.of(list).get(0), R.id.tv_refund_message));
        assertEquals("申请中", Rows.text(Rows.of(list).get(0), R.id.tv_order_state));
    }

    @Test
    public void anAmountAboveWhatIsLeftIsRefusedWithTheServersReason() throws Exception {
        open();
        Dialog dialog = apply("1000", "全部退款");
        // The limit in the toast comes from the server, and the list keeps its two rows because
        // nothing was added.
        waitForToast("退款金额须大于0且不超过320.00元");
        assertTrue(dialog.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
