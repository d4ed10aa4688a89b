// Stand-in for RongCloud IMKit RongIM: keeps the connection state and opens the app's conversation
// screen through the kit's rong://<package>/conversation/<type> Uri. No message exchange.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static String connectedToken;
    private boolean newComingMessageIcon, unreadMessageIcon;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: onTokenIncorrect for a blank token, else onSuccess. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // Every non-blank token succeeds here without any server check, so onError is never
        // called, unlike RongCloud.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.trim().isEmpty()) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                connectedToken = token;
                // RongCloud passes the signed-in user's id to onSuccess; this stub passes the
                // token in its place.
                if (callback != null) callback.onSuccess(token);
            }
        });
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    public void logout() {
        connectedToken = null;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
