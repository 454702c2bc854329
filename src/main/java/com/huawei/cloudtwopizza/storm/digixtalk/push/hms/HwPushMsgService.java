/*
 * Receives callbacks from the HMS push service and passes new messages and new tokens on to
 * PushMessageReceiver as explicit broadcasts that require a permission. Both broadcasts put their
 * payload under the "push_data" extra and differ only in their action, which the receiver switches
 * on. Sent-message and send-error callbacks are only logged, and deleted-message notices are
 * ignored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.push.hms;

import android.content.ComponentName;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HwPushMsgService extends HmsMessageService {

    private static final String logTag = HwPushMsgService.class.getName();

    @Override
    public void onDeletedMessages() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger2.getInstance().info(logTag, "onMessageReceived: ");
        Intent intent = new Intent();
        intent.setAction("com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE");
        // Naming the component makes the broadcast explicit, so it is delivered only to
        // PushMessageReceiver and not to any receiver matching the action.
        intent.setComponent(new ComponentName(this, PushMessageReceiver.class));
        intent.putExtra("push_data", remoteMessage);
        // Receivers must hold this permission to be delivered the broadcast.
        sendBroadcast(intent, "com.huawei.cloudtwopizza.storm.digixtalk.permission.PUSH_MESSAGE");
    }

    @Override
    public void onMessageSent(String s) {
        Logger2.getInstance().info(logTag, "onMessageSent: ");
    }

    @Override
    public void onSendError(String s, Exception e) {
        Logger2.getInstance().error(logTag, "onSendError: " + s, e);
    }

    @Override
    public void onNewToken(String token) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE_NEW_TOKEN");
        intent.setComponent(new ComponentName(this, PushMessageReceiver.class));
        // The token goes in as a String extra under the same key, and the receiver reads it back
        // as a String for this action.
        intent.putExtra("push_data", token);
        sendBroadcast(intent, "com.huawei.cloudtwopizza.storm.digixtalk.permission.PUSH_MESSAGE");
    }
}
