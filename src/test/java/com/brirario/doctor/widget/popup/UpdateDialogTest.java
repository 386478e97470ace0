/*
 * Robolectric tests of the app-update check against a ClinicServer. With the starting data,
 * clicking the version row only gives the up-to-date toast. After serveVersion offers doctor
 * version 2, the main screen raises UpdateDialog, and starting its download ends in the failure
 * toast, with the dialog closed and no file kept. startDownload runs FileDownloader's service
 * inside the test process and hands it the start command that Robolectric recorded. serveVersion
 * must run before startDownload, because startDownload is what sets up the main screen.
 */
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
import com.liulishuo.filedownloader.FileDownloader;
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
        // instanceof is false for null too, so this holds whether no dialog was shown at all or
        // some other dialog was.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newerVersionShowsTheDialogAndRefusesAForeignFile() throws Exception {
        // the file on offer is the stored one of version 1.0, not a package of this app
        serveVersion(2);
        // serveVersion has to come first, because startDownload sets up MainActivity, and its
        // update check reads what the server offers at that moment.
        startDownload();
        Application app = RuntimeEnvironment.getApplication();
        // it is deleted, never installed
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // FileDownloader hands its callbacks to the main thread a few ms later
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return "下载失败 :(".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // update_2.apk carries the offered version number 2; its absence shows that the refused
        // download left nothing behind.
        assertFalse(new File(app.getExternalCacheDir(), "update_2.apk").exists());
    }

    /** Logs in, lets the main screen's quiet check show the dialog, and starts the download. */
    private MainActivity startDownload() throws Exception {
        // FileDownloader's service runs in this process here (one JVM), started as Android would
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadHelper.holdContext(app);
        // getField sees public fields only. The flag is switched on in the library's singleton
        // properties, so FileDownloader treats its service as part of this process.
        Field nonSeparate = FileDownloadProperties.class.getField("processNonSeparate");
        nonSeparate.setAccessible(true);
        nonSeparate.setBoolean(FileDownloadProperties.getImpl(), true);
        // The service is only created here. Robolectric records startService calls without running
        // them, so the start command is delivered below by hand.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().get();

        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed, because the latest dialog can be an UpdateDialog that is
                // not showing yet or has already been dismissed.
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // serveVersion(2) stores "当前版本 2.0;修复已知问题", and the dialog shows it with the semicolon as
        // a line break.
        assertEquals("当前版本 2.0\n修复已知问题", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either the click recorded a service start, or the downloader was already
                // connected and needs none.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null
                        || FileDownloader.getImpl().isServiceConnected();
            }
        });
        // Peek first, because getNextStartedService also removes the intent; the intent is then
        // passed to onStartCommand as Android would pass it on start.
        if (shadowOf(app).peekNextStartedService() != null)
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        return main;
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
        // The new server takes the old port, so anything pointed at the old server reaches the new
        // one.
        int port = server.port();
        server.stop();
        server = ClinicServer.start(file.getPath(), port);
    }
}
