/*
 * Static helpers shared by many screens: a login check read from stored preferences, a redirect to
 * the login screen, the RongIM customer-service chat, clearing all notifications, a two-button
 * confirm dialog and a date picker. None of them keep state; login state lives only in the
 * "DOCTOR_ID" and "LOGIN_TOKEN" preferences, and the notification helper relies on InitApp having
 * set its static Context first.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.api.Constants;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StringUtil;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 公共跳转与对话框
 */
public class IntentAction {

    //是否已登录
    public static boolean checkUserLogin(Context context) {
        // Both parts must hold: an id of 0 or a negative id, or a blank token, means logged out
        // even when the other value is present.
        return PreferencesUtils.getInt(context, "DOCTOR_ID") > 0
                && !StringUtil.isBlank(PreferencesUtils.getString(context, "LOGIN_TOKEN"));
    }

    //未登录则去登录
    public static boolean checkUserToLogin(Context context) {
        if (checkUserLogin(context)) {
            return true;
        }
        // Starts the login screen itself and returns false, so callers only need to stop their own
        // action when the result is false.
        DoctorLoginActivity.launch(true);
        return false;
    }

    //联系客服
    public static void startCustomerService(Context context) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE,
                Constants.CUSTOMER_SERVICE_ID, "在线客服", new Bundle());
    }

    //清除通知栏
    public static void cancelAllNotification() {
        NotificationManager manager = (NotificationManager) InitApp.AppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    //确认对话框
    public static void showChoiceMaterialDialog(Context context, String title, String content,
                                                String positiveText, String negativeText,
                                                MaterialDialog.SingleButtonCallback onPositive,
                                                MaterialDialog.SingleButtonCallback onNegative) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .show();
    }

    //选择日期，msg.obj为yyyy-MM-dd，month从1开始
    public static void showDatePicker(Activity activity, final Handler handler, int year, int month) {
        // The chosen date is not returned; it arrives later as a Message on the given Handler, so
        // the caller reads msg.obj in its handleMessage.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                Message msg = handler.obtainMessage();
                // DatePicker months are 0-based, so one is added back; Locale.CHINA keeps the
                // digits ASCII, e.g. day 9 of the third month gives "yyyy-03-09" with the chosen
                // year.
                msg.obj = String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d);
                handler.sendMessage(msg);
            }
        }, year, month - 1, 1).show();
    }
}
