package com.brirario.doctor.activities.main.order;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads and drives the order screens' lists as a doctor would see and touch them. */
final class Rows {

    /** The list's rows, each bound by the list's adapter into a fresh row view. */
    static List<View> of(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(bind(list, list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i)), i));
        return rows;
    }

    /** Binds row i into the given (recycled) holder, as the list does while scrolling. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView list, RecyclerView.ViewHolder holder, int i) {
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Lays the list out tall enough to show every row, so it stands at its end (and its top). */
    static void showAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }

    /** Switches the main screen to the order tab and returns its list once the first page is in. */
    static RecyclerView orderTab(MainActivity main) throws Exception {
        main.appointment(null);
        main.getSupportFragmentManager().executePendingTransactions();
        final RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.order)).getView().findViewById(R.id.rv_content);
        WithServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        return list;
    }

    /** The row of the order with this number. */
    static View withSn(RecyclerView list, String sn) {
        for (View row : of(list))
            if (text(row, R.id.tv_order_id).equals("订单编号:" + sn))
                return row;
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Pulls the list down: what SwipeRefreshLayout calls once a pull gesture has ended (its spinner
     * animation never ends without drawing under Robolectric).
     */
    static void pull(View refreshLayout) throws Exception {
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refreshLayout)).onRefresh();
    }

    /** A finger drag on the view from y0 to y1 (down, moves, up). */
    static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int k = 1; k <= 10; k++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * k / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
    }
}
