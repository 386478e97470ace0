/*
 * Covers registration from the login screen through the profile form. The test requests an SMS
 * code for a new number, registers, then fills the form: avatar, two area pickers, a birth-date
 * wheel, the title spinner and several text fields. After submitting it checks the hand-off to the
 * real-name screen with the name carried over. It then reads the stored doctor record back from
 * the server and compares it field by field. The avatar, area and wheel helpers come from
 * UserInfoFragmentTest, so both tests drive the same dialogs the same way.
 */
package com.brirario.doctor.activities.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import server.ClinicServer;

import static com.brirario.doctor.activities.main.UserInfoFragmentTest.pickArea;
import static com.brirario.doctor.activities.main.UserInfoFragmentTest.pickAvatar;
import static com.brirario.doctor.activities.main.UserInfoFragmentTest.roll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends WithServer {

    /**
     * The number registered by this test; the code the server issued for it is read back through
     * ClinicServer.lastCode.
     */
    private static final String NEW_PHONE = "13800000099";

    @Test
    public void registrationProfileSavesTheKeyAndOpensRealNameAuthentication() throws Exception {
        // register: the code row, the SMS code, then the profile form
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        ((EditText) login.findViewById(R.id.et_mima)).setText("abcdef");
        // The first register click switches the form to its code row, and the second click, after
        // the code is entered, submits the registration.
        login.findViewById(R.id.tv_register).performClick();
        login.findViewById(R.id.tv_yanzhengma).performClick();
        waitForToast("获取验证码成功");
        ((EditText) login.findViewById(R.id.et_yanzhengma)).setText(ClinicServer.lastCode(NEW_PHONE));
        login.findViewById(R.id.tv_register).performClick();
        // The registration reply is asynchronous; peekNextStartedActivity leaves the intent queued
        // for the getNextStartedActivity call below.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        final UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        final Spinner title = (Spinner) form.findViewById(R.id.sp_zhicheng);
        // The title spinner gets its adapter only once the category list arrives, and a selection
        // made before that would have nothing to select.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getAdapter() != null;
            }
        });

        type(form, R.id.et_name, "李明");
        form.actionBar.rightView.performClick();
        // Saving with only the name filled in is refused with the area prompt.
        assertEquals("选择地区", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String logo = pickAvatar(form, form.findViewById(R.id.ll_avatar));
        // District index 1 for the living area and 2 for the birthplace; the stored record later
        // shows areaId 111 and birthplaceId 112.
        pickArea(form, form.findViewById(R.id.tv_address), 1);
        pickArea(form, form.findViewById(R.id.et_birth_address), 2);
        assertEquals("广东省广州市天河区", ((android.widget.TextView) form.findViewById(R.id.tv_address)).getText().toString());
        form.findViewById(R.id.et_chushengriqi).performClick();
        shadowOf(form.getMainLooper()).idle();
        Dialog date = ShadowDialog.getLatestDialog();
        // A negative row count drags the first wheel downward. Thirty rows move the year back
        // thirty, which the assertion checks against the current year.
        roll(((ViewGroup) date.findViewById(R.id.ll_wheels)).getChildAt(0), -30);
        date.findViewById(R.id.tv_ensure).performClick();
        String birth = ((android.widget.TextView) form.findViewById(R.id.et_chushengriqi)).getText().toString();
        assertTrue(birth, birth.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-"));
        // Index 3 in the spinner; the stored doctorCategoryId must equal that item's id, which
        // need not be the index.
        title.setSelection(3);
        type(form, R.id.et_xiangxidizhi, "天河路1号");
        type(form, R.id.et_birth_xiangxidizhi, "中山路2号");
        type(form, R.id.et_congyenianxian, "8");
        type(form, R.id.et_gerenjianjie, "康复治疗师");

        form.actionBar.rightView.performClick();
        waitForToast("注册成功");
        assertTrue(form.isFinishing());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AuthenticateNameActivity.class.getName(), next.getComponent().getClassName());
        AuthenticateNameActivity auth = Robolectric.buildActivity(AuthenticateNameActivity.class, next).setup().get();
        assertEquals("李明", ((EditText) auth.findViewById(R.id.et_name)).getText().toString());

        // Reads the record back with the session key, which a successful registration must already
        // have saved.
        JsonObject doctor = call("app/doctor/perfectDoctorDataEcho.jhtml",
                "{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}").getAsJsonObject().getAsJsonObject("doctor");
        assertEquals("李明", doctor.get("name").getAsString());
        assertEquals(111, doctor.get("areaId").getAsInt());
        assertEquals(112, doctor.get("birthplaceId").getAsInt());
        assertEquals("中山路2号", doctor.get("birthplaceAddress").getAsString());
        assertEquals(birth, doctor.get("birth").getAsString());
        assertEquals(title.getSelectedItemId(), doctor.get("doctorCategoryId").getAsLong());
        // pickAvatar returns the URL from its upload/ segment on, so the stored logo only has to
        // end with it.
        assertTrue(doctor.get("logo").getAsString().endsWith(logo));
    }

    private static void type(UserInfoActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
