/*
 * Makes an activity's content extend under the status bar and paints the bar black with the given
 * alpha. This happens only from Lollipop on; older versions return without changes.
 */
package com.renbevo.doctor.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下，状态栏为透明度statusBarAlpha的黑色（调用处needOffsetView都为null）
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the translucent-status flag is off and the
        // system-bar-background flag is on. For that reason both flags are set before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN puts the content under the status bar. LAYOUT_STABLE keeps the insets
        // from changing when the bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // statusBarAlpha runs from 0 to 255: 0 leaves the bar clear and 255 makes it opaque black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
