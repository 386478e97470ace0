/*
 * Checks the server for a newer app version. When one exists, it shows a dialog with the release
 * notes, downloads the APK into the external cache and starts the system installer. A check
 * callback stores the message, download URL and version code in fields, then calls show(). The
 * first show runs onCreate, which builds the views and the APK path from those fields. The update
 * button starts the download; its callbacks swap the notes for a progress button and, on
 * completion, verify the file against the installed app before installing. Dismissing the dialog
 * pauses all downloads.
 */
package com.brirario.doctor.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.brirario.doctor.R;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.UrlConfig;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.UpdateInfo;
import com.brirario.doctor.widget.ArrowDownloadButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;

import rx.Subscriber;

public class UpdateDialog extends Dialog {

    private Context context;
    private TextView messageView, updateButton, cancelButton, titleView;
    /**
     * message and downloadUrl are filled by the update check before show(); apkPath is derived in
     * initViews.
     */
    private String message = "", downloadUrl = "", apkPath;
    private int newVersionCode;
    private ArrowDownloadButton progressButton;
    private View toolbar;

    public UpdateDialog(Context context) {
        super(context, R.style.downloadDialog);
        this.context = context;
    }

    private void initViews() {
        // Built once, in onCreate, from the version code stored before the first show; for
        // example, version 12 gives update_12.apk in the external cache directory.
        apkPath = context.getExternalCacheDir() + File.separator + "update_" + newVersionCode + ".apk";
        // 初始化下载器
        FileDownloader.setup(context);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);

        messageView = (TextView) findViewById(R.id.tv_message);
        updateButton = (TextView) findViewById(R.id.tv_update);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressButton = (ArrowDownloadButton) findViewById(R.id.adb_progress);
        toolbar = findViewById(R.id.ll_toolbar);
        // The notes are set only here, when the dialog is first created.
        messageView.setText(message);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(downloadUrl, apkPath);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Falls back to 1 when the lookup fails, so any server version above 1 then counts as newer.
     */
    private int getVersionCode() {
        int versionCode = 1;
        try {
            String pkName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Accepts the downloaded file only if it parses as an APK with the running app's package name
     * and with signatures equal, in order, to the installed ones. An unparsable archive, missing
     * signatures or any exception yields false.
     */
    private boolean matchesInstalledPackage(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkName = context.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !pkName.equals(archive.packageName) || archive.signatures == null
                    || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(pkName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Takes the text after the last dot, lowercased, so update_12.apk gives apk; a name with no
     * dot yields the whole name. The map can return null for an unknown extension.
     */
    public String getMimeType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * Silent variant: errors are only logged, and the up-to-date toast is skipped when the context
     * is MainActivity.
     */
    public void checkUpdateQuietly() {
        Http.getInstance().checkUpdate(new Subscriber<UpdateInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UpdateInfo info) {
                handleUpdateInfo(info);
            }

            private void handleUpdateInfo(UpdateInfo info) {
                int netVersion = info.getDoctor().getCurrentVersion();
                com.orhanobut.logger.Logger.d(getVersionCode() + "," + info);
                if (netVersion > getVersionCode()) {
                    message = info.getDoctor().getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        // Semicolons in the server notes become line breaks in the message view.
                        message = message.replace(";", "\n");
                    }
                    // The server returns a path that is appended to the CDN base.
                    downloadUrl = UrlConfig.cdnUrl + info.getDoctor().getUrl();
                    newVersionCode = info.getDoctor().getCurrentVersion();
                    // show() triggers onCreate on first use, so the fields above must be set
                    // before this call.
                    UpdateDialog.this.show();
                } else if (!(context instanceof MainActivity)) {
                    ToastUtil.showShortToast("您当前是最新版本");
                }
            }
        });
    }

    /**
     * From API 24 the file is shared through the FileProvider authority built from the package
     * name plus .provider, with a read grant, and the type comes from that provider. Older
     * versions pass a file URI with the type from getMimeType. FLAG_ACTIVITY_NEW_TASK allows the
     * start from a non-activity context.
     */
    public void installApk(File apk, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
        } else {
            intent.setDataAndType(Uri.fromFile(apk), getMimeType(apk));
        }
        // 验证是否存在相应程序
        try {
            // Throws when no app can handle the intent; the user then gets a toast instead of a
            // crash.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads url to path through FileDownloader. The listener callbacks update this dialog's
     * views, so onCreate must already have run.
     */
    public void download(String url, final String path) {
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Percentage of bytes received, e.g. 512 of 2048 gives 25; 0 while the total is unknown.
                        progressButton.setProgress(totalBytes > 0 ? (int) (((float) soFarBytes / totalBytes) * 100) : 0);
                        titleView.setText("下载中");
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // Once connected, the notes and buttons give way to the animated progress
                        // button, starting at 0.
                        progressButton.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        progressButton.setProgress(0);
                        progressButton.startAnimating();
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        titleView.setText("下载完成");
                        progressButton.setProgress(100);
                        File apk = new File(path);
                        // A file that does not match the installed app is deleted and reported as
                        // a failed download, and is never handed to the installer.
                        if (!matchesInstalledPackage(apk)) {
                            apk.delete();
                            ToastUtil.showShortToast("下载失败 :(");
                            dismiss();
                            return;
                        }
                        try {
                            installApk(new File(path), context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLongToast("没有权限安装文件，请卸载app并到网站下载");
                        }
                        // Dismissing also pauses all FileDownloader tasks through the override
                        // below.
                        dismiss();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Any download error closes the dialog after a failure toast.
                        ToastUtil.showShortToast("下载失败 :(");
                        dismiss();
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }
                })
                .start();
    }

    /**
     * Same check as checkUpdateQuietly, except that the up-to-date toast always appears and
     * semicolons in the notes are left as they are.
     */
    public void checkUpdateManually() {
        Http.getInstance().checkUpdate(new Subscriber<UpdateInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UpdateInfo info) {
                handleUpdateInfo(info);
            }

            private void handleUpdateInfo(UpdateInfo info) {
                int netVersion = info.getDoctor().getCurrentVersion();
                com.orhanobut.logger.Logger.d(getVersionCode() + "," + info);
                if (netVersion > getVersionCode()) {
                    message = info.getDoctor().getMessage();
                    downloadUrl = UrlConfig.cdnUrl + info.getDoctor().getUrl();
                    newVersionCode = info.getDoctor().getCurrentVersion();
                    UpdateDialog.this.show();
                } else {
                    ToastUtil.showShortToast("您当前是最新版本");
                }
            }
        });
    }

    /**
     * Pausing here stops any running download when the user cancels or when the dialog closes
     * after completion or error.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        initViews();
    }
}
