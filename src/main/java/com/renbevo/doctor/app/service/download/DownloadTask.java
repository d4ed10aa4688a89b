/*
 * Holds the state of one download; the worker thread writes it and the service's handler reads it.
 */
package com.renbevo.doctor.app.service.download;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;

public class DownloadTask {
    public int notificationId = 0;
    public int percent = 0;
    public File apkFile = null;
    public String url = "";
    public Notification notification;
    public NotificationCompat.Builder builder;
    public RemoteViews views;

    public DownloadTask(int id) {
        // Offset by 100, so counter 1 becomes notification id 101.
        notificationId = id + 100;
    }
}
