/*
 * Tests the doctor's service projects: listing them by organisation, opening a detail, adding one
 * with a logo and a second image, the category check for another organisation, and editing and
 * deleting. The add and edit screens fill themselves from the server, so each test waits for a
 * known field value before typing. Results are confirmed with call once the screen finishes.
 * pickAndCrop plays the picker and crop screens by hand: it writes the files they would produce,
 * returns their results with receiveResult, and waits for the upload toast. row, text and layout
 * match the notification tests' helpers.
 */
package com.brirario.doctor.activities.mine.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.widget.ActionBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyServiceActivityTest extends WithServer {

    @Test
    public void organisationsOpenTheirProjectsAndARowOpensItsDetail() throws Exception {
        login(PHONE, PASSWORD);
        MyServiceActivity services = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        final RecyclerView orgs = (RecyclerView) services.findViewById(R.id.rv_service);
        waitFor(() -> orgs.getAdapter().getItemCount() == 2);
        // The outer list holds two organisations, and layout creates their holders.
        layout(orgs);
        assertEquals("阳光儿童康复中心", text(row(orgs, 0), R.id.tv_title));
        row(orgs, 0).findViewById(R.id.expand_button).performClick();
        final RecyclerView projects = (RecyclerView) row(orgs, 0).findViewById(R.id.rv);
        // Expanding an organisation builds its nested project list, whose adapter stays null until
        // the projects arrive.
        waitFor(() -> projects.getAdapter() != null);
        layout(projects);
        assertEquals(3, projects.getAdapter().getItemCount());
        assertEquals("儿童运动疗法（一对一）", text(row(projects, 0), R.id.tv_name));
        // Price and duration are shown together as a single fee line.
        assertEquals("收费标准：¥200/45分钟", text(row(projects, 0), R.id.tv_times));
        assertEquals("已审核", text(row(projects, 0), R.id.tv_status));

        row(projects, 0).findViewById(R.id.rl_click).performClick();
        Intent open = shadowOf(services).getNextStartedActivity();
        // The project id travels as the String extra projectID, "1" for the first project.
        assertEquals("1", open.getStringExtra("projectID"));
        final MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class, open).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).equals("儿童运动疗法（一对一）"));
        assertEquals("状态：已审核", text(detail.getWindow().getDecorView(), R.id.tv_statue));
    }

    @Test
    public void addingPicksCropsAndUploadsTheLogoRefusesEmptyFieldsAndSaves() throws Exception {
        login(PHONE, PASSWORD);
        final AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        final View screen = add.getWindow().getDecorView();
        layout(screen);
        // The form fills from the server in stages, so layout runs inside the condition on each
        // poll. The project title appearing marks the default data as loaded.
        waitFor(() -> {
            layout(screen);
            return text(screen, R.id.et_project_title).equals("儿童运动疗法");
        });
        assertEquals("200", text(screen, R.id.et_price));
        assertEquals("广州市天河区体育西路101号", text(screen, R.id.et_address));

        // logo: picker, crop, upload with its progress
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pickAndCrop(add, R.id.iv_add);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_image).getVisibility());
        // A finished upload leaves the progress bar at 100.
        assertEquals(100, ((ProgressBar) add.findViewById(R.id.pb_upload)).getProgress());
        pickAndCrop(add, R.id.iv_add_1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_image_1).getVisibility());

        ((EditText) add.findViewById(R.id.et_time)).setText("");
        View save = ((ActionBar) add.findViewById(R.id.action_bar)).rightView;
        save.performClick();
        // Validation runs on the click itself, so the toast for the empty time field is read at
        // once.
        assertEquals("请填写时间", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_time)).setText("50");
        ((EditText) add.findViewById(R.id.et_project_title)).setText("平衡训练");
        // A type radio button is chosen before the second save.
        add.findViewById(R.id.rb_zhenzhi).performClick();
        save.performClick();
        waitForToast("添加完成，等待审核");
        assertTrue(add.isFinishing());

        JsonArray list = call("app/doctor/projectList.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\",\"mechanismId\":1}").getAsJsonObject().getAsJsonArray("project_list");
        // The new project is the last entry of organisation 1's list, and it must be pending audit
        // with a logo stored under upload/project/.
        JsonObject added = list.get(list.size() - 1).getAsJsonObject();
        assertEquals("平衡训练", added.get("name").getAsString());
        assertEquals("pending", added.get("audit").getAsString());
        assertTrue(added.get("logo").getAsString().contains("upload/project/"));
        // The image picked through iv_add_1 is checked through the project's details, as its
        // introduceImg path.
        assertTrue(call("app/doctor/projectDetails.jhtml", "{\"id\":" + added.get("id") + "}").getAsJsonObject()
                .getAsJsonObject("project").get("introduceImg").getAsString().contains("upload/projectIntroduce/"));
    }

    @Test
    public void aMechanismWithoutCategoriesSendsNoCategoryOfTheOneBefore() throws Exception {
        login("13800000003", "654321");
        final AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        final View screen = add.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return text(screen, R.id.et_project_title).equals("感觉统合训练");
        });
        // 朝阳康复诊所 has no categories: the form empties
        ((Spinner) add.findViewById(R.id.sp_hospital_name)).setSelection(2, false);
        waitFor(() -> {
            layout(screen);
            // The new organisation's address replaces the old one and the title clears, since this
            // organisation has no categories.
            return text(screen, R.id.et_address).equals("北京市朝阳区建国路88号") && text(screen, R.id.et_project_title).isEmpty();
        });
        ((EditText) add.findViewById(R.id.et_project_title)).setText("感统评估");
        ((EditText) add.findViewById(R.id.et_price)).setText("150");
        ((EditText) add.findViewById(R.id.et_time)).setText("45");
        ((EditText) add.findViewById(R.id.et_detail)).setText("感觉统合能力评估。");
        add.findViewById(R.id.rb_pinggu).performClick();
        ((ActionBar) add.findViewById(R.id.action_bar)).rightView.performClick();
        // The save then fails on the server with a category error, which shows the previous
        // organisation's category was not sent.
        waitForToast("项目类别不存在");
    }

    @Test
    public void editingLoadsSavesAndDeletesAProject() throws Exception {
        login(PHONE, PASSWORD);
        final EditServiceActivity edit = Robolectric.buildActivity(EditServiceActivity.class,
                new Intent().putExtra("projectID", "5")).setup().get();
        final View screen = edit.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.et_project_title).equals("精细动作训练"));
        assertEquals("180", text(screen, R.id.et_price));
        ((EditText) edit.findViewById(R.id.et_price)).setText("190");
        ((ActionBar) edit.findViewById(R.id.action_bar)).rightView.performClick();
        waitForToast("添加完成，等待审核");
        assertTrue(edit.isFinishing());
        JsonObject saved = call("app/doctor/projectDetails.jhtml", "{\"id\":5}").getAsJsonObject().getAsJsonObject("project");
        assertEquals(190, saved.get("price").getAsInt());
        // Saving an edit puts the project back to pending audit, and the new price, 190, is read
        // back from the server.
        assertEquals("pending", saved.get("audit").getAsString());

        // a project with orders still open cannot go; one without can
        EditServiceActivity busy = Robolectric.buildActivity(EditServiceActivity.class, new Intent().putExtra("projectID", "1")).setup().get();
        busy.findViewById(R.id.tv_delete).performClick();
        // Project 1 still has unfinished orders, so its delete is refused.
        waitForToast("该项目还有未完成的订单，不能删除");
        EditServiceActivity free = Robolectric.buildActivity(EditServiceActivity.class, new Intent().putExtra("projectID", "5")).setup().get();
        free.findViewById(R.id.tv_delete).performClick();
        // Project 5, edited above, has no such orders, so it is deleted and its screen finishes.
        waitForToast("删除成功！");
        assertTrue(free.isFinishing());
        // Without a mechanismId filter, the list then holds four projects.
        assertEquals(4, call("app/doctor/projectList.jhtml", "{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey()
                + "\"}").getAsJsonObject().getAsJsonArray("project_list").size());
    }

    /** Picks a photo for the image button, hands the crop back and waits for the upload. */
    private static void pickAndCrop(Activity screen, int button) throws Exception {
        // Resetting first lets waitForToast match only this upload's toast and not the previous
        // upload's.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // The main looper is idled so that everything the click queued runs before the started
        // Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        write(photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // A 2048-byte file in the cache directory is returned as the picked photo, its path in a
        // list under select_result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        write(new File(cropped.getPath()));
        // The crop request names its output Uri. The test writes a file at that path itself, then
        // returns the same Uri the way the crop screen would.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitForToast("上传成功");
    }

    private static void write(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The view is measured exactly 720 px wide and at most 4000 px tall, then laid out at its
     * measured height, so rows exist for row() to read.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }
}
