/*
 * Takes callbacks from the HMS push service and relays two of them to PushMessageReceiver as
 * broadcasts. An incoming message and a new token each go out with their own action, under the
 * extra key push_data, and with the same permission string. The receiver tells them apart only by
 * action. Send results and send errors are only logged.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.push;

import android.content.ComponentName;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.log.AppLogger;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HwPushMsgService extends HmsMessageService {
    private static final String TAG = HwPushMsgService.class.getName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.getInstance().debug(TAG, "onMessageReceived: ");
        Intent msgIntent = new Intent();
        msgIntent.setAction("com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE");
        // The explicit component limits delivery to PushMessageReceiver, and the permission
        // argument also requires the receiver to hold that permission.
        msgIntent.setComponent(new ComponentName(this, PushMessageReceiver.class));
        // RemoteMessage travels as a Parcelable, matching getParcelableExtra on the receiving
        // side.
        msgIntent.putExtra("push_data", remoteMessage);
        sendBroadcast(msgIntent, "com.huawei.cloudtwopizza.storm.digixtalk.permission.PUSH_MESSAGE");
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String s) {
        AppLogger.getInstance().debug(TAG, "onMessageSent: ");
    }

    @Override
    public void onSendError(String s, Exception e) {
        AppLogger.getInstance().error(TAG, "onSendError: " + s, e);
    }

    @Override
    public void onNewToken(String s) {
        Intent tokenIntent = new Intent();
        tokenIntent.setAction("com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE_NEW_TOKEN");
        tokenIntent.setComponent(new ComponentName(this, PushMessageReceiver.class));
        // The token goes under the same push_data key but as a String, read back with
        // getStringExtra.
        tokenIntent.putExtra("push_data", s);
        sendBroadcast(tokenIntent, "com.huawei.cloudtwopizza.storm.digixtalk.permission.PUSH_MESSAGE");
    }
}
