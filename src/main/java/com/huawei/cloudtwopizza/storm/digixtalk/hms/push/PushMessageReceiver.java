/*
 * Handles the two broadcasts sent by HwPushMsgService. A push message is parsed from one of two
 * JSON shapes into a MessageEntity. When an account is present, the message is saved as an unread
 * row by a task handed to w.getInstance().execute, unless a row with the same user id, type and
 * object id already exists. A new token is stored through b.getInstance() and then reported, with
 * polling until both an account and a push token are available. The static retryCount is shared by
 * the polling loop and the report-failure callback, so both draw on one budget of five.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.digixtalk.common.d.b;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.g.w;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.token.PushToken;
import com.huawei.cloudtwopizza.storm.digixtalk.main.presenter.PushTokenPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.foundation.log.AppLogger;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.hms.push.RemoteMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * Starts at 0 and returns to 0 after a successful report or once the budget of five is used
     * up.
     */
    private static int retryCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // Null and empty actions are both ignored; unknown actions fall through to the default
        // branch.
        if (action == null || TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE":
                AppLogger.getInstance().debug(TAG, "MESSAGE_ACTION");
                RemoteMessage message = safeIntent.getParcelableExtra("push_data");
                // A missing parcel and an empty data string both stop here, before any JSON
                // parsing.
                if (message == null || TextUtils.isEmpty(message.getData())) {
                    AppLogger.getInstance().error(TAG, "onReceive: RemoteMessage is null or RemoteMessage.getData() is null");
                    return;
                }
                handleRemoteMessage(message);
                break;
            case "com.huawei.cloudtwopizza.storm.digixtalk.action.PUSH_MESSAGE_NEW_TOKEN":
                AppLogger.getInstance().debug(TAG, "NEW_TOKEN_ACTION ");
                String token = safeIntent.getStringExtra("push_data");
                if (!TextUtils.isEmpty(token)) {
                    // Only a non-empty token is stored and reported, and it is stored before the
                    // background report starts.
                    b.getInstance().setPushToken(token);
                    sendPushTokenInBackground();
                }
                break;
            default:
                break;
        }
    }

    private void handleRemoteMessage(RemoteMessage message) {
        try {
            // Two shapes are accepted. Wrapped: {"msgContent":{"data":"{\"data\":\"<message
            // JSON>\"}"}}, where the inner string is parsed again and its data field is taken.
            // Plain: {"data":"<message JSON>"}. Either way the result is a JSON string that Gson
            // maps onto MessageEntity.
            JSONObject jsonObject = new JSONObject(message.getData());
            String pushData;
            if (jsonObject.has("msgContent")) {
                // getJSONObject and getString throw JSONException when a key is absent or of the
                // wrong type; it is caught below and logged, and nothing is saved.
                pushData = jsonObject.getJSONObject("msgContent").getString("data");
                JSONObject data = new JSONObject(pushData);
                pushData = data.optString("data");
            } else {
                // optString yields an empty string when data is missing. Gson returns null for
                // empty input, so dispatchMessage then logs and stops.
                pushData = jsonObject.optString("data");
            }
            MessageEntity messageEntity = new Gson().fromJson(pushData, MessageEntity.class);
            dispatchMessage(messageEntity);
        } catch (JSONException e) {
            AppLogger.getInstance().error(TAG, "JSONException", e);
        }
    }

    private void dispatchMessage(MessageEntity messageEntity) {
        if (messageEntity == null) {
            AppLogger.getInstance().error(TAG, "MessageEntity is null");
            return;
        }
        // Unread rows are keyed by user id, so nothing is saved while no account is present.
        AccountEntity accountEntity = b.getInstance().getAccount();
        if (accountEntity == null) {
            AppLogger.getInstance().error(TAG, "no logined");
            return;
        }
        // The lambda captures the account and message read here, and the save uses these same
        // objects when it runs.
        w.getInstance().execute(() -> saveUnreadMessage(accountEntity, messageEntity));
    }

    private static void saveUnreadMessage(AccountEntity accountEntity, MessageEntity messageEntity) {
        // A row is inserted only when the query for this user id, type and object id finds
        // nothing, so a repeated push for the same object adds no second row.
        if (b.getInstance().getUnreadMessageDao().queryUnreadMessage(accountEntity.getUserId(), messageEntity.getType(), messageEntity.getObjId()) == null) {
            UnreadMessageEntity unreadMessageEntity = new UnreadMessageEntity();
            unreadMessageEntity.setReaded(false);
            // The object id becomes the message id, which is the same value the duplicate check
            // queries by.
            unreadMessageEntity.setMsgId(messageEntity.getObjId());
            unreadMessageEntity.setType(messageEntity.getType());
            unreadMessageEntity.setUserId(accountEntity.getUserId());
            ArrayList<UnreadMessageEntity> list = new ArrayList<>();
            list.add(unreadMessageEntity);
            b.getInstance().getUnreadMessageDao().insertUnreadMessages(list);
        }
    }

    /**
     * The report-failure callback also calls this, so each failed report starts the whole poll
     * again as a new task.
     */
    public static void sendPushTokenInBackground() {
        w.getInstance().execute(PushMessageReceiver::sendPushTokenWithRetry);
    }

    // Waits up to 5 times, 3 s apart, for an account and a push token before reporting the token.
    private static void sendPushTokenWithRetry() {
        // Each pass re-reads the account and the token. With either one missing, retryCount rises
        // by one per 3 s sleep until it reaches 5; the next miss resets it to 0 and leaves. If an
        // earlier failed report already raised the count, fewer waits remain.
        while (true) {
            AccountEntity accountEntity = b.getInstance().getAccount();
            PushToken pushToken = b.getInstance().getPushToken();
            if (pushToken == null || accountEntity == null) {
                try {
                    if (retryCount < 5) {
                        retryCount++;
                        Thread.sleep(3 * 1000);
                    } else {
                        retryCount = 0;
                        break;
                    }
                } catch (InterruptedException e) {
                    AppLogger.getInstance().error(TAG, "sendPushTokenToService", e);
                }
            } else {
                // Shared budget example: two empty polls raise retryCount to 2, and three failed
                // reports raise it to 5, each one starting a new background run. The next failure
                // then resets the count to 0 and stops.
                PushTokenPresenter presenter = new PushTokenPresenter(new EmptyView() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        retryCount = 0;
                    }

                    @Override
                    public void onFail(String code, String message, boolean showError, boolean retry) {
                        if (retryCount < 5) {
                            retryCount++;
                            sendPushTokenInBackground();
                        } else {
                            retryCount = 0;
                        }
                    }
                });
                presenter.reportPushToken(pushToken);
                // The loop leaves right after starting the report, so the outcome is handled only
                // in the callbacks above.
                break;
            }
        }
    }
}
