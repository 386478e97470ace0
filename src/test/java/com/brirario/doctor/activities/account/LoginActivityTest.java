/*
 * Checks login against the test server. A correct password stores a non-empty safe key in the
 * session and leads to the main screen, and a later launch of the login screen goes straight on to
 * main. A wrong password leaves the key empty and shows the server's own message as a toast.
 */
package com.brirario.doctor.activities.account;

import android.content.Intent;

import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends WithServer {

    @Test
    public void rightPasswordSavesTheKeyAndOpensMain() throws Exception {
        Intent next = login(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserApplication.session.getSafeKey().length() > 0);

        // with the saved key the launcher opens the main screen at once
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen finishes itself during setup instead of waiting for input.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A refused login yields no next intent from the base class's login helper.
        assertNull(login(PHONE, "000000"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed attempt leaves the session key as the empty string rather than storing
        // anything.
        assertEquals("", UserApplication.session.getSafeKey());
        // a quote or a backslash reaches the server as typed
        assertNull(login(PHONE, "12\"34\\56"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
