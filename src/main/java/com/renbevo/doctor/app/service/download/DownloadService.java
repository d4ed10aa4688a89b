/*
 * Downloads an APK in the background for each start request and shows its progress in a
 * notification. onStartCommand builds a DownloadTask with its own notification and runs download
 * on a new thread. That thread never touches the UI; it reports through updateHandler with codes
 * -2 (no SD card), -1 (failure), 0 (done) and 1 (progress). The handler runs on the main thread,
 * updates or cancels the notification and, on completion, opens the system installer for the saved
 * file.
 */
package com.renbevo.doctor.app.service.download;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.SDCardUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

@SuppressLint({"HandlerLeak", "ShowToast"})
public class DownloadService extends Service {
    // Static counter shared by all start requests. Each task takes the current value and
    // increments it, so concurrent downloads get distinct notification ids and file names.
    private static int NotifyId = 1;

    private NotificationManager nm;
    private HashMap<String, DownloadTask> taskHash = new HashMap<String, DownloadTask>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no url, so no task is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        // The first task gets counter 1, which DownloadTask stores as notification id 101.
        DownloadTask task = new DownloadTask(NotifyId++);
        task.url = url;
        task.builder = builderNotify(name);
        // The notification shows 0% before the thread starts, so the download is visible at once.
        nm.notify(task.notificationId, task.builder.build());
        startThread(task);

        return super.onStartCommand(intent, flags, startId);
    }

    private NotificationCompat.Builder builderNotify(String name) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(name);
        mBuilder.setContentText("正在下载: 0%");
        mBuilder.setTicker(name + "正在下载");
        mBuilder.setAutoCancel(true);
        // The maximum of 100 matches the whole-percent values that download later reports.
        mBuilder.setProgress(100, 1, false);
        return mBuilder;
    }

    private void startThread(final DownloadTask task) {
        new Thread(new Runnable() {
            public void run() {
                download(task);
            }
        }).start();
    }

    private void download(DownloadTask task) {
        String urlStr = task.url;
        InputStream input = null;
        URL url = null;
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 600000 ms, which is ten minutes.
            conn.setConnectTimeout(600000);
            conn.setReadTimeout(600000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", Integer.toString(0));
            int statusCode = conn.getResponseCode();
            // A non-200 reply, like the other failures below, is thrown into the catch block,
            // which reports code -1.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception();
            }

            long length = conn.getContentLength();
            input = conn.getInputStream();
            if (input == null) {
                throw new Exception();
            }

            // Missing storage is reported with its own code, -2, and returns early; finally still
            // closes the stream and connection.
            if (!SDCardUtil.checkSDCardState()) {
                Message msg = new Message();
                msg.what = -2;
                msg.obj = task;
                updateHandler.sendMessage(msg);
                return;
            }

            String appPath = PreferencesUtils.getString(this, "sys_path_sd_card") + PreferencesUtils.getString(this, "sys_path_app_folder");
            // The file name ends with the notification id, for example "_101.apk", so parallel
            // downloads write to separate files.
            String path = appPath + PreferencesUtils.getString(this, "apk") + "_" + task.notificationId + ".apk";
            if(!SDCardUtil.checkParentExist(path, true)) {
                throw new Exception();
            }

            task.apkFile = SDCardUtil.createNewFile(path);
            if(task.apkFile == null) {
                throw new Exception();
            }

            fos = new FileOutputStream(task.apkFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            BufferedInputStream bis = new BufferedInputStream(input);

            long count = 0;
            int percent = 0;
            int read = -1;
            byte[] buffer = new byte[1024];
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
                count += read;
                // Progress compares the bytes read with the Content-Length value. With a length of
                // 2048, the first 1024-byte read gives 50.
                percent = (int) (((double) count / length) * 100);
                // A message is sent only when the whole percent rises, which limits updates to
                // about one per percent.
                if (percent > task.percent) {
                    task.percent = percent;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = task;
                    updateHandler.sendMessage(msg);
                }
            }

            bos.flush();
            bos.close();
            fos.flush();
            fos.close();
            bis.close();

            // Code 0 is sent only after the streams are flushed and closed, so the installer gets
            // the complete file.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = task;
            updateHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = -1;
            msg.obj = task;
            updateHandler.sendMessage(msg);
        } finally {
            // Cleanup runs on every path, and errors while closing are ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (input != null) {
                    input.close();
                }
                input = null;
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception ee) {
            }
        }
    }

    // Created with the no-argument Handler constructor while the service is constructed, so it
    // handles messages on the main looper. It reads task fields after the worker thread has
    // written them.
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadTask task = (DownloadTask) msg.obj;
            switch (msg.what) {
                case -2:
                    Toast.makeText(DownloadService.this, "没有检测到SDCard", Toast.LENGTH_SHORT).show();
                    taskHash.remove(task.url);
                    nm.cancel(task.notificationId);
                    break;
                case -1:
                    // On failure the notification stays but its text changes, so the user sees
                    // that the download failed.
                    task.builder.setContentText("下载异常");
                    taskHash.remove(task.url);
                    nm.notify(task.notificationId, task.builder.build());
                    break;
                case 0:
                    // On success the file goes to the installer and the progress notification is
                    // removed.
                    installApk(task.apkFile, DownloadService.this);
                    taskHash.remove(task.url);
                    nm.cancel(task.notificationId);
                    break;
                case 1:
                    task.builder.setProgress(100, task.percent, false);
                    task.builder.setContentText("正在下载: " + task.percent + "%");
                    nm.notify(task.notificationId, task.builder.build());
                    break;
            }
        }
    };

    private void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a Service context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
