/*
 * Holds one topic request's inputs. When run, it checks that a local token and a cached token
 * signature exist, builds the URL and body, posts the body and passes the response to
 * TopicSubscribeHelper. Every path settles the callback once, either directly here or inside
 * getUrl when it returns null.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.aaid.utils.BaseUtils;
import com.huawei.hms.support.log.HMSLog;

import unnamed.PendingTaskSource;

public final class TopicSubscribeTask implements Runnable {
    public final Context context;
    public final String action;
    public final String topic;
    public final String subjectId;
    public final PendingTaskSource<Void> callback;

    public TopicSubscribeTask(Context context, String subjectId, PendingTaskSource<Void> callback, String action, String topic) {
        this.context = context;
        this.subjectId = subjectId;
        this.callback = callback;
        this.action = action;
        this.topic = topic;
    }

    @Override
    public void run() {
        String localToken = BaseUtils.getLocalToken(context, null);
        // The signature is read from the key token_sign| with no subject appended, while
        // BaseProxy.deleteToken removes token_sign| followed by the subject id.
        String cacheData = BaseUtils.getCacheData(context, "token_sign|", true);
        if (TextUtils.isEmpty(localToken) || TextUtils.isEmpty(cacheData)) {
            HMSLog.w("TopicSubscribe", "token is empty.");
            TopicSubscribeHelper.notifyError(context, subjectId, ErrorEnum.ERROR_NO_TOKENSIGN, callback);
            return;
        }
        String url = TopicSubscribeHelper.getUrl(context, subjectId, action, callback);
        if (TextUtils.isEmpty(url)) {
            // No report is made here, because buildUrl already failed the callback before
            // returning null.
            return;
        }
        String requestBody = TopicSubscribeHelper.createRequestBody(context, topic, localToken, cacheData);
        if (TextUtils.isEmpty(requestBody)) {
            TopicSubscribeHelper.notifyError(context, subjectId, ErrorEnum.ERROR_BUILD_CONTENT_ERROR, callback);
            return;
        }
        HMSLog.i("TopicSubscribe", "Posting topic request to server...");
        String responseBody = BaseUtils.sendPostRequest(context, url, requestBody, null);
        TopicSubscribeHelper.handleResponse(context, subjectId, responseBody, callback);
    }
}
