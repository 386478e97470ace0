/*
 * Exercises the password change by SMS code on the reset screen. Empty fields are refused.
 * Requesting a code starts a countdown on its button. A wrong code is refused while the session
 * survives. The right code ends the session and opens a login screen prefilled with the phone and
 * new password, and that password then logs in. byText finds the confirm button by walking the
 * view tree for its label.
 */
package com.brirario.doctor.activities.account;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPassActivityTest extends WithServer {

    @Test
    public void changePasswordBySmsCodeEndsTheSessionAndOpensLogin() throws Exception {
        login(PHONE, PASSWORD);
        final ResetPassActivity screen = Robolectric.buildActivity(ResetPassActivity.class,
                new Intent().putExtra("title", "修改密码")).setup().get();
        // The title extra sets the action bar title, so the same screen can serve different entry
        // points.
        assertEquals("修改密码", screen.actionBar.titleView.getText().toString());
        // byText returns null if no TextView in the window has exactly this label, and the click
        // below would then throw.
        View ensure = byText(screen.getWindow().getDecorView(), "确定");

        ensure.performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone, PHONE);
        final TextView codeButton = (TextView) screen.findViewById(R.id.tv_yanzhengma);
        codeButton.performClick();
        waitForToast("获取验证码成功");
        // While the countdown runs, the button is disabled and its text ends with the retry
        // suffix.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().endsWith("秒后重新获取"));

        type(screen, R.id.et_mima, "654321");
        type(screen, R.id.et_zaicishuru, "654321");
        // Types a code that cannot match the issued one: if the server's last code is 000000 it
        // types 111111, otherwise 000000.
        type(screen, R.id.et_yanzhengma, "000000".equals(ClinicServer.lastCode(PHONE)) ? "111111" : "000000");
        ensure.performClick();
        waitForToast("验证码错误");
        // A wrong code leaves the session key in place.
        assertTrue(UserApplication.session.getSafeKey().length() > 0);

        type(screen, R.id.et_yanzhengma, ClinicServer.lastCode(PHONE));
        ensure.performClick();
        waitForToast("重置密码成功，请重新登录");
        // Success clears the session key before the login screen is started.
        assertEquals("", UserApplication.session.getSafeKey());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // the login screen comes filled in, and the new password logs in
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("654321", ((EditText) login.findViewById(R.id.et_mima)).getText().toString());
        login.findViewById(R.id.tv_login).performClick();
        // Login runs asynchronously, and the screen finishes once it has started main.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(ResetPassActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search that checks the root before its children and visits children in index
     * order. It returns the first TextView, Buttons included since they extend TextView, whose
     * text equals the string exactly, or null when none matches.
     */
    static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
