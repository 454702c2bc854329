// Stand-in for HMS Push Kit's HmsMessageService: the app's push service, started with action
// com.huawei.push.action.MESSAGING_EVENT. A "new_token" event (extras device_token, error,
// message_proxy_type) becomes onNewToken, or onTokenError without a token; a "received_message"
// event (extra data: the payload) becomes onMessageReceived.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

/**
 * Each start is handled within onStartCommand; the service then stops itself for that startId and
 * returns START_NOT_STICKY, and intents with any other action are ignored.
 */
public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String type = intent.getStringExtra("message_type");
            if ("new_token".equals(type)) {
                String token = intent.getStringExtra("device_token");
                if (TextUtils.isEmpty(token)) {
                    // A missing error extra gives status -1.
                    onTokenError(new ApiException(intent.getIntExtra("error", -1), "no push token"));
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("proxy_type", intent.getStringExtra("message_proxy_type"));
                    onNewToken(token, extras);
                }
            } else if ("received_message".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
        onNewToken(token);
    }

    public void onTokenError(Exception exception) {
    }
}
