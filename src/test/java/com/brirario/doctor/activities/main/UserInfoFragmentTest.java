/*
 * Tests the profile screen, which is started as an activity, and provides the picker helpers the
 * registration test reuses. The main test opens the profile from the home avatar and checks its
 * fields against the server record. It then changes the avatar, area, birth date, title and name,
 * saves, rereads the record, and expects the new name on home once the result comes back. The
 * second test restarts the server on a copy of the data without the title list and checks that the
 * profile still fills in. pickAvatar, pickArea and roll drive the image selector, the crop screen,
 * the area dialog and the wheel drags.
 */
package com.brirario.doctor.activities.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.LoopView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoFragmentTest extends WithServer {

    @Test
    public void editsTheProfileAndHomeShowsIt() throws Exception {
        login(PHONE, PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.iv_avatar).performClick();
        shadowOf(main.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Built from the intent the avatar click started, so it gets the same extras the app
        // passes.
        final UserInfoFragment screen = Robolectric.buildActivity(UserInfoFragment.class, open).setup().get();
        final EditText name = (EditText) screen.findViewById(R.id.et_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name field fills in only after the profile reply arrives.
                return name.length() > 0;
            }
        });
        // profile reads the server's record, so the expectations follow the data file.
        JsonObject stored = profile();
        assertEquals(stored.get("name").getAsString(), name.getText().toString());
        assertEquals(stored.get("area").getAsString(), text(screen, R.id.tv_address));
        assertEquals(stored.get("birth").getAsString(), text(screen, R.id.et_chushengriqi));
        Spinner title = (Spinner) screen.findViewById(R.id.sp_zhicheng);
        // The spinner's selected item id must equal the stored category id.
        assertEquals(stored.get("doctorCategoryId").getAsLong(), title.getSelectedItemId());

        // avatar: selector, crop, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String logo = pickAvatar(screen, screen.findViewById(R.id.iv_avatar));

        // area: three levels; birth date: one day later
        pickArea(screen, screen.findViewById(R.id.tv_address), 2);
        assertEquals("广东省广州市越秀区", text(screen, R.id.tv_address));
        screen.findViewById(R.id.et_chushengriqi).performClick();
        shadowOf(screen.getMainLooper()).idle();
        Dialog date = ShadowDialog.getLatestDialog();
        // Child 2 of the wheel row is rolled one row up; the expected date is the stored birth
        // date plus one day, computed with LocalDate.
        roll(((android.view.ViewGroup) date.findViewById(R.id.ll_wheels)).getChildAt(2), 1);
        date.findViewById(R.id.tv_ensure).performClick();
        String birth = java.time.LocalDate.parse(stored.get("birth").getAsString()).plusDays(1).toString();
        assertEquals(birth, text(screen, R.id.et_chushengriqi));

        title.setSelection(2);
        ((EditText) screen.findViewById(R.id.et_xiangxidizhi)).setText("");
        // With the detailed address blank, saving is refused before any request is made.
        screen.actionBar.rightView.performClick();
        assertEquals("请填写必填信息", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_xiangxidizhi)).setText("中山二路1号");
        name.setText("王立新");
        screen.actionBar.rightView.performClick();
        waitForToast("保存成功");
        stored = profile();
        assertEquals("王立新", stored.get("name").getAsString());
        assertEquals(112, stored.get("areaId").getAsInt());
        assertEquals(birth, stored.get("birth").getAsString());
        assertEquals(title.getSelectedItemId(), stored.get("doctorCategoryId").getAsLong());
        assertTrue(stored.get("logo").getAsString().endsWith(logo));

        // back on the home tab
        shadowOf(main).receiveResult(open, 0, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王立新".equals(text(main, R.id.tv_name));
            }
        });
    }

    @Test
    public void profileFillsInWhenTheServerSendsNoTitleList() throws Exception {
        // Loads the base data file and drops doctorCategories, then writes a temp copy and
        // restarts the server on that copy. The server is restarted on the same port, so the app
        // reaches it at the same address.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), "UTF-8")).getAsJsonObject();
        data.remove("doctorCategories");
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        int port = server.port();
        server.stop();
        server = ClinicServer.start(file.getPath(), port);
        login(PHONE, PASSWORD);
        // Started without an intent; the birth field serves as the sign that the profile loaded
        // despite the missing list.
        final UserInfoFragment screen = Robolectric.buildActivity(UserInfoFragment.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.et_chushengriqi).length() > 0;
            }
        });
        assertEquals(profile().get("birth").getAsString(), text(screen, R.id.et_chushengriqi));
    }

    /**
     * Fetches the doctor object from the profile echo endpoint with the current session key; it
     * throws if the reply is null or has no doctor.
     */
    private JsonObject profile() throws Exception {
        return call("app/doctor/perfectDoctorDataEcho.jhtml", "{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .getAsJsonObject().getAsJsonObject("doctor");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks an image through the selector and the crop screen; returns the path the server stored. */
    public static String pickAvatar(Activity screen, View avatar) throws Exception {
        // Writes a 4x4 PNG into the screen's cache directory as the image to pick.
        File image = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        avatar.performClick();
        shadowOf(screen.getMainLooper()).idle();
        // The selector intent is read without checking its class; only its result matters below.
        Intent selector = shadowOf(screen).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        // The selector result carries the chosen paths in the select_result list, after which the
        // screen starts the crop activity.
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Puts a file at the crop output path, as the crop screen would; Files.copy throws if that
        // path already exists.
        java.nio.file.Files.copy(image.toPath(), new File(output.getPath()).toPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        waitForToast("上传成功");
        // The uploaded URL is read from the screen's logoUrl field; getDeclaredField searches only
        // the screen's own class, not its superclasses.
        Field logo = screen.getClass().getDeclaredField("logoUrl");
        logo.setAccessible(true);
        String url = (String) logo.get(screen);
        // Keeps the part from upload/ on; e.g. a URL ending in /upload/a.png gives upload/a.png.
        // Without upload/, indexOf returns -1 and substring throws.
        return url.substring(url.indexOf("upload/"));
    }

    /** Opens the area picker from the view and picks the first province, its first city and the given district. */
    public static void pickArea(Activity screen, View opener, int district) throws Exception {
        opener.performClick();
        shadowOf(screen.getMainLooper()).idle();
        final Dialog picker = ShadowDialog.getLatestDialog();
        // Province, city and district wheels, in that order.
        int[] wheels = {R.id.lv_sheng, R.id.lv_shi, R.id.lv_xian};
        for (int level = 0; level < 3; level++) {
            // Each level loads its list behind a progress bar, and its wheel is rolled only after
            // the bar is hidden.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return picker.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
                }
            });
            // Province and city are rolled one row each, and the district by the given count.
            roll(picker.findViewById(wheels[level]), level == 2 ? district : 1);
        }
        picker.findViewById(R.id.tv_ensure).performClick();
    }

    /** Drags a wheel up by the given number of rows and lets go. */
    public static void roll(View wheel, int rows) throws Exception {
        // itemHeight is a private LoopView field; reflection reads the row height so rows can be
        // turned into pixels.
        Field f = LoopView.class.getDeclaredField("itemHeight");
        f.setAccessible(true);
        // The distance is rows times row height; e.g. 2 rows at 40 px gives d = 80, so the finger
        // moves from y 300 to 220. Negative rows move it down.
        float d = rows * f.getInt(wheel), x = 10, y = 300;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - d, 0));
        // A second move to the same point at t + 2000 keeps the finger resting at the end point
        // until it lifts at t + 2100.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - d, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, y - d, 0));
    }
}
