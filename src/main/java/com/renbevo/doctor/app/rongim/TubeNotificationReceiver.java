/*
 * Receives push notification callbacks from the push library and only logs the push content, both
 * when a notification arrives and when it is tapped.
 */
package com.renbevo.doctor.app.rongim;

import android.content.Context;

import com.renbevo.doctor.app.utils.LoggerUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class TubeNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // 消息到达回调
        LoggerUtil.logger("TubeNotification::onNotificationMessageArrived::" + pushNotificationMessage.getPushContent());
        // Returns false after logging; nothing else is done on arrival.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // 通知栏点击事件
        LoggerUtil.logger("TubeNotification::onNotificationMessageClicked::" + pushNotificationMessage.getPushContent());
        // As on arrival, the tap is only logged and false is returned.
        return false;
    }

}
