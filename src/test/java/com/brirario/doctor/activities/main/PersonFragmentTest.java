/*
 * Tests the home tab. After login, the figures shown match what the server's homepage call
 * returns. A red dot appears for an unread notice, and each entry opens its screen. Without a
 * session, the server's login prompt shows as a toast.
 */
package com.brirario.doctor.activities.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.order.SearchOrderActivity;
import com.brirario.doctor.activities.mine.MyOrganizationsActivity;
import com.brirario.doctor.activities.mine.WalletActivity;
import com.brirario.doctor.activities.mine.notification.NotificationActivity;
import com.brirario.doctor.activities.mine.patient.MyPatientOrgsActivity;
import com.brirario.doctor.activities.mine.service.MyServiceActivity;
import com.brirario.doctor.activities.mine.workday.SchedulingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonFragmentTest extends WithServer {

    @Test
    public void homeTabShowsTheFiguresTheServerComputed() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView name = (TextView) main.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty name means the homepage reply has been applied to the views.
                return name.getText().length() > 0;
            }
        });
        // Expected values are fetched from the server instead of being fixed, so the test follows
        // whatever the data file holds.
        JsonObject home = call("app/doctor/homepage.jhtml",
                "{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}").getAsJsonObject();
        assertEquals(home.get("name").getAsString(), name.getText().toString());
        // Shown as currency sign, whole amount, newline and label; e.g. an organizationAccount of
        // 120 becomes ￥120, a newline and the account label.
        assertEquals("￥" + home.get("organizationAccount").getAsInt() + "\n健康账户", text(main, R.id.tv_jiankangzhanghu));
        assertEquals("￥" + home.get("personageAccount").getAsInt() + "\n预约总额", text(main, R.id.tv_yuyuezonge));
        // The count is followed by the 次 suffix; e.g. 3 becomes 3次.
        assertEquals(home.get("count").getAsInt() + "次", text(main, R.id.tv_jinriyuyue));
    }

    @Test
    public void redDotFollowsUnreadNoticesAndEachRowOpensItsScreen() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View dot = main.findViewById(R.id.iv_red_dot);
        // the doctor has an unread notice
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        // rows and screens are parallel arrays: the i-th view must start the i-th class, so the
        // two orders must change together.
        int[] rows = {R.id.iv_avatar, R.id.iv_search, R.id.tv_wodeqianbao, R.id.tv_wodefuwu, R.id.tv_wodepaiban,
                R.id.tv_wodedingdan, R.id.tv_wodehuanzhe, R.id.tv_wodeshezhi};
        Class<?>[] screens = {UserInfoFragment.class, SearchOrderActivity.class, WalletActivity.class, MyServiceActivity.class,
                SchedulingActivity.class, NotificationActivity.class, MyPatientOrgsActivity.class, MyOrganizationsActivity.class};
        while (shadowOf(main).getNextStartedActivity() != null) ;
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Idling after each click lets the posted handler start its screen before the intent
            // is read.
            shadowOf(main.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void withoutSessionTheServersMessageShows() throws Exception {
        // No login is done first, and the server answers the home screen's request with its login
        // prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("请先登录");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
