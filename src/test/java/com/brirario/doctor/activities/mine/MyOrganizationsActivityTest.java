/*
 * Tests the doctor's organization list, joining new organizations, and one organization's work
 * schedule, each against the server after login. row and rowText go through
 * findViewHolderForAdapterPosition, so they only work after layout has measured the list 720 px
 * wide and at most 4000 px tall. For that reason every check after a data change lays the list out
 * again first. The join test captures the intent for the join screen, builds that screen itself,
 * and then feeds a result back so the list reloads.
 */
package com.brirario.doctor.activities.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.ActionBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrganizationsActivityTest extends WithServer {

    @Test
    public void listShowsAuditStatesReappliesToARefusedOneAndOpensAnApprovedOnesSchedule() throws Exception {
        login(PHONE, PASSWORD);
        MyOrganizationsActivity orgs = Robolectric.buildActivity(MyOrganizationsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) orgs.findViewById(R.id.rv_order);
        // The list holds three organizations. The first offers the tv_paiban button and the third
        // carries the refused state text.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("阳光儿童康复中心", rowText(list, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_paiban).getVisibility());
        assertEquals("审核未通过", rowText(list, 2, R.id.tv_type));

        // Clicking the refused row's state opens a confirm dialog, and its positive button
        // re-applies.
        row(list, 2).findViewById(R.id.tv_type).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已提交申请，请等待审核");
        // Layout runs inside the poll because the rows rebind after the reload, and holders are
        // only current after a layout.
        waitFor(() -> {
            layout(list);
            return rowText(list, 2, R.id.tv_type).equals("待审核");
        });
        // the pending row no longer offers to re-apply
        int shown = ShadowDialog.getShownDialogs().size();
        row(list, 2).findViewById(R.id.tv_type).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        row(list, 0).findViewById(R.id.tv_paiban).performClick();
        // The schedule screen receives the organization's id (1) and its name as extras.
        Intent schedule = shadowOf(orgs).getNextStartedActivity();
        assertEquals(DoctorsWorkDetailsActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(1, schedule.getIntExtra("id", 0));
        assertEquals("阳光儿童康复中心", schedule.getStringExtra("name"));
    }

    @Test
    public void joiningTicksTheOnesNotYetJoinedAndTheyShowAsPending() throws Exception {
        login(PHONE, PASSWORD);
        MyOrganizationsActivity orgs = Robolectric.buildActivity(MyOrganizationsActivity.class).setup().get();
        final RecyclerView mine = (RecyclerView) orgs.findViewById(R.id.rv_order);
        waitFor(() -> mine.getAdapter().getItemCount() == 3);
        ((ActionBar) orgs.findViewById(R.id.action_bar)).rightView.performClick();
        Intent add = shadowOf(orgs).getNextStartedActivity();

        JoinOrganizationsActivity join = Robolectric.buildActivity(JoinOrganizationsActivity.class, add).setup().get();
        final RecyclerView list = (RecyclerView) join.findViewById(R.id.rv_order);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("朝阳康复诊所", rowText(list, 0, R.id.tv_title));
        View save = ((ActionBar) join.findViewById(R.id.action_bar)).rightView;
        save.performClick();
        // With nothing ticked, saving shows its toast right away with no server round trip, so the
        // latest toast is read directly.
        assertEquals("请选择要加入的机构", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.rl_click).performClick();
        save.performClick();
        waitForToast("申请成功，请等待审核");

        // A RESULT_CANCELED result still makes the list reload, growing from 3 rows to 4 with the
        // new organization pending.
        shadowOf(orgs).receiveResult(add, Activity.RESULT_CANCELED, null);
        waitFor(() -> mine.getAdapter().getItemCount() == 4);
        layout(mine);
        assertEquals("朝阳康复诊所", rowText(mine, 3, R.id.tv_title));
        assertEquals("待审核", rowText(mine, 3, R.id.tv_type));
    }

    @Test
    public void scheduleListsTheDoctorsTheirDayAndTheDatePopup() throws Exception {
        login(PHONE, PASSWORD);
        Intent intent = new Intent().putExtra("id", 1).putExtra("name", "阳光儿童康复中心");
        DoctorsWorkDetailsActivity work = Robolectric.buildActivity(DoctorsWorkDetailsActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) work.findViewById(R.id.rv_content);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("王立华", rowText(list, 0, R.id.tv_name));
        row(list, 0).findViewById(R.id.expand_button).performClick();
        // Expanding row 0 loads that doctor's day from the server, so the tv_shangwu text is
        // polled. tv_xiawu shows the fixed no-work text.
        waitFor(() -> rowText(list, 0, R.id.tv_shangwu).contains("陈小宇    儿童运动疗法（一对一）"));
        assertEquals("没有工作信息", rowText(list, 0, R.id.tv_xiawu));

        ActionBar bar = (ActionBar) work.findViewById(R.id.action_bar);
        bar.rightView.performClick();
        // The date popup lists seven dates. Tapping position 1 copies that row's tv_week text into
        // the bar's right view.
        RecyclerView dates = (RecyclerView) shadowOf(work.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_content);
        layout(dates);
        assertEquals(7, dates.getAdapter().getItemCount());
        View tomorrow = dates.findViewHolderForAdapterPosition(1).itemView;
        String week = ((TextView) tomorrow.findViewById(R.id.tv_week)).getText().toString();
        tomorrow.findViewById(R.id.ll_click).performClick();
        assertEquals(week, bar.rightView.getText().toString());
    }

    /**
     * Returns the row view at position. findViewHolderForAdapterPosition gives null for a row that
     * has not been laid out, and the itemView access then throws NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void layout(View v) {
        // The width is exact and the height is AT_MOST 4000, so the view measures to its content,
        // up to that cap, and lays out the rows that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }
}
