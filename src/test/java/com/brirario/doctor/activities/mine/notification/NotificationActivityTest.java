/*
 * Drives the notification screen with Robolectric against the server that WithServer provides. The
 * first test starts from the home screen's red dot and opens the list. It pages the list to the
 * end with a drag, deletes both unread notices and checks that the dot clears once the home screen
 * gets its result back. The second test opens one row of each notice type and follows the audit
 * notice through approving a plan. The third covers a notice without a type and a delete the
 * server refuses. Each test logs in, then waits on every asynchronous load with waitFor or
 * waitForToast. The row, text and layout helpers at the end read rows, which exist only after
 * layout has measured the list.
 */
package com.brirario.doctor.activities.mine.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends WithServer {

    @Test
    public void listPagesToTheEndAndDeletingTheUnreadOnesClearsTheHomeDot() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View dot = main.findViewById(R.id.iv_red_dot);
        // The dot must be visible before anything is deleted, so that its later change to GONE
        // shows the deletes caused it.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_wodedingdan).performClick();
        // The Intent the home screen started is kept for two uses: it opens NotificationActivity,
        // and at the end it is handed back to the home screen as the finished request.
        Intent open = shadowOf(main).getNextStartedActivity();

        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_notice);
        // The first page holds five notices, and rows are read only after layout, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        layout(list);
        assertEquals("康复计划邀请", text(row(list, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_red_dot).getVisibility());

        final RefreshLayout refresh = (RefreshLayout) notices.findViewById(R.id.refreshLayout);
        // a drag while the first page's spinner still turns asks for nothing
        waitFor(() -> !refresh.isRefreshing());
        // The finger goes down at y 400 and moves up to y 100, a swipe toward the list's bottom
        // that the refresh layout takes as a request for the next page. The test then waits until
        // hasMore is false, meaning every page has been fetched.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        waitFor(() -> !refresh.hasMore());
        // The footer is checked only once hasMore is false, when the adapter is expected to show
        // it.
        assertTrue(((BaseRecyclerAdapter) list.getAdapter()).hasFooter());
        layout(list);

        // the two unread ones: 康复计划邀请 (first) and 康复计划审核 (third, then second)
        row(list, 0).findViewById(R.id.swipe_delete).performClick();
        // Each delete is confirmed by a toast before the row goes, so the test also waits for the
        // item count before it lays the list out again.
        waitForToast("删除成功");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertEquals("康复计划审核", text(row(list, 1), R.id.tv_title));
        // Resetting the toast record keeps the next waitForToast from matching the first delete's
        // identical message.
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.swipe_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        notices.finish();
        // receiveResult delivers the home screen the result for the Intent it started. The test
        // then waits for the dot to go GONE, since no unread notice is left.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void rowsOpenByTypeAndAnAuditNoticeApprovesOnePlan() throws Exception {
        login(PHONE, PASSWORD);
        // Opened here without the home screen's Intent; the same five notices load.
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_notice);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        layout(list);

        // system: its text
        row(list, 1).findViewById(R.id.ll_notice).performClick();
        Intent system = shadowOf(notices).getNextStartedActivity();
        // The system notice passes its id as the String extra projectID, here "4".
        // NoticeContentActivity then loads the title from the server, so the title is awaited.
        assertEquals("4", system.getStringExtra("projectID"));
        final NoticeContentActivity content = Robolectric.buildActivity(NoticeContentActivity.class, system).setup().get();
        waitFor(() -> text(content.getWindow().getDecorView(), R.id.tv_title).equals("系统维护通知"));

        // recovery: the plan form for the notice's report
        row(list, 0).findViewById(R.id.ll_notice).performClick();
        Intent recovery = shadowOf(notices).getNextStartedActivity();
        NoticeCommitPlanActivity plan = Robolectric.buildActivity(NoticeCommitPlanActivity.class, recovery).setup().get();
        final ListView projects = (ListView) plan.findViewById(R.id.lv_project);
        // The plan form loads its project list asynchronously, and its adapter is null until the
        // response arrives.
        waitFor(() -> projects.getAdapter() != null);
        assertEquals("感统训练", projects.getAdapter().getItem(0));

        // audit: pick one plan and approve it
        row(list, 2).findViewById(R.id.ll_notice).performClick();
        Intent audit = shadowOf(notices).getNextStartedActivity();
        // The audit notice passes its id as the int extra informationId, 3, unlike the String
        // extra of the system notice.
        assertEquals(3, audit.getIntExtra("informationId", 0));
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, audit).setup().get();
        final RecyclerView plans = (RecyclerView) detail.findViewById(R.id.rv_notice);
        waitFor(() -> plans.getAdapter().getItemCount() == 2);
        assertEquals("阳光儿童康复中心", text(detail.getWindow().getDecorView(), R.id.tv_organization));
        detail.findViewById(R.id.tv_enter).performClick();
        // With no plan chosen the confirm button is refused on the spot, so the toast is read at
        // once without waiting.
        assertEquals("请选择审核通过的计划", ShadowToast.getTextOfLatestToast());
        layout(plans);
        row(plans, 1).findViewById(R.id.rl_click).performClick();
        // The detail screen accepts its confirm button only once per frame, so the looper is idled
        // between the plan click and the confirm click.
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one click per frame
        detail.findViewById(R.id.tv_enter).performClick();
        waitForToast("审核计划成功");
        // A successful approval finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aNoticeWithoutATypeOpensNothingAndAFailedDeleteKeepsTheList() throws Exception {
        // This second account's list holds a single notice, and that notice has no type.
        login("13800000003", "654321");
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_notice);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        row(list, 0).findViewById(R.id.ll_notice).performClick();
        // A notice without a type starts nothing, so no Intent is queued.
        assertNull(shadowOf(notices).getNextStartedActivity());

        // deleted elsewhere meanwhile: this delete fails, and the notice stays listed until a reload
        call("app/information/deleteDoctorInformation.jhtml", "{\"informationId\":7}");
        row(list, 0).findViewById(R.id.swipe_delete).performClick();
        waitForToast("通知不存在");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The call throws NullPointerException if the row has not been laid out, which is why callers
     * run layout first.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The view is measured exactly 720 px wide and at most 4000 px tall, then laid out at its
     * measured height. A RecyclerView therefore creates holders for as many rows as fit in that
     * height.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }
}
