/*
 * Tests the main screen. The tab bar has four labelled tabs with home shown first, and appointment
 * switches to the order tab. The consult tab shows its empty text. After login, the start requests
 * permissions and runs a version check that stays silent, and the screen exits only on a second
 * back press. The exit test installs a SecurityManager that turns System.exit into an exception,
 * so the test process survives and the exit status can be checked.
 */
package com.brirario.doctor.activities.main;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.MainNavigateTabBar;
import com.brirario.doctor.widget.popup.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends WithServer {

    @Test
    public void startsWithFourTabsAndAppointmentOpensOrders() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) activity.findViewById(R.id.mainTabBar);
        int[] labels = {R.string.home, R.string.consult, R.string.order, R.string.mine};
        // Exactly four children, one per entry in labels, so adding a tab means extending this
        // array.
        assertEquals(4, tabBar.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            // Each tab is a LinearLayout whose second child is its label.
            TextView label = (TextView) ((LinearLayout) tabBar.getChildAt(i)).getChildAt(1);
            assertEquals(activity.getString(labels[i]), label.getText().toString());
        }
        // Fragments are tagged with their tab's label string, so that string finds each one.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.home));
        assertTrue(home instanceof PersonFragment && home.isVisible());

        // Called with a null view; the fragment transaction it queues is executed right away below
        // so visibility can be checked.
        activity.appointment(null);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment order = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.order));
        assertTrue(order != null && order.isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void startAsksPermissionsChecksQuietlyAndBackTwiceLeaves() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The request code must be 111; containsAll lets the same request carry further
        // permissions besides these three.
        assertEquals(111, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)));
        // the server's version is the installed one: the quiet check shows neither dialog nor message
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A filled-in name shows that the homepage reply has arrived and been applied.
                return ((TextView) activity.findViewById(R.id.tv_name)).length() > 0;
            }
        });
        // The sleep and looper pass give the update check's reply time to post any dialog or toast
        // before the absence checks.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertNull(ShadowToast.getTextOfLatestToast());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, returning true, and only shows the hint toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so installing this manager and other
        // calls keep working; only checkExit throws, with the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The finally restores the previous manager even when an assertion fails, so later tests
        // run with the normal exit behaviour.
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second press within 2000 ms ends the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The finishing flag is set although exit threw, so the activity is finished before exit
        // is called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consultTabShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainNavigateTabBar) activity.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment consult = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.consult));
        assertTrue(consult instanceof AdviseFragment && consult.isVisible());
        // The fragment's root is a LinearLayout whose second child holds the empty-list text.
        assertEquals("暂无咨询", ((TextView) ((LinearLayout) consult.getView()).getChildAt(1)).getText().toString());
    }
}
