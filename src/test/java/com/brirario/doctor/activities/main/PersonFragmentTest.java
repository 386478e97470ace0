package com.brirario.doctor.activities.main;

import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PersonFragmentTest extends WithServer {

    @Test
    public void homeTabShowsTheFiguresTheServerComputed() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView name = (TextView) main.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        JsonObject home = call("app/doctor/homepage.jhtml",
                "{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}").getAsJsonObject();
        assertEquals(home.get("name").getAsString(), name.getText().toString());
        assertEquals("￥" + home.get("organizationAccount").getAsInt() + "\n健康账户", text(main, R.id.tv_jiankangzhanghu));
        assertEquals("￥" + home.get("personageAccount").getAsInt() + "\n预约总额", text(main, R.id.tv_yuyuezonge));
        assertEquals(home.get("count").getAsInt() + "次", text(main, R.id.tv_jinriyuyue));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
