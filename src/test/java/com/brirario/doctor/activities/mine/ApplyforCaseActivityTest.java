/*
 * Tests applying for a patient's case after login. A short mobile number is refused. A full number
 * lists two patients. Applying for a patient without case info shows a toast and keeps the screen
 * open, and applying for the first patient finishes it.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApplyforCaseActivityTest extends WithServer {

    @Test
    public void findsPatientsByMobileAndAppliesForTheCheckedOnesCase() throws Exception {
        login(PHONE, PASSWORD);
        ApplyforCaseActivity apply = Robolectric.buildActivity(ApplyforCaseActivity.class).setup().get();
        EditText mobile = (EditText) apply.findViewById(R.id.et_phonenumber);
        // Seven digits are not accepted as a mobile number, so the toast appears instead of a
        // search.
        mobile.setText("1390000");
        apply.findViewById(R.id.tv_execute).performClick();
        waitForToast("请输入手机号！");

        mobile.setText("13900000011");
        apply.findViewById(R.id.tv_execute).performClick();
        final ListView list = (ListView) apply.findViewById(R.id.list_patient);
        // The patient list fills asynchronously from the server, so the test polls until the
        // adapter reports both patients.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The row view is built straight from the adapter and is read as a single TextView.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("陈小雨", ((android.widget.TextView) second).getText().toString());

        // 陈小雨 has no assessment report yet
        list.setItemChecked(1, true);
        apply.findViewById(R.id.tv_enter).performClick();
        waitForToast("无病例信息！");
        // A failed application must leave the screen open so another patient can be picked.
        assertFalse(apply.isFinishing());

        list.setItemChecked(0, true);
        apply.findViewById(R.id.tv_enter).performClick();
        waitForToast("申请成功，请等待审核！");
        // A successful application closes the screen.
        assertTrue(apply.isFinishing());
    }
}
