// Stand-in for AppUpdate (com.azhon.appupdate): shows the new version's dialog; on 升级 it downloads the APK with okhttp3
// into the app's files dir off the main thread, reports to the OnDownloadListener on the main thread, shows the progress
// as a notification and, with jump-install set, hands the APK to the system installer through the app's FileProvider.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;
    private static final int BUTTON_COLOR = 0xFF3F8EF7;

    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Toast "当前已是最新版本" when the offered version is not newer than the installed one. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /** The new APK's size in MB, as shown in the dialog. */
    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Shows the update dialog when the offered version is newer than the installed one.
     */
    public void download() {
        if (apkVersionCode <= ApkUtil.getVersionCode(context)) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean forced = configuration.isForcedUpgrade();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage("新版本大小：" + apkSize + "MB\n\n" + apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (configuration.getButtonClickListener() != null) {
                            configuration.getButtonClickListener().onButtonClick(OnButtonClickListener.UPDATE);
                        }
                        startDownload();
                    }
                });
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (configuration.getButtonClickListener() != null) {
                        configuration.getButtonClickListener().onButtonClick(OnButtonClickListener.CANCEL);
                    }
                }
            });
        }
        // This is a plain platform AlertDialog with no progress bar, while the library shows an
        // update dialog with its own layout.
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update.setTextColor(configuration.getDialogButtonTextColor());
        update.setBackgroundColor(BUTTON_COLOR);
    }

    private void startDownload() {
        final File apk = new File(context.getFilesDir(), apkName);
        log("download " + apkUrl + " -> " + apk);
        if (configuration.getOnDownloadListener() != null) {
            configuration.getOnDownloadListener().start();
        }
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (IllegalArgumentException e) {
            failed(e);
            return;
        }
        // The download runs from this object through okhttp3, while the library runs its download
        // in its own service.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    int max = (int) body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buffer = new byte[8192];
                        int progress = 0;
                        int reportedPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            progress += n;
                            int percent = max > 0 ? (int) (progress * 100L / max) : progress >> 20;
                            if (percent != reportedPercent) {
                                reportedPercent = percent;
                                downloading(max, progress);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    done(apk);
                } catch (IOException e) {
                    failed(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void downloading(final int max, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().downloading(max, progress);
                }
                notifyProgress("正在下载新版本", max, progress);
            }
        });
    }

    private void done(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                log("done " + apk.length() + " bytes");
                notifyProgress("新版本下载完成", 0, 0);
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().done(apk);
                }
                if (configuration.isJumpInstallPage()) {
                    try {
                        install(apk);
                    } catch (RuntimeException e) {
                        failed(e);
                    }
                }
            }
        });
    }

    private void failed(final Exception e) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, "download failed", e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyProgress("新版本下载失败", 0, 0);
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().error(e);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** max 0: a finished (or failed) download's notification; max -1: progress of unknown size. */
    private void notifyProgress(String title, int max, int progress) {
        if (!configuration.isShowNotification()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        if (max != 0) {
            builder.setProgress(Math.max(max, 0), Math.max(progress, 0), max < 0);
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.d(TAG, message);
        }
    }
}
