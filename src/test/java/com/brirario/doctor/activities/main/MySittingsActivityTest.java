/*
 * Tests the settings rows of the Mine tab. Each row starts its screen with the expected extras,
 * and the placeholder rows open a default screen with a fixed title. Logout clears the session and
 * finishes other open screens. The server then refuses the old key, and the login screen that
 * opens lets a second doctor sign in. mineTab and click are shared helpers; click drains recorded
 * intents first, so the intent it returns is the one its row started.
 */
package com.brirario.doctor.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.ActivityStack;
import com.brirario.doctor.activities.DefaultActivity;
import com.brirario.doctor.activities.account.AuthenticateNameActivity;
import com.brirario.doctor.activities.account.LoginActivity;
import com.brirario.doctor.activities.account.ResetPassActivity;
import com.brirario.doctor.activities.mine.ShareActivity;
import com.brirario.doctor.widget.MainNavigateTabBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySittingsActivityTest extends WithServer {

    /** The main screen with the Mine tab selected. */
    public static MainActivity mineTab() {
        // Child 3 of the tab bar is the Mine tab; pending fragment transactions run at once so its
        // views can be found right after this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    @Test
    public void rowsOpenTheirScreensAndVersionShows() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());

        Intent next = click(main, R.id.ll_mimaxiugai, ResetPassActivity.class);
        // Password change reuses the reset screen, and the title extra is what tells the two
        // apart.
        assertEquals("修改密码", next.getStringExtra("title"));
        click(main, R.id.ll_shimingrenzheng, AuthenticateNameActivity.class);
        // These three rows each open DefaultActivity, which must show the placeholder title.
        for (int row : new int[]{R.id.ll_zhanghuanquan, R.id.ll_yinhangkabangding, R.id.ll_disanfengbangding}) {
            DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class, click(main, row, DefaultActivity.class)).setup().get();
            assertEquals("敬请期待", screen.getTitleText());
        }
        // Both share rows open ShareActivity, with type 1 for users and 0 for doctors; the default
        // of -1 makes a missing extra fail.
        assertEquals(1, click(main, R.id.ll_fenxiang_yonghu, ShareActivity.class).getIntExtra("type", -1));
        assertEquals(0, click(main, R.id.ll_fenxiang_yishi, ShareActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLoginWhereAnotherDoctorSignsIn() throws Exception {
        login(PHONE, PASSWORD);
        final String key = UserApplication.session.getSafeKey();
        // main screens earlier tests left open stay in the app's activity list
        for (Activity stale; (stale = ActivityStack.getInstance().getActivity(MainActivity.class)) != null; )
            ActivityStack.getInstance().remove(stale);
        // The controller is kept so this screen can be taken through pause, stop and destroy
        // later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = screen.get();
        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        // A second open screen, used to check that logout finishes screens other than main.
        DefaultActivity other = Robolectric.buildActivity(DefaultActivity.class).setup().get();

        main.findViewById(R.id.ll_shezhi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one looper pass the key is already empty and the other screen is finishing, before
        // the server's reply toast.
        assertEquals("", UserApplication.session.getSafeKey());
        assertTrue(other.isFinishing());
        waitForToast("退出登陆成功");
        // the server drops the key
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A null reply to a homepage call with the old key shows that the server no longer
                // accepts it.
                return MySittingsActivityTest.this.call("app/doctor/homepage.jhtml", "{\"SafeKey\":\"" + key + "\"}") == null;
            }
        });
        // the login screen opens, and the old home doesn't stay behind it: it ends before its tab switch is due
        assertTrue(main.isFinishing());
        // The screen is destroyed first and only then is the looper advanced 400 ms. Whatever
        // logout posted with a delay therefore runs after destruction and must still start the
        // login screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Another number signs in on the login screen that logout opened, and the new main screen
        // must show that doctor's name.
        next = login(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "13800000002", PASSWORD);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TextView name = (TextView) second.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李静".equals(name.getText().toString());
            }
        });
    }

    private static Intent click(MainActivity main, int row, Class<?> screen) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
