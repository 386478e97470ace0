/*
 * Robolectric tests of the order list fragment inside MainActivity, run against the local test
 * server. Each test logs in, switches MainActivity to the order tab and waits until the list holds
 * the expected number of rows with no refresh running. Paging, refresh, filter tabs, cancellation,
 * the empty view and the search entries are checked against the server's own order lists.
 * holdRequests and answerLastFirst work as a pair: the first queues requests scheduled on the
 * RxJava IO scheduler into held, and the second runs them in reverse order to deliver answers late
 * or out of order. The After method resets the hooks so held requests never carry over into
 * another test.
 */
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends WithServer {

    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private View tab;
    private RecyclerView list;
    /**
     * Requests queued while holdRequests is active; answerLastFirst runs and clears them.
     */
    private final List<Runnable> held = new ArrayList<>();

    /**
     * appointment(null) switches MainActivity to the order tab, and executePendingTransactions
     * makes the fragment exist at once, so it can be found by the tag named after R.string.order.
     */
    private void openOrderTab(String phone, String password) throws Exception {
        login(phone, password);
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.appointment(null);
        main.getSupportFragmentManager().executePendingTransactions();
        tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.order)).getView();
        list = (RecyclerView) tab.findViewById(R.id.rv_content);
    }

    /**
     * Needs both the row count and a finished refresh, so a count that matches only partway
     * through a reload is not taken.
     */
    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count && !((RefreshLayout) tab.findViewById(R.id.refreshLayout)).isRefreshing();
            }
        });
    }

    /** Requests sent from now on wait until {@link #answerLastFirst} sends them, the last one first. */
    private void holdRequests() {
        // Replaces the IO scheduler with one whose executor only queues work. It affects work
        // scheduled on Schedulers.io() after this call, and nothing queued runs until
        // answerLastFirst.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler io) {
                return Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable request) {
                        held.add(request);
                    }
                });
            }
        });
    }

    /**
     * Resets the hooks first, so requests made while the held ones run go out normally. With A
     * then B held, B runs before A. Idling the main looper then delivers what the requests posted
     * there.
     */
    private void answerLastFirst() {
        RxJavaHooks.reset();
        for (int i = held.size() - 1; i >= 0; i--)
            held.get(i).run();
        held.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void sendRequestsAgain() {
        RxJavaHooks.reset();
    }

    /**
     * Asks the server directly for one page with all filters empty, giving the lists the tab is
     * compared against.
     */
    private JsonArray serverOrders(int page) throws Exception {
        return call("app/order/getDoctorOrderList.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\",\"paymentStatus\":\"\",\"serveState\":\"\",\"orderStatus\":\"\",\"pageNumber\":" + page + "}")
                .getAsJsonObject().getAsJsonArray("orderList");
    }

    @Test
    public void ordersPageToTheEndRefreshAndOpenTheirDetails() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        // The first page is full at 10 orders; the second holds the rest, 2 in this data, which
        // makes 12 rows in total.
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

        // A pull refresh goes back to the first page only, so the list drops from 12 rows to 10.
        Rows.pull(tab.findViewById(R.id.refreshLayout));
        waitForRows(10);

        // Clicking the third row should open the details of the third order on page 1.
        Rows.of(list).get(2).findViewById(R.id.cl_1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.get(2).getAsJsonObject().get("id").getAsInt(), details.getIntExtra("orderId", 0));
    }

    @Test
    public void aPageThatFailedOrWasDroppedByARecordsReloadIsAskedForAgain() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        // With the server stopped, the next-page request fails; the toast appears and the list
        // keeps its 10 rows.
        int port = server.port();
        server.stop();
        Rows.showAll(list);
        waitForToast("网络连接失败，请检查网络");
        waitForRows(10);
        server = ClinicServer.start(DATA, port);
        // The test logs in again against the restarted server before asking for the failed page
        // once more.
        login(PHONE, PASSWORD);
        Rows.showAll(list);
        Rows.drag(tab.findViewById(R.id.refreshLayout), 90000, 89000);
        // Reaching 12 rows shows that the page which failed earlier was asked for again.
        waitForRows(12);

        // A result delivered straight to the fragment reloads the first page, leaving 10 rows;
        // scrolling and dragging again must bring the second page back.
        main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.order))
                .onActivityResult(1234, android.app.Activity.RESULT_OK, null);
        waitForRows(10);
        Rows.showAll(list);
        Rows.drag(tab.findViewById(R.id.refreshLayout), 90000, 89000);
        waitForRows(12);
    }

    @Test
    public void scrollingWhileATabLoadsAndAnswersThatComeLateAreSafe() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        // Measuring and laying out the list at 1080 by 800 gives scrollBy laid-out rows to move
        // while the unpaid tab loads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        // the list is scrolled while the unpaid tab loads
        tab.findViewById(R.id.rb_wait_payment).performClick();
        list.scrollBy(0, 600);
        waitForRows(1);

        // the unpaid tab's answer comes after the completed tab's
        holdRequests();
        // The unpaid request is queued and the looper is idled so it reaches the held executor;
        // the completed-tab request follows. Running them last first delivers the unpaid answer
        // last, yet the list must show the 6 completed orders.
        tab.findViewById(R.id.rb_wait_payment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.rb_complete).performClick();
        answerLastFirst();
        waitForRows(6);
        assertEquals("已完成", Rows.text(Rows.of(list).get(0), R.id.tv_order_state));

        // the screen is left while a refresh runs
        final Throwable[] crash = {null};
        // Catches anything thrown on this thread while the held refresh answer arrives after the
        // screen is destroyed; crash[0] must stay null, and the handler is cleared afterwards.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crash[0] = e;
            }
        });
        holdRequests();
        Rows.pull(tab.findViewById(R.id.refreshLayout));
        screen.pause().stop().destroy();
        answerLastFirst();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    @Test
    public void eachFilterShowsItsOrdersAndOnlyUnpaidOnesOfferCancel() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        waitForRows(10);
        // Parallel arrays hold the tab, the state label every row must show (null for the all tab,
        // where states are mixed) and the expected row count.
        int[] tabs = {R.id.rb_wait_payment, R.id.rb_wait_recovery, R.id.rb_complete, R.id.rb_all};
        String[] labels = {"待付款", "待服务", "已完成", null};
        int[] counts = {1, 3, 6, 10};
        // One view holder is created on the first pass and reused for every row index of every
        // tab. The cancel button must be shown exactly on rows whose state is the unpaid label.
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
        // Cancels the only unpaid order and confirms in the dialog; the list then returns to the
        // all tab with 10 rows, and no row offers cancel.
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
        // The server lists 12 orders before the cancel and 11 after it, so the cancelled order is
        // gone from the full list.
        assertEquals(11, serverOrders(1).size() + serverOrders(2).size());

        tab.findViewById(R.id.rb_wait_payment).performClick();
        // With no unpaid orders left, the unpaid tab shows the empty view.
        waitForRows(0);
        assertTrue(tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingAnOrderAlreadyCancelledElsewhereShowsWhy() throws Exception {
        openOrderTab(PHONE, PASSWORD);
        tab.findViewById(R.id.rb_wait_payment).performClick();
        waitForRows(1);
        // Order 4 is cancelled directly through the server first, so the app's cancel meets an
        // order that is already cancelled.
        call("app/order/doctorCancelled.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"orderId\":4}");
        Rows.of(list).get(0).findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("订单已取消");
    }

    @Test
    public void doctorWithoutOrdersSeesTheEmptyView() throws Exception {
        // This account has no orders, so the list stays at 0 rows and shows the empty view.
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
        // The order tab's tv_btn and the home tab's iv_search must each start SearchOrderActivity;
        // the looper is idled between the two clicks so the second one is handled.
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
