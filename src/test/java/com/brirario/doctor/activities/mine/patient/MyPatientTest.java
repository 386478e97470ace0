/*
 * Tests the patient screens reached from home: the organisations, an organisation's patients, a
 * patient's summary and the personal data. The first test follows each Intent from screen to
 * screen and checks that it carries the ids the next screen reads. It also checks that a rebound
 * row drops the earlier patient's data, and that an organisation the doctor has not joined is
 * refused. The second test compares the shown dates with the server's own timestamps, passed
 * through DateUtil.formatDay. The static text helpers and waitForRows are shared with the other
 * patient tests.
 */
package com.brirario.doctor.activities.mine.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPatientTest extends WithServer {

    @Test
    public void homeListsOrganisationsAndARowItsPatientsWithMaskedGuardianPhones() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_wodehuanzhe).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The home entry must start MyPatientOrgsActivity, which the test checks by the
        // component's class name.
        assertEquals(MyPatientOrgsActivity.class.getName(), next.getComponent().getClassName());

        MyPatientOrgsActivity orgs = Robolectric.buildActivity(MyPatientOrgsActivity.class, next).setup().get();
        final RecyclerView rows = (RecyclerView) orgs.findViewById(R.id.rv_content);
        waitForRows(rows, 2);
        assertEquals("阳光儿童康复中心", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("越秀康复医院", text(rows.getChildAt(1), R.id.tv_title));
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        next = shadowOf(orgs).getNextStartedActivity();
        // An organisation row passes its id as the int extra mechanismId, 1 for the first row.
        assertEquals(1, next.getIntExtra("mechanismId", 0));

        MyPatientActivity patients = Robolectric.buildActivity(MyPatientActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) patients.findViewById(R.id.rv_suffer);
        waitForRows(list, 2);
        assertEquals("陈小宇", text(list.getChildAt(0), R.id.tv_name));
        // The guardian's phone is shown after the guardian's name with the middle four digits
        // masked.
        assertEquals("陈建国:139****0011", text(list.getChildAt(0), R.id.tv_tel));
        assertEquals("陈小雨", text(list.getChildAt(1), R.id.tv_name));
        list.getChildAt(0).findViewById(R.id.rl_patient).performClick();
        next = shadowOf(patients).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("patientID"));
        // The patient row sends patientID as a String but mechanismId as an int, the same 1 as the
        // organisation that was opened.
        assertEquals(1, next.getIntExtra("mechanismId", 0));
        // a row reused for 陈小雨, who has no first visit yet, keeps none of 陈小宇's
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // bindViewHolder is called directly on an existing holder, so no scrolling is needed to
        // make RecyclerView reuse a row.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("首次就诊时间：", text(row.itemView, R.id.tv_time));

        // an organisation the doctor has not joined is refused
        Robolectric.buildActivity(MyPatientActivity.class, new Intent().putExtra("mechanismId", 3)).setup();
        waitForToast("您尚未加入该机构");
    }

    @Test
    public void summaryAndPersonalDataShowPatientAndGuardian() throws Exception {
        login(PHONE, PASSWORD);
        Intent in = new Intent().putExtra("patientID", "1").putExtra("mechanismId", 1);
        final MyPatientSubActivity sub = Robolectric.buildActivity(MyPatientSubActivity.class, in).setup().get();
        // The name appears only after the summary response arrives, so it marks the load as
        // finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(sub, R.id.tv_name).equals("陈小宇");
            }
        });
        assertEquals("陈建国:139****0011", text(sub, R.id.tv_jianhuren_shouji));
        assertEquals("阳光儿童康复中心", text(sub, R.id.tv_organization));
        assertEquals("康复次数：3次", text(sub, R.id.tv_kangfucishu));
        assertEquals("最近病况：GMFM 评分 71 分，较前进步，继续运动训练并加入作业治疗。", text(sub, R.id.tv_jiqibingkuang));

        sub.findViewById(R.id.ll_gerenxinxi).performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        final MyPatientInfoActivity info = Robolectric.buildActivity(MyPatientInfoActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.tv_name).equals("姓名：陈小宇");
            }
        });
        assertEquals("性别：男", text(info, R.id.tv_sex));
        JsonObject patient = call("app/recovery/patientMemberData.jhtml", "{\"patientMemberId\":\"1\"}")
                .getAsJsonObject().getAsJsonObject("patientMember");
        // Birth and creation dates arrive from the server as epoch millisecond longs. Formatting
        // them with the app's DateUtil means the expected and the shown text share one conversion.
        assertEquals("出生日期：" + DateUtil.formatDay(patient.get("birth").getAsLong()), text(info, R.id.tv_chushengriqi));
        assertEquals("建档日期：" + DateUtil.formatDay(patient.get("createDate").getAsLong()), text(info, R.id.tv_jiandangriqi));
        assertEquals("姓名：陈建国", text(info, R.id.tv_name_1));
        assertEquals("联系电话：13900000011", text(info, R.id.tv_phone_1));
        assertEquals("常居地址：广州市天河区龙口西路20号", text(info, R.id.tv_address_1));

        // a patient the server does not know: the records entry does not open the last patient's
        MyPatientSubActivity unknown = Robolectric.buildActivity(MyPatientSubActivity.class, new Intent().putExtra("patientID", "99")).setup().get();
        waitForToast("患者不存在");
        unknown.findViewById(R.id.ll_bingliguanli).performClick();
        // With the default of -1, a result of 0 proves the extra is present and set to 0, not
        // missing and not carried over from the patient opened before.
        assertEquals(0, shadowOf(unknown).getNextStartedActivity().getIntExtra("patientMemberId", -1));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the looper until the list has laid out this many rows. */
    static void waitForRows(final RecyclerView rv, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                rv.layout(0, 0, 1080, rv.getMeasuredHeight());
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n;
            }
        });
    }
}
