/*
 * Handles the two broadcasts sent by HwPushMsgService and ignores any other action. A new-token
 * broadcast stores a non-empty token through PushTokenStore. A message broadcast goes from
 * onReceiveMsg to parsePushData, which pulls the entity JSON out of the RemoteMessage data, and
 * then to dispatchMessage. dispatchMessage fills in the user id and posts a MessageEvent through
 * AppCacheManager.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.push.hms;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.cloudtwopizza.storm.digixtalk.account.util.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppCacheManager;
import com.huawei.cloudtwopizza.storm.digixtalk.account.manager.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.token.PushTokenStore;
import com.huawei.cloudtwopizza.storm.digixtalk.event.MessageEvent;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends SafeBroadcastReceiver {
    private static final String logTag = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceiveMsg(Context context, Intent intent) {

        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // A missing or empty action ends handling here, and unknown actions reach the default
        // branch and do nothing.
        if (action == null || TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE_NEW_TOKEN":
                Logger2.getInstance().info(logTag, "NEW_TOKEN_ACTION ");
                String token = safeIntent.getStringExtra("push_data");
                // An empty or missing token is not saved.
                if (!TextUtils.isEmpty(token)) {
                    PushTokenStore.save(token, "1");
                }
                break;
            case "com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE":
                Logger2.getInstance().info(logTag, "MESSAGE_ACTION");
                RemoteMessage msg = safeIntent.getParcelableExtra("push_data");
                // Messages with no data payload are dropped before any JSON parsing.
                if (msg == null || TextUtils.isEmpty(msg.getData())) {
                    Logger2.getInstance().warn(logTag, "onReceive: RemoteMessage is null or RemoteMessage.getData() is null");
                    return;
                }
                parsePushData(msg);
                break;
            default:
                break;
        }
    }

    private void parsePushData(RemoteMessage msg) {
        // Parsing runs only when AccountUtils.shouldSkipPush returns false; otherwise the message
        // is dropped without logging.
        if (!AccountUtils.shouldSkipPush()) {
            try {
                JSONObject object = new JSONObject(msg.getData());
                String json = null;
                // The payload is either nested as msgContent.data.data or given directly as data
                if (object.has("msgContent")) {
                    JSONObject msgContentJSON = object.getJSONObject("msgContent");
                    // getString throws JSONException when msgContent has no "data" key, and the
                    // catch below logs it. In the nested form, the value is itself a JSON string,
                    // as in {"msgContent":{"data":"{\"data\":{...}}"}}, so it is parsed a second
                    // time.
                    String msgContent = msgContentJSON.getString("data");
                    JSONObject content = new JSONObject(msgContent);
                    json = content.optString("data");
                } else {
                    // optString returns an empty string when "data" is absent, and Gson turns
                    // empty input into null, which dispatchMessage then logs as a warning.
                    json = object.optString("data");
                }
                dispatchMessage(new Gson().fromJson(json, MessageEntity.class));
            } catch (JSONException e) {
                Logger2.getInstance().error(logTag, "JSONException", e);
            } catch (JsonParseException e) {
                Logger2.getInstance().error(logTag, "JsonParseException", e);
            }
        }
    }

    private void dispatchMessage(MessageEntity messageEntity) {
        if (messageEntity == null) {
            Logger2.getInstance().warn(logTag, "MessageEntity is null");
            return;
        }
        AccountEntity accountEntity = AccountManager.getInstance().getCurrentAccount();
        // A user id of "0" is replaced with the signed-in account's id, or with "default" when no
        // account is current. Any other id passes through unchanged.
        if ("0".equals(messageEntity.getUserId())) {
            if(accountEntity==null){
                messageEntity.setUserId("default");
            }else{
                messageEntity.setUserId(accountEntity.getUserId());
            }
        }
        AppCacheManager.getInstance().post(new MessageEvent(messageEntity));
    }
}
