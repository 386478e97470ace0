/*
 * Drives the real-name screen end to end against the test server. A logged-in doctor opens it from
 * the Mine tab, submits empty, malformed and then valid name and ID-card values, and the test
 * checks each toast and that the screen finishes. After that it checks that the Mine tab's badge
 * is gone and that a newly built screen shows the stored values read-only. mineTab from
 * MySittingsActivityTest supplies a fresh main screen each time, and type only sets an EditText's
 * text.
 */
package com.brirario.doctor.activities.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.brirario.doctor.activities.main.MySittingsActivityTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticateNameActivityTest extends WithServer {

    @Test
    public void submitsTheNameAndThenShowsTheStoredState() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = mineTab();
        // Before authentication the tv_shiming view is visible; after a successful submit the test
        // waits for it to turn GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_shiming).getVisibility());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.ll_shimingrenzheng).performClick();
        // Running the main looper lets posted click handling run before the started intent is
        // read.
        shadowOf(main.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthenticateNameActivity.class.getName(), next.getComponent().getClassName());
        final AuthenticateNameActivity screen = Robolectric.buildActivity(AuthenticateNameActivity.class, next).setup().get();
        // The action bar's right button is shown asynchronously, so the test polls until it is
        // visible before clicking it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.actionBar.rightView.getVisibility() == View.VISIBLE;
            }
        });
        screen.actionBar.rightView.performClick();
        // Empty fields are refused without waiting, so the toast is already the latest one here.
        assertEquals("请填写必填信息", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_name, "王立华");
        // A ten-digit card number gets the format message, while the eighteen-digit number typed
        // below is accepted.
        type(screen, R.id.et_card, "4401061978");
        screen.actionBar.rightView.performClick();
        waitForToast("身份证号格式不正确");
        type(screen, R.id.et_card, "440106197804120011");
        screen.actionBar.rightView.performClick();
        waitForToast("提交成功");
        assertTrue(screen.isFinishing());

        // the Mine tab shows the badge, the screen shows what is stored
        final MainActivity again = mineTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.tv_shiming).getVisibility() == View.GONE;
            }
        });
        // Built without an intent, this instance has to load the saved values itself, so the test
        // polls until the card field is filled.
        final AuthenticateNameActivity stored = Robolectric.buildActivity(AuthenticateNameActivity.class).setup().get();
        final EditText card = (EditText) stored.findViewById(R.id.et_card);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "440106197804120011".equals(card.getText().toString());
            }
        });
        assertEquals("王立华", ((EditText) stored.findViewById(R.id.et_name)).getText().toString());
        // Once the data is stored, the card field is disabled and the submit button is hidden.
        assertFalse(card.isEnabled());
        assertEquals(View.GONE, stored.actionBar.rightView.getVisibility());
    }

    private static void type(AuthenticateNameActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
