/*
 * Runs topic subscribe and unsubscribe requests for a subject and settles the caller's
 * PendingTaskSource with the result. startTask hands a TopicSubscribeTask to BackgroundExecutor,
 * and that task calls back into buildUrl, buildRequestBody and parseResponse through the thin
 * wrapper methods. Each failure path calls reportError, which both fails the task and reports an
 * exit code under push.subscribe. Because of this, a caller that gets null from buildUrl must not
 * report the error again.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.aaid.plugin.ProxyCenter;
import com.huawei.hms.aaid.utils.BaseUtils;
import com.huawei.hms.push.plugin.base.utils.CommFun;
import com.huawei.hms.push.utils.PushBiUtil;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PendingTaskSource;

public class TopicSubscribeHelper {
    /**
     * Codes 1, 2, 3, 4 and 7 map to specific errors and every other code maps to
     * ERROR_PUSH_SERVER; for example, 3 gives ERROR_TOKENSIGN_VALID. This table maps the same
     * numbers differently from BaseFun.toErrorEnum.
     */
    public static ErrorEnum toErrorEnum(int retCode) {
        return retCode != 1 ? retCode != 2 ? retCode != 3 ? retCode != 4 ? retCode != 7 ? ErrorEnum.ERROR_PUSH_SERVER : ErrorEnum.ERROR_STORAGE_LOCATION_EMPTY : ErrorEnum.ERROR_TOPIC_EXCEED : ErrorEnum.ERROR_TOKENSIGN_VALID : ErrorEnum.ERROR_TOKEN_DECRYPT : ErrorEnum.ERROR_ARGUMENTS_INVALID;
    }

    public static String getUrl(Context context, String subjectId, String action, PendingTaskSource<Void> callback) {
        return buildUrl(context, subjectId, action, callback);
    }

    public static String createRequestBody(Context context, String topic, String token, String tokenSign) {
        return buildRequestBody(context, topic, token, tokenSign);
    }

    public static void notifyError(Context context, String subjectId, ErrorEnum errorEnum, PendingTaskSource<Void> callback) {
        reportError(context, subjectId, errorEnum, callback);
    }

    public static void startTask(Context context, String topic, String action, String subjectId, PendingTaskSource<Void> callback) {
        BackgroundExecutor.execute(new TopicSubscribeTask(context, subjectId, callback, action, topic));
    }

    /**
     * Returns the JSON text, or null if any put fails. TopicSubscribeTask turns a null result into
     * ERROR_BUILD_CONTENT_ERROR.
     */
    public static String buildRequestBody(Context context, String topic, String token, String tokenSign) {
        JSONObject body = new JSONObject();
        try {
            body.put("topic", topic);
            body.put("token", token);
            JSONObject topicScope = new JSONObject();
            // topic_scope is attached before it is filled. The body holds that same object, so the
            // fields added below still appear when the body is serialized.
            body.put("topic_scope", topicScope);
            JSONObject topicSign = new JSONObject();
            topicSign.put("token_sign", tokenSign);
            body.put("topic_sign", topicSign);
            AGConnectOptions options = AGConnectServicesConfig.fromContext(context);
            topicScope.put("project_id", options.getString("client/project_id"));
            topicScope.put("app_id", options.getString("client/app_id"));
            topicScope.put("pkg_name", options.getString("client/package_name"));
            // If the segmentation or the proxy platform comes back null, org.json drops the key
            // instead of writing a null value.
            body.put("topic_segmentation", BaseFun.buildSegmentation(context));
            body.put("topic_platform", ProxyCenter.getProxy().getPlatform());
            return body.toString();
        } catch (JSONException e) {
            HMSLog.e("TopicSubscribe", "Build request content catch JSONException.");
            return null;
        }
    }

    /**
     * Fails the task with the error's ApiException and reports its external code. The report
     * always uses the push.subscribe name, even for an unsubscribe.
     */
    public static void reportError(Context context, String subjectId, ErrorEnum errorEnum, PendingTaskSource<Void> callback) {
        callback.setException(errorEnum.toApiException());
        PushBiUtil.reportExit(context, "push.subscribe", subjectId, errorEnum.getExternalCode());
    }

    public static void handleResponse(Context context, String subjectId, String responseBody, PendingTaskSource<Void> callback) {
        parseResponse(context, subjectId, responseBody, callback);
    }

    /**
     * Requires a configured storage country code and a domain resolved for it. If either is
     * missing, or the action is neither sub nor un_sub, it reports the matching error and returns
     * null. For example, action sub with base X yields X/rest/appdata/v1/topic/subscribe.
     */
    public static String buildUrl(Context context, String subjectId, String action, PendingTaskSource<Void> callback) {
        String url;
        String countryCode = CommFun.getCountryCode(context, "country_code");
        if (TextUtils.isEmpty(countryCode)) {
            HMSLog.w("TopicSubscribe", "app not config data storage region.");
            reportError(context, subjectId, ErrorEnum.ERROR_STORAGE_LOCATION_EMPTY, callback);
            return null;
        }
        String baseUrl = BaseUtils.getBaseUrl(context, "com.huawei.hms.push.proxy", "TOPIC", null, countryCode);
        if (TextUtils.isEmpty(baseUrl)) {
            reportError(context, subjectId, ErrorEnum.ERROR_FETCH_DOMAIN_FAILED, callback);
            HMSLog.w("TopicSubscribe", "get domain from properties failed.");
            return null;
        }
        if (TextUtils.equals(action, "sub")) {
            url = baseUrl + "/rest/appdata/v1/topic/subscribe";
        } else if (TextUtils.equals(action, "un_sub")) {
            url = baseUrl + "/rest/appdata/v1/topic/unsubscribe";
        } else {
            HMSLog.e("TopicSubscribe", "neither sub nor un-sub topic.");
            reportError(context, subjectId, ErrorEnum.ERROR_TOPIC_SEND, callback);
            return null;
        }
        return url;
    }

    /**
     * An empty body, or one that cannot be parsed, fails with ERROR_TOPIC_SEND. Otherwise, ret 0
     * completes the task with null and reports exit code 0, and any other ret is mapped through
     * toErrorEnum.
     */
    public static void parseResponse(Context context, String subjectId, String responseBody, PendingTaskSource<Void> callback) {
        String errorMessage;
        if (TextUtils.isEmpty(responseBody)) {
            HMSLog.e("TopicSubscribe", "Https response is empty.");
            reportError(context, subjectId, ErrorEnum.ERROR_TOPIC_SEND, callback);
            return;
        }
        try {
            JSONObject response = new JSONObject(responseBody);
            // A missing ret defaults to 256. That value is neither 0 nor a mapped code, so it ends
            // as ERROR_PUSH_SERVER.
            int retCode = response.optInt("ret", 256);
            HMSLog.i("TopicSubscribe", "Https response body's ret code: " + retCode + ", error message: " + response.optString("msg"));
            if (retCode == 0) {
                callback.setResult(null);
                PushBiUtil.reportExit(context, "push.subscribe", subjectId, 0);
                return;
            }
            reportError(context, subjectId, toErrorEnum(retCode), callback);
            return;
        } catch (JSONException e) {
            errorMessage = "Has JSONException.";
        } catch (Exception e) {
            errorMessage = "Exception occur.";
        }
        HMSLog.e("TopicSubscribe", errorMessage);
        reportError(context, subjectId, ErrorEnum.ERROR_TOPIC_SEND, callback);
    }
}
