package com.brirario.doctor.widget.popup;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.activities.main.MySittingsActivityTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDialogTest extends WithServer {

    @Test
    public void versionRowSaysLatestWhenTheServerHasNoNewer() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = MySittingsActivityTest.mineTab();
        main.findViewById(R.id.ll_banbenhao).performClick();
        waitForToast("您当前是最新版本");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newerVersionShowsTheDialogAndDownloadsTheApk() throws Exception {
        serveVersion(2);
        // FileDownloader's service runs in this process here (one JVM), started as Android would
        final Application app = RuntimeEnvironment.getApplication();
        FileDownloadHelper.holdContext(app);
        Field nonSeparate = FileDownloadProperties.class.getField("processNonSeparate");
        nonSeparate.setAccessible(true);
        nonSeparate.setBoolean(FileDownloadProperties.getImpl(), true);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().get();

        login(PHONE, PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前版本 2.0\n修复已知问题", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // the file is no package of this app: it is deleted, never installed
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // FileDownloader hands its callbacks to the main thread a few ms later
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return "下载失败 :(".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(dialog.isShowing());
        assertFalse(new File(app.getExternalCacheDir(), "update_2.apk").exists());
    }

    /** Restarts the server with this doctor version on offer. */
    private void serveVersion(int version) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject doctor = data.getAsJsonObject("update").getAsJsonObject("doctor");
        doctor.addProperty("currentVersion", version);
        doctor.addProperty("message", "当前版本 " + version + ".0;修复已知问题");
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        int port = server.port();
        server.stop();
        server = ClinicServer.start(file.getPath(), port);
    }
}
