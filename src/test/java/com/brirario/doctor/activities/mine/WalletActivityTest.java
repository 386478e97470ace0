/*
 * Tests the wallet screens against the server: both balances and the withdraw button, monthly
 * bills with expanding days and paging, the pay password rule, the SMS step when adding a card,
 * and the bank-card popup and order list. Expected figures are fetched through call with the
 * session's safe key, so the assertions follow the server's data rather than fixed numbers. Rows
 * are read only after layout, which measures 720 px wide and at most 4000 px tall so the view
 * holders exist. The last test builds its screens without logging in and checks fixed counts.
 */
package com.brirario.doctor.activities.mine;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.ActionBar;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends WithServer {

    @Test
    public void walletShowsBothBalancesAndItsWithdrawOpensTheWithdrawScreen() throws Exception {
        login(PHONE, PASSWORD);
        // Balances are fetched with the same safe key the screen uses, so the displayed values can
        // be compared against them.
        JsonObject doctor = call("app/doctor/balance.jhtml", key()).getAsJsonObject().getAsJsonObject("doctor");
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The screen starts at ¥0.00, so the wait ends once the personal balance text has changed.
        waitFor(() -> !text(wallet, R.id.tv_gerenqian).equals("¥0.00"));
        // The expected text is "¥" followed by Java's toString of the double, so 12.5 gives ¥12.5,
        // not ¥12.50.
        assertEquals("¥" + doctor.get("organizationAccount").getAsDouble(), text(wallet, R.id.tv_jigouqian));
        assertEquals("¥" + doctor.get("personageAccount").getAsDouble(), text(wallet, R.id.tv_gerenqian));

        wallet.findViewById(R.id.tv_tixian).performClick();
        assertEquals(WithdrawMoneyActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billsShowAMonthsTotalsDaysThatExpandAndPageToTheEnd() throws Exception {
        login(PHONE, PASSWORD);
        final MyBillsActivity bills = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        final ActionBar bar = (ActionBar) bills.findViewById(R.id.action_bar);
        final RefreshLayout refresh = (RefreshLayout) bills.findViewById(R.id.refreshLayout);
        // the title reads 我的账单 until the first page is in; the load has ended when the spinner stops
        waitFor(() -> !refresh.isRefreshing());

        // the month popup lists the months with bills; pick the one with the most days
        bar.rightView.performClick();
        View popup = shadowOf(bills.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView months = (RecyclerView) popup.findViewById(R.id.rv_content);
        JsonObject best = null;
        int pick = -1;
        // Fetches page 1 of the bills for every month in the popup and keeps the month with the
        // most day entries. Because the comparison is strictly greater-than, the earliest position
        // wins a tie.
        for (int i = 0; i < months.getAdapter().getItemCount(); i++) {
            JsonObject month = call("app/deposit/doctorBillListByMonth.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                    + "\",\"pag\":1,\"month\":\"" + monthAt(months, i) + "\"}").getAsJsonObject();
            if (best == null || month.getAsJsonArray("memberBillList").size() > best.getAsJsonArray("memberBillList").size()) {
                best = month;
                pick = i;
            }
        }
        // monthAt lays the popup list out again, since its holders exist only after a layout.
        final String chosen = monthAt(months, pick);
        months.findViewHolderForAdapterPosition(pick).itemView.findViewById(R.id.tv_name).performClick();
        // the chosen month may be the one shown already: its load has ended when the spinner stops
        waitFor(() -> bar.titleView.getText().toString().equals(chosen) && !refresh.isRefreshing());
        // The totals are compared with the double's toString and carry no currency sign.
        assertEquals(best.get("income").getAsDouble() + "", text(bills, R.id.tv_income));
        assertEquals(best.get("expend").getAsDouble() + "", text(bills, R.id.tv_cost));

        EmptyRecyclerView list = (EmptyRecyclerView) bills.findViewById(R.id.rv_order);
        layout(list);
        assertEquals(best.getAsJsonArray("memberBillList").size(), list.getAdapter().getItemCount());
        JsonObject day = best.getAsJsonArray("memberBillList").get(0).getAsJsonObject();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Dropping the first eight characters of billDay leaves the part shown in tv_date_d.
        assertEquals(day.get("billDay").getAsString().substring(8), ((TextView) row.findViewById(R.id.tv_date_d)).getText().toString());
        row.findViewById(R.id.expand_button).performClick();
        RecyclerView details = (RecyclerView) row.findViewById(R.id.rv);
        assertEquals(day.getAsJsonArray("memberBillDetails").size(), details.getAdapter().getItemCount());
        layout(details);
        JsonObject first = day.getAsJsonArray("memberBillDetails").get(0).getAsJsonObject();
        // A billType of "consumption" maps to one label, and any other value maps to the other.
        assertEquals(first.get("billType").getAsString().equals("consumption") ? "消费" : "收入",
                ((TextView) details.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        // pull-to-refresh and load-more belong to the bill list; past the last page the footer shows the end
        assertSame(refresh, list.getRefreshLayout());
        // A down at y 400 followed by a move to y 100 is an upward drag. It keeps the list loading
        // pages until hasMore turns false, after which the adapter shows its footer.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        waitFor(() -> !refresh.hasMore());
        assertTrue(((BaseRecyclerAdapter) list.getAdapter()).hasFooter());
    }

    @Test
    public void payPasswordNeedsSixCharactersAndIsSaved() throws Exception {
        login(PHONE, PASSWORD);
        PayPasswordActivity pay = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.et_mima)).setText("1234");
        // ensure is called directly with a null view. A four-character entry fails the
        // six-character rule before any request, so the toast is read at once.
        pay.ensure(null);
        assertEquals("支付密码为6位数字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_mima)).setText("246810");
        pay.ensure(null);
        waitForToast("修改成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void addCardAsksForAnSmsCodeAndSkipsToThePaymentPassword() throws Exception {
        login(PHONE, PASSWORD);
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_mobile)).setText("123");
        card.findViewById(R.id.tv_yanzhengma).performClick();
        // A three-digit number is refused before any code is requested.
        waitForToast("请输入正确的手机号");
        ((EditText) card.findViewById(R.id.et_mobile)).setText(PHONE);
        card.findViewById(R.id.tv_yanzhengma).performClick();
        waitForToast("获取验证码成功");
        // ClinicServer records the code it sent to this phone, which proves the request reached
        // it. The code button is then disabled.
        assertNotNull(ClinicServer.lastCode(PHONE));
        assertFalse(card.findViewById(R.id.tv_yanzhengma).isEnabled());

        card.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in later tests
        assertEquals(PayPasswordActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawListsTheBankCardsAndOrdersListExpandsOneRowAtATime() throws Exception {
        // No login happens here. The checks rely on fixed counts: 4 cards and 5 orders.
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        withdraw.findViewById(R.id.rl_bank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow banks = shadowOf(withdraw.getApplication()).getLatestPopupWindow();
        RecyclerView cards = (RecyclerView) banks.getContentView().findViewById(R.id.recycler_popview);
        layout(cards);
        assertEquals(4, cards.getAdapter().getItemCount());
        assertEquals("工商银行(2890)", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_bankname)).getText().toString());
        cards.getChildAt(1).findViewById(R.id.ll_bankitem).performClick();
        // Choosing a card closes the bank popup.
        assertFalse(banks.isShowing());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_order);
        layout(list);
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.expand_button).performClick();
        list.getChildAt(1).findViewById(R.id.expand_button).performClick();
        // Expanding row 1 after row 0 collapses row 0, so only one expand button is selected at a
        // time.
        assertFalse(list.getChildAt(0).findViewById(R.id.expand_button).isSelected());
        assertTrue(list.getChildAt(1).findViewById(R.id.expand_button).isSelected());
    }

    private static String monthAt(RecyclerView months, int i) {
        // Lays the list out first, so the holder at position i exists before it is read.
        layout(months);
        return ((TextView) months.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /**
     * Builds a JSON body holding only the session's safe key. It reads UserApplication.session, so
     * it needs a login first.
     */
    private static String key() {
        return "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}";
    }

    static String text(Activity a, int id) {
        // Reads a TextView's current text by id from the whole activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
