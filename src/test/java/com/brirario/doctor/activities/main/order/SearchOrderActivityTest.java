/*
 * Tests the order search screen against the server: searching by patient name, searching by a date
 * range set through the pickers, paging to the end, and cancelling an unpaid order. open logs in,
 * starts the screen and waits for the latest dialog to close, which marks the first load as done.
 * searchFor types into the field and clicks search. waitForRows waits for the count and also for
 * the refresh spinner to stop. Expected values come from direct server calls through call, so they
 * follow the server's data.
 */
package com.brirario.doctor.activities.main.order;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class SearchOrderActivityTest extends WithServer {

    private SearchOrderActivity search;
    private RecyclerView list;

    private void open() throws Exception {
        login(PHONE, PASSWORD);
        search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        list = (RecyclerView) search.findViewById(R.id.rv_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private void searchFor(String name) throws Exception {
        ((EditText) search.findViewById(R.id.tv_search_hint)).setText(name);
        search.findViewById(R.id.tv_search).performClick();
    }

    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The spinner check keeps the wait from ending while a later page is still
                // loading, even when the count already matches.
                return list.getAdapter().getItemCount() == count && !((RefreshLayout) search.findViewById(R.id.refreshLayout)).isRefreshing();
            }
        });
    }

    /** Opens the date picker from the field and confirms the date it offers first. */
    private String pickFirstDate(int field) {
        search.findViewById(field).performClick();
        // Confirms without turning the picker, so the field receives the first date the picker
        // offers. Idling the main looper lets posted updates land before the field is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) search.findViewById(field)).getText().toString();
    }

    @Test
    public void searchesByPatientNameAndByDateRangeFromTheEarliestOrderDate() throws Exception {
        open();
        searchFor("陈小宇");
        waitForRows(6);
        for (View row : Rows.of(list))
            assertEquals("患者:陈小宇", Rows.text(row, R.id.tv_name));
        // The field is expected to be emptied once the search has run.
        assertEquals("", ((EditText) search.findViewById(R.id.tv_search_hint)).getText().toString());

        // The earliest order date is fetched straight from the server so the picker's first date
        // can be compared with it.
        String earliest = call("app/order/getOrderDate.jhtml", "{}").getAsJsonObject().get("date").getAsString();
        assertEquals(earliest, pickFirstDate(R.id.tv_start_time));
        assertEquals(earliest, pickFirstDate(R.id.tv_end_time));
        search.findViewById(R.id.tv_search).performClick();
        waitForRows(1);
        // Sends the same filter the screen sends, with an empty name and a one-day range, to get
        // the serial number of the single row expected.
        String sn = call("app/order/orderFiltrate.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\",\"name\":\"\",\"dateStart\":\"" + earliest + "\",\"dateEnd\":\"" + earliest + "\",\"pageNumber\":1}")
                .getAsJsonObject().getAsJsonArray("orderList").get(0).getAsJsonObject().get("sn").getAsString();
        assertEquals("订单编号:" + sn, Rows.text(Rows.of(list).get(0), R.id.tv_order_id));
    }

    @Test
    public void dateFieldsOpenNoPickerWhenTheEarliestDateCouldNotBeHad() throws Exception {
        login(PHONE, PASSWORD);
        // With the server stopped, the screen's earliest-date request fails and shows the network
        // toast. After that, neither date field may open a picker.
        server.stop();
        search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        waitForToast("网络连接失败，请检查网络");
        search.findViewById(R.id.tv_start_time).performClick();
        // Idles between the two clicks so that any dialog opened by the first click would be
        // showing before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        search.findViewById(R.id.tv_end_time).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsPageToTheEndAgainAfterANewSearchAndCancelledOrdersLeaveThem() throws Exception {
        open();
        View refresh = search.findViewById(R.id.refreshLayout);
        // The second round checks that a new search resets paging. The extra page must load again
        // instead of stopping at the end state left by round one.
        for (int round = 0; round < 2; round++) {
            searchFor("");
            waitForRows(10);
            // showAll makes the list 100000 px tall so it sits at its end. A drag from 90000 to
            // 89000 inside the refresh layout then loads the next page: the first drag goes from
            // 10 rows to 12, and the second finds no more data.
            Rows.showAll(list);
            Rows.drag(refresh, 90000, 89000);
            waitForRows(12);
            Rows.showAll(list);
            Rows.drag(refresh, 90000, 89000);
            waitForToast("没有更多数据");
            assertEquals(12, list.getAdapter().getItemCount());
            // Clears toasts so that round two waits for its own end toast, not the one left from
            // round one.
            org.robolectric.shadows.ShadowToast.reset();
        }

        List<View> rows = Rows.of(list);
        View unpaid = null;
        // Only unpaid rows show a cancel button, and the loop keeps the last such row.
        for (View row : rows)
            if (Rows.shown(row, R.id.tv_cancel))
                unpaid = row;
        assertEquals("待付款", Rows.text(unpaid, R.id.tv_order_state));
        unpaid.findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消成功");
        // The cancel reloads the list to 10 rows, and none of them may still be unpaid.
        waitForRows(10);
        for (View row : Rows.of(list))
            assertNotEquals("待付款", Rows.text(row, R.id.tv_order_state));
    }
}
