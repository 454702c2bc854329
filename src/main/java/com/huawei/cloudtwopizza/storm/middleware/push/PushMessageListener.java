package com.huawei.cloudtwopizza.storm.middleware.push;

import com.huawei.secure.android.common.intent.SafeBundle;

/**
 * PushMessageListener
 */
public interface PushMessageListener {
    /**
     * onMessage
     *
     * @param message String
     */
    void onMessage(String message);

    /**
     * onNewToken
     *
     * @param token String
     * @param extras Token with attribution data
     */
    void onNewToken(String token, SafeBundle extras);
}
