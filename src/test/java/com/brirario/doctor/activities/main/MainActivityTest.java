package com.brirario.doctor.activities.main;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.MainNavigateTabBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends WithServer {

    @Test
    public void startsWithFourTabsAndAppointmentOpensOrders() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) activity.findViewById(R.id.mainTabBar);
        int[] labels = {R.string.home, R.string.consult, R.string.order, R.string.mine};
        assertEquals(4, tabBar.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) ((LinearLayout) tabBar.getChildAt(i)).getChildAt(1);
            assertEquals(activity.getString(labels[i]), label.getText().toString());
        }
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.home));
        assertTrue(home instanceof PersonFragment && home.isVisible());

        activity.appointment(null);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment order = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.order));
        assertTrue(order != null && order.isVisible());
        assertTrue(home.isHidden());
    }
}
