package com.brirario.doctor.activities.main.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends WithServer {

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    private void openOrderTab(String phone, String password) throws Exception {
        login(phone, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.appointment(null);
        main.getSupportFragmentManager().executePendingTransactions();
        tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.order)).getView();
        list = (RecyclerView) tab.findViewById(R.id.rv_content);
    }

    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count && !((RefreshLayout) tab.findViewById(R.id.refreshLayout)).isRefreshing();
            }
        });
    }

    private JsonArray serverOrders(int page) throws Exception {
        return call("app/order/getDoctorOrderList.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\",\"paymentStatus\":\"\",\"serveState\":\"\",\"orderStatus\":\"\",\"pageNumber\":" + page + "}")
                .getAsJsonObject().getAsJsonArray("orderList");
    }

    @Test
    public void ordersPageToTheEndRefreshAndOpenTheirDetails() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        JsonArray first = serverOrders(1), second = serverOrders(2);
        assertEquals("订单编号:" + first.get(0).getAsJsonObject().get("sn").getAsString(), Rows.text(Rows.of(list).get(0), R.id.tv_order_id));

        // scrolled to the end, the next page follows; past the last page the end is told
        Rows.showAll(list);
        waitForRows(10 + second.size());
        assertEquals("订单编号:" + second.get(1).getAsJsonObject().get("sn").getAsString(),
                Rows.text(Rows.of(list).get(11), R.id.tv_order_id));
        Rows.showAll(list);
        waitForToast("没有更多数据");
        assertEquals(12, list.getAdapter().getItemCount());

        Rows.pull(tab.findViewById(R.id.refreshLayout));
        waitForRows(10);

        Rows.of(list).get(2).findViewById(R.id.cl_1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.get(2).getAsJsonObject().get("id").getAsInt(), details.getIntExtra("orderId", 0));
    }

    @Test
    public void eachFilterShowsItsOrdersAndOnlyUnpaidOnesOfferCancel() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        int[] tabs = {R.id.rb_wait_payment, R.id.rb_wait_recovery, R.id.rb_complete, R.id.rb_all};
        String[] labels = {"待付款", "待服务", "已完成", null};
        int[] counts = {1, 3, 6, 10};
        RecyclerView.ViewHolder recycled = null;
        for (int k = 0; k < tabs.length; k++) {
            tab.findViewById(tabs[k]).performClick();
            waitForRows(counts[k]);
            if (recycled == null)
                recycled = list.getAdapter().createViewHolder(list, 0);
            for (int i = 0; i < counts[k]; i++) {
                View row = Rows.bind(list, recycled, i);
                if (labels[k] != null)
                    assertEquals(labels[k], Rows.text(row, R.id.tv_order_state));
                assertEquals("待付款".equals(Rows.text(row, R.id.tv_order_state)), Rows.shown(row, R.id.tv_cancel));
            }
        }
    }

    @Test
    public void cancellingAnUnpaidOrderDropsItFromEveryList() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        tab.findViewById(R.id.rb_wait_payment).performClick();
        waitForRows(1);
        Rows.of(list).get(0).findViewById(R.id.tv_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消成功");
        waitForRows(10);
        assertTrue(((RadioButton) tab.findViewById(R.id.rb_all)).isChecked());
        for (View row : Rows.of(list))
            assertFalse(Rows.shown(row, R.id.tv_cancel));
        // a refresh keeps the filter the tabs show
        Rows.pull(tab.findViewById(R.id.refreshLayout));
        waitForRows(10);
        assertEquals(11, serverOrders(1).size() + serverOrders(2).size());

        tab.findViewById(R.id.rb_wait_payment).performClick();
        waitForRows(0);
        assertTrue(tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingAnOrderAlreadyCancelledElsewhereShowsWhy() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        tab.findViewById(R.id.rb_wait_payment).performClick();
        waitForRows(1);
        call("app/order/doctorCancelled.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"orderId\":4}");
        Rows.of(list).get(0).findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("订单已取消");
    }

    @Test
    public void doctorWithoutOrdersSeesTheEmptyView() throws Exception {
        openOrderTab("13800000002", PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchOpensFromTheHomeTabAndTheOrderTab() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        tab.findViewById(R.id.tv_btn).performClick();
        assertEquals(SearchOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View home = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.home)).getView();
        home.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // lets ButterKnife take clicks again in the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
