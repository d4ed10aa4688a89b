/*
 * Keeps the application Context in a static field so screens can start Activities without a
 * Context of their own, and stores in preferences the storage root, folder and file prefix that
 * download paths are built from.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.renbevo.doctor.app.utils.PreferencesUtils;

import java.io.File;

public class InitApp extends Application {

    //全局Context，各页面launch()用它启动Activity
    public static Context AppContext;
    //主界面
    public static Activity mainActivity;
    //当前会话的用户id
    public static String currentTalkUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();

        //下载目录：sys_path_sd_card + sys_path_app_folder + apk + "_" + id + ".apk"
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) {
            dir = getFilesDir();
        }
        PreferencesUtils.putString(this, "sys_path_sd_card", dir.getAbsolutePath());
        PreferencesUtils.putString(this, "sys_path_app_folder", "/download/");
        PreferencesUtils.putString(this, "apk", "doctor");
    }
}
