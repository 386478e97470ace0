/*
 * Tests the authorisation screen for the assessment given as the int extra assessmentId, where a
 * reviewing doctor and plan-making doctors are chosen from a list grouped by letter. It first
 * opens the screen signed out, then logs in and checks the list's headers and rows, jumps with the
 * side bar, and walks the save checks in the order they refuse. Last, it asks the server whether
 * the chosen doctor's account now has the report flagged. pick drives each row's popup, and
 * touchLetter drives the side bar.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.brirario.doctor.activities.mine.patient.MyPatientTest.text;
import static com.brirario.doctor.activities.mine.patient.MyPatientTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthorizationActivityTest extends WithServer {

    /** Taps a doctor's 设置 button and picks one entry of the popup. */
    private static void pick(RecyclerView list, int row, int entry) {
        // Each row's tv_set button shows a PopupWindow. Robolectric's latest popup is the one just
        // shown, and the entry id chooses which role the row's doctor gets.
        list.getChildAt(row).findViewById(R.id.tv_set).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
    }

    /** Touches the side bar at letter index (25 is Z). */
    private static void touchLetter(AuthorizationActivity auth, int letter) {
        View side = auth.findViewById(R.id.side_view);
        side.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2700, View.MeasureSpec.EXACTLY));
        side.layout(0, 0, 100, 2700);
        long now = SystemClock.uptimeMillis();
        // Touching at letter * 100 + 50 hits the middle of that index's 100 px band: index 25
        // touches y 2550 on the 2700 px bar. The x of 99 stays inside its 100 px width.
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 99, letter * 100 + 50, 0));
    }

    @Test
    public void doctorsListedByLetterAndAReviewerWithTechniciansAuthorised() throws Exception {
        // signed out the list fails to load, and the side bar has nothing to jump to
        AuthorizationActivity empty = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        waitForToast("请先登录");
        // With no list loaded, a touch on the side bar must return without failing, and nothing
        // else is asserted.
        touchLetter(empty, 25);

        login(PHONE, PASSWORD);
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class,
                new Intent().putExtra("assessmentId", 1)).setup().get();
        RecyclerView list = (RecyclerView) auth.findViewById(R.id.recycler_view);
        // Four rows: a letter header before each doctor, so headers sit at positions 0 and 2 and
        // doctors at 1 and 3.
        waitForRows(list, 4);
        assertEquals("L", text(list.getChildAt(0), R.id.city_tip));
        assertEquals("李静", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("Z", text(list.getChildAt(2), R.id.city_tip));
        assertEquals("张晓明", text(list.getChildAt(3), R.id.tv_name));

        // the side bar jumps to a letter
        touchLetter(auth, 25);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60);
        // A 60 px tall layout shows only the top rows. findFirstVisibleItemPosition therefore
        // tells where the jump scrolled: position 2, the Z header.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The list is laid out again at full height, so that rows 1 and 3 exist as children for
        // pick.
        waitForRows(list, 4);

        // saving needs a reviewing doctor, and the server a technician
        auth.findViewById(R.id.iv_save).performClick();
        waitForToast("请选择康复技师");
        pick(list, 1, R.id.tv_shenheyishi);
        assertEquals("审核医师:李静", text(auth, R.id.tv_shenheyishi));
        auth.findViewById(R.id.iv_save).performClick();
        // The first save, with nothing chosen, and the second, with only a reviewer, are refused
        // with different toasts, so these two saves run in this order.
        waitForToast("请选择制定计划的医师");
        pick(list, 3, R.id.tv_kangfuyishi);
        pick(list, 1, R.id.tv_kangfuyishi);
        // Picking two plan-making doctors fills the first slot with row 3's doctor and reveals the
        // second slot for row 1's, in the order they were picked.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_jishi2).getVisibility());
        assertEquals("张晓明", text(auth, R.id.tv_jishi1));
        assertEquals("李静", text(auth, R.id.tv_jishi2));
        auth.findViewById(R.id.iv_save).performClick();
        waitForToast("授权成功");
        assertTrue(auth.isFinishing());

        // 张晓明 may now plan for the report
        login("13800000003", "654321");
        String reports = call("app/assessReport/assessReportList.jhtml", "{\"SafeKey\":\"" + UserApplication.session.getSafeKey()
                + "\",\"patientMemberId\":\"1\"}").toString();
        // Logged in as the second doctor's account, the test lists the patient's reports. The
        // regex needs id 1 and key true inside one JSON object, because [^}]* cannot cross that
        // object's closing brace.
        assertTrue(reports, reports.matches(".*\"id\":1,[^}]*\"key\":true.*"));
    }
}
