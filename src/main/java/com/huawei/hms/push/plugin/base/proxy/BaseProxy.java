/*
 * Base for push proxies; subclasses supply doGetToken, doDeleteToken and getHardware. Subject ids
 * are tracked in the ProxyInfoStore singleton. getToken writes to it, and the delete methods clear
 * it along with cached tokens and token signatures. Topic calls return a PendingTask that
 * TopicSubscribeHelper settles later, while turnOn and turnOff complete at once. Each
 * network-dependent method first treats a network type of 0 as offline.
 */
package com.huawei.hms.push.plugin.base.proxy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.aaid.plugin.PushProxy;
import com.huawei.hms.aaid.utils.BaseUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.plugin.base.AppInfoProvider;
import com.huawei.hms.push.plugin.base.TopicSubscribeHelper;
import com.huawei.hms.push.plugin.base.ProxyInfoStore;
import com.huawei.hms.push.plugin.base.utils.CommFun;
import com.huawei.hms.push.plugin.base.utils.ProxyUtil;
import com.huawei.hms.push.utils.PluginUtil;
import com.huawei.hms.push.utils.PushBiUtil;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PendingTask;
import unnamed.PendingTaskSource;

public abstract class BaseProxy implements PushProxy {

    public static boolean isProxyInitEnabled(Context context) {
        return CommFun.getBoolMeta(context, "push_kit_proxy_init_enabled");
    }

    public abstract void doGetToken(Context context) throws ApiException;

    public abstract void doDeleteToken(Context context) throws ApiException;

    public abstract String getHardware();

    /**
     * Builds a task that has already succeeded with a null result, for calls that have nothing to
     * do.
     */
    public final PendingTask<Void> createCompletedTask() {
        PendingTaskSource<Void> taskSource = new PendingTaskSource<>();
        taskSource.setResult(null);
        return taskSource.getTask();
    }

    @Override
    public JSONObject getPlatform() {
        // Returns null if any put fails. The object is sent as topic_platform in topic request
        // bodies.
        try {
            JSONObject platform = new JSONObject();
            platform.put("hardware", getHardware());
            platform.put("model", Build.MODEL);
            platform.put("os", "android");
            platform.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            return platform;
        } catch (JSONException e) {
            HMSLog.e("BaseProxy", "Json Exception occurred.");
            return null;
        }
    }

    @Override
    public void deleteAllToken(Context context) throws ApiException {
        // An empty store means there is nothing to delete, so this returns before the network
        // check and works offline.
        if (ProxyInfoStore.getInstance(context).hasNoEntries()) {
            HMSLog.i("BaseProxy", "No third token, return.");
            return;
        }
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, delete all token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }
        // A failure from the subclass delete is only logged, so the cancel call and the local
        // cleanup below still run.
        try {
            doDeleteToken(context);
        } catch (ApiException e) {
            HMSLog.e("BaseProxy", "Delete third token has an exception, msg: " + e.getMessage());
        }
        try {
            ProxyUtil.asyncCallTokenCancel(context, null);
        } finally {
            BaseUtils.deleteAllTokenCache(context);
            ProxyInfoStore.getInstance(context).clear();
        }
    }

    public final void reportError(Context context, String apiName, String subjectId, ErrorEnum errorEnum, PendingTaskSource<Void> taskSource) {
        taskSource.setException(errorEnum.toApiException());
        PushBiUtil.reportExit(context, apiName, subjectId, errorEnum.getExternalCode());
    }

    @Override
    public void getToken(Context context, String subjectId, String scope) throws ApiException {
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, get token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }
        HmsInstanceId.getInstance(context).getId();
        PluginUtil.onAppOpened(context, null, null, AppInfoProvider.getInfo(context));
        // An empty subject falls back to the app's package name, so the default subject is
        // recorded under that key.
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = context.getPackageName();
        }
        // The status is written before doGetToken, so the subject stays stored with status 0 even
        // if the subclass call then throws.
        ProxyInfoStore.getInstance(context).putStatus(subjectId, 0);
        doGetToken(context);
    }

    @Override
    public void deleteToken(Context context, String subjectId, String scope) throws ApiException {
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, delete token failed");
            throw ErrorEnum.ERROR_NO_NETWORK.toApiException();
        }
        // An empty subject deletes every token; deleteAllToken checks the network again.
        if (TextUtils.isEmpty(subjectId)) {
            deleteAllToken(context);
            return;
        }
        // Only subjects recorded by getToken can be deleted one at a time; unknown ones fail with
        // ERROR_NO_TOKEN.
        if (!ProxyInfoStore.getInstance(context).containsKey(subjectId)) {
            throw ErrorEnum.ERROR_NO_TOKEN.toApiException();
        }
        try {
            ProxyUtil.asyncCallTokenCancel(context, subjectId);
        } finally {
            ProxyInfoStore.getInstance(context).removeKey(subjectId);
            BaseUtils.delLocalToken(context, subjectId);
            BaseUtils.deleteCacheData(context, "token_sign|" + subjectId);
        }
    }

    @Override
    public PendingTask<Void> subscribe(Context context, String topic, String subjectId) {
        // When offline, the task is failed immediately and returned already settled. Otherwise it
        // stays pending until the background request finishes.
        PendingTaskSource<Void> taskSource = new PendingTaskSource<>();
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, topic subscribe failed");
            reportError(context, "push.subscribe", subjectId, ErrorEnum.ERROR_NO_NETWORK, taskSource);
        } else {
            TopicSubscribeHelper.startTask(context, topic, "sub", subjectId, taskSource);
        }
        return taskSource.getTask();
    }

    @Override
    public PendingTask<Void> unsubscribe(Context context, String topic, String subjectId) {
        PendingTaskSource<Void> taskSource = new PendingTaskSource<>();
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, topic subscribe failed");
            reportError(context, "push.subscribe", subjectId, ErrorEnum.ERROR_NO_NETWORK, taskSource);
        } else {
            TopicSubscribeHelper.startTask(context, topic, "un_sub", subjectId, taskSource);
        }
        return taskSource.getTask();
    }

    /**
     * Both switches do nothing and succeed immediately.
     */
    @Override
    public PendingTask<Void> turnOn(Context context, String subjectId) {
        return createCompletedTask();
    }

    @Override
    public PendingTask<Void> turnOff(Context context, String subjectId) {
        return createCompletedTask();
    }

}
