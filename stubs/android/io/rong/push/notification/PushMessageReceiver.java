// Stand-in for RongCloud push PushMessageReceiver: hands the broadcast's PushNotificationMessage
// (extra "message") to onNotificationMessageArrived.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onNotificationMessageClicked is never called in this stub; RongCloud calls it when a
        // notification is tapped.
        Serializable message = intent.getSerializableExtra("message");
        if (message instanceof PushNotificationMessage)
            onNotificationMessageArrived(context, (PushNotificationMessage) message);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
