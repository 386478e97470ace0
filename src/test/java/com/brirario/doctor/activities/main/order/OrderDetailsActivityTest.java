/*
 * Robolectric tests of the order details screen, each opened for one order id after a login and
 * read once its order number is filled in. The first test builds every expected text from the
 * server's own orderDetails answer for order 6, then checks where the refund and report buttons
 * lead. The other tests cover an unpaid order, which has no refund section and no case, and a
 * case-access request that closes the screen.
 */
package com.brirario.doctor.activities.main.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.mine.patient.RecordActivity;
import com.brirario.doctor.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends WithServer {

    /**
     * The order-number label starts with a five-character prefix, so text longer than 5 characters
     * means the server's order number has been filled in.
     */
    private OrderDetailsActivity open(int orderId) throws Exception {
        login(PHONE, PASSWORD);
        final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(details, R.id.tv_order_id).length() > 5;
            }
        });
        return details;
    }

    private static String text(OrderDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderWithItsRefundsAndLeadsToRefundsAndReports() throws Exception {
        OrderDetailsActivity details = open(6);
        // Expected values come from the same endpoint the screen reads, so the checks follow the
        // served data rather than fixed strings.
        JsonObject o = call("app/order/orderDetails.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\",\"orderId\":6}").getAsJsonObject();
        assertEquals("订单编号:" + o.get("sn").getAsString(), text(details, R.id.tv_order_id));
        assertEquals("患者:" + o.get("patientMemberName").getAsString(), text(details, R.id.tv_name));
        // createDate arrives as a long and is formatted with DateUtil.formatDay, the same way the
        // screen formats it.
        assertEquals("下单时间:" + DateUtil.formatDay(o.get("createDate").getAsLong()), text(details, R.id.tv_order_time));
        assertEquals("服务时间:" + o.get("serveTime").getAsString(), text(details, R.id.tv_time));
        assertEquals("服务地址:" + o.get("mechanismAddress").getAsString(), text(details, R.id.tv_address));
        assertEquals(o.get("mechanismName").getAsString(), text(details, R.id.tv_organization));
        assertEquals(o.get("name").getAsString(), text(details, R.id.tv_production));
        assertEquals(o.get("introduce").getAsString(), text(details, R.id.tv_jianjie));
        assertEquals("x" + o.get("count").getAsInt(), text(details, R.id.tv_cishu));
        // Amounts are concatenated as Java doubles, so a price of 200 is expected as "200.0".
        assertEquals("订单金额:￥" + o.get("price").getAsDouble() + "元", text(details, R.id.tv_total_cost));
        assertEquals("￥" + o.get("onePrice").getAsDouble() + "/" + o.get("times").getAsInt() + "分钟", text(details, R.id.tv_cost_time));
        assertEquals("联系人:" + o.get("memberName").getAsString(), text(details, R.id.tv_lianxiren));
        assertEquals(o.get("memberMobile").getAsString(), text(details, R.id.tv_phone));
        assertEquals("症状描述:" + o.get("nowExplain").getAsString(), text(details, R.id.tv_details));
        // A mode of "store" maps to one label; any other mode maps to the other.
        assertEquals("服务类型:" + ("store".equals(o.get("mode").getAsString()) ? "到店" : "上门"), text(details, R.id.tv_order_type));
        // Order 6 is partly refunded, so the refund section is visible; its two amounts are
        // printed as floats.
        assertEquals("部分退款", text(details, R.id.tv_order_state));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_refund).getVisibility());
        assertEquals("已退款:￥" + o.get("countAmount").getAsFloat() + "元", text(details, R.id.tv_refund_money));
        assertEquals("实付金额:￥" + o.get("amountPaid").getAsFloat() + "元", text(details, R.id.tv_total));

        // The refund screen gets the order under the key "order_id", while the report screen gets
        // the order's patientId as "patientMemberId".
        details.findViewById(R.id.tv_refund).performClick();
        Intent refund = shadowOf(details).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(6, refund.getIntExtra("order_id", 0));
        details.findViewById(R.id.tv_pinggubaogao).performClick();
        Intent reports = shadowOf(details).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), reports.getComponent().getClassName());
        assertEquals(o.get("patientId").getAsInt(), reports.getIntExtra("patientMemberId", 0));
    }

    @Test
    public void unpaidOrderHasNoRefundAndItsPatientNoCase() throws Exception {
        // Order 4 is unpaid, so both the refund section and the refund button are hidden, and its
        // patient has no case to request.
        OrderDetailsActivity details = open(4);
        assertEquals("待付款", text(details, R.id.tv_order_state));
        assertEquals(View.GONE, details.findViewById(R.id.ll_refund).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_refund).getVisibility());
        details.findViewById(R.id.tv_shenqingchayue).performClick();
        waitForToast("无病例信息！");
    }

    @Test
    public void caseAccessRequestedForAPatientWithReportsClosesTheScreen() throws Exception {
        // A successful case-access request for order 8's patient finishes the details screen.
        OrderDetailsActivity details = open(8);
        details.findViewById(R.id.tv_shenqingchayue).performClick();
        waitForToast("申请成功，请等待审核！");
        assertTrue(details.isFinishing());
    }
}
