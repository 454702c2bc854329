/*
 * Receives HMS messaging callbacks and hands the useful ones to the PushManager singleton:
 * non-empty message data goes to dispatchMessage and non-empty tokens go to dispatchNewToken. Sent
 * confirmations, send errors and token errors are only logged.
 */
package com.huawei.cloudtwopizza.storm.middleware.push;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.LogManager;
import unnamed.StringUtils;

/**
 * PushService
 */
public class PushService extends HmsMessageService {
    /**
     * TAG
     */
    private static final String TAG = PushService.class.getName();

    /**
     * onMessageReceived
     *
     * @param message RemoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A null message or empty data is logged and dropped, so PushManager never sees it.
        if (message == null || StringUtils.isEmpty(message.getData())) {
            LogManager.warn(TAG,
                    "onReceive: RemoteMessage is null or RemoteMessage.getData() is null");
        } else {
            PushManager.getInstance().dispatchMessage(message.getData());
        }
    }

    /**
     * onMessageSent
     *
     * @param msgId message id
     */
    @Override
    public void onMessageSent(String msgId) {
        LogManager.info(TAG, "onMessageSent: ");
    }

    /**
     * onNewToken
     *
     * @param token The refreshed push token
     */
    @Override
    public void onNewToken(String token) {
        // Delegates with null extras so both token callbacks share one path.
        onNewToken(token, null);
    }

    /**
     * onNewToken
     *
     * @param token The refreshed push token
     * @param extras Token with attribution data
     */
    @Override
    public void onNewToken(String token, Bundle extras) {
        // Wrapping the extras once lets both the dispatch and the proxy_type read below use the
        // same bundle.
        SafeBundle safeBundle = new SafeBundle(extras);
        if (StringUtils.isNotEmpty(token)) {
            PushManager.getInstance().dispatchNewToken(token, safeBundle);
        } else {
            LogManager.verbose(TAG, "Push token is empty.");
        }

        // Only whether the token is empty is logged, together with the proxy type from the extras,
        // not the token itself.
        String proxyType = safeBundle.getString("proxy_type");
        LogManager.info(TAG, "onSubjectToken called, token: token is empty ="
                + StringUtils.isEmpty(token) + ",proxyType:" + proxyType);
    }

    /**
     * onSendError
     *
     * @param msgId message id
     * @param exception Exception
     */
    @Override
    public void onSendError(String msgId, Exception exception) {
        LogManager.error(TAG, "onSendError: " + msgId, exception);
    }

    /**
     * onTokenError
     *
     * @param e Exception
     */
    @Override
    public void onTokenError(Exception e) {
        // Base handling runs before the error is logged.
        super.onTokenError(e);
        LogManager.error(TAG, "onTokenError: ", e);
    }
}
