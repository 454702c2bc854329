/*
 * Singleton front for push messaging over HMS, with optional Xiaomi, vivo and OPPO channels chosen
 * by the device manufacturer. getPushToken stores the listener, then on a pool thread runs the
 * one-time channel setup and fetches a token. It then starts a MESSAGING_EVENT service intent in
 * the app's own package with the token or an error code. PushService forwards received messages
 * and new tokens through dispatchMessage and dispatchNewToken to that same stored listener, so
 * nothing is delivered until getPushToken has been called. Turning push on or off and deleting the
 * token go to the HMS client directly, and each returns early when no application context is
 * available.
 */
package com.huawei.cloudtwopizza.storm.middleware.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.plugin.base.proxy.Reporter;
import com.huawei.hms.push.plugin.oppo.OPushProxy;
import com.huawei.hms.push.plugin.oppo.OPushSettings;
import com.huawei.hms.push.plugin.vivo.VPushProxy;
import com.huawei.hms.push.plugin.xiaomi.MiPushProxy;
import com.huawei.hms.push.plugin.xiaomi.MiPushSettings;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.vivo.push.sdk.service.CommandClientService;
import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.LogManager;
import unnamed.PushConfig;
import unnamed.PushServiceRegistry;
import unnamed.PushTaskCallback;
import unnamed.RequestType;
import unnamed.StringUtils;

/**
 * PushManager
 *
 */
public class PushManager {
    /**
     * singleton instance
     */
    private static final PushManager instance = new PushManager();

    /**
     * whether the third party push channels are initialized
     */
    private boolean initialized = false;

    /**
     * callback
     */
    private PushMessageListener callback;

    /**
     * PushManager
     */
    private PushManager() {
    }

    /**
     * Disables the named component without killing the process; classes that are neither a Service
     * nor a BroadcastReceiver are ignored.
     */
    private void disableComponent(Context context, Class<?> componentName) {
        if (Service.class.isAssignableFrom(componentName) || BroadcastReceiver.class
                .isAssignableFrom(componentName)) {
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, componentName),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Xiaomi setup runs only when both the app id and key from the config are non-empty; otherwise
     * nothing is set.
     */
    private void initMiPush(Context context, String miAppId, String miAppKey) {
        if (StringUtils.isEmpty(miAppId) || StringUtils.isEmpty(miAppKey)) {
            return;
        }

        // 小米init
        MiPushSettings.setAppId(context, miAppId);
        MiPushSettings.setAppKey(context, miAppKey);
        MiPushProxy.init(context);
    }

    /**
     * OPPO setup likewise needs all three of app id, key and secret to be non-empty.
     */
    private void initOPush(Context context, String oAppId, String oAppKey, String oAppSecret) {
        if (StringUtils.isEmpty(oAppId) || StringUtils.isEmpty(oAppKey)
                || StringUtils.isEmpty(oAppSecret)) {
            return;
        }
        // OPPO init
        OPushSettings.setAppId(context, oAppId);
        OPushSettings.setAppKey(context, oAppKey);
        OPushSettings.setAppSecret(context, oAppSecret);
        OPushProxy.init(context);
    }

    private void initPushChannels(Context context) {
        if (context == null) {
            return;
        }
        // The push settings come from a registry keyed by request type; a missing entry stops all
        // channel setup.
        PushConfig config = (PushConfig) PushServiceRegistry.get(RequestType.PUSH);
        if (config == null) {
            LogManager.verbose("PushManager", "Push config error.");
            return;
        }

        // 根据需要init 第三方push channel
        try {
            // 是否开启XIAOMI push
            if (StringUtils.equalsIgnoreCaseNullSafe("xiaomi", Build.MANUFACTURER)) {
                initMiPush(context, config.getMiAppId(), config.getMiAppKey());
            } else {
                // On non-Xiaomi devices the Xiaomi receiver and message handler are switched off;
                // OPPO has no such branch, so its components stay as declared.
                disableComponent(context, NetworkStatusReceiver.class);
                disableComponent(context, PushMessageHandler.class);
            }

            // 是否开启vivo push
            if (StringUtils.equalsIgnoreCaseNullSafe("vivo", Build.MANUFACTURER)) {
                VPushProxy.init(context);
            } else {
                disableComponent(context, CommandClientService.class);
            }

            // 是否开启oppo push
            if (StringUtils.equalsIgnoreCaseNullSafe("oppo", Build.MANUFACTURER)) {
                initOPush(context, config.getOppoAppId(), config.getOppoAppKey(), config.getOppoAppSecret());
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from any step ends the try block, so channels after the
            // failing one are left unset.
            LogManager.verbose("PushManager", "Third party push config error.");
        }
    }

    /**
     * Synchronized so concurrent token requests run channel setup once; initialized is set even
     * when setup returned early for a null context or missing config, so it is not retried.
     */
    private synchronized void initOnce() {
        if (initialized) {
            return;
        }

        initPushChannels(AppContext.getContext());

        initialized = true;
    }

    /**
     * getInstance
     *
     * @return PushManager
     */
    public static PushManager getInstance() {
        return instance;
    }

    /**
     * deleteToken
     *
     */
    public void deleteToken() {
        final Context context = AppContext.getContext();
        if (context == null) {
            LogManager.warn("PushManager", "deleteToken:context is null");
            return;
        }
        // The HMS deleteToken call runs on the emergency pool rather than on the caller's thread;
        // failures are only logged and not reported back.
        Runnable runnable = () -> {
            try {
                HmsInstanceId.getInstance(context).deleteToken("", "HCM");
            } catch (ApiException ex) {
                LogManager.error("PushManager", "deleteToken failed.", ex);
            }
        };

        ThreadPoolUtil.submitEmergency(runnable);
    }

    /**
     * reportMessageClicked
     *
     * @param intent Intent
     */
    public void reportMessageClicked(Intent intent) {
        Context context = AppContext.getContext();
        if (context == null || intent == null) {
            LogManager.verbose("PushManager", "Report error by context or intent null.");
            return;
        }

        // Either extra may be absent, in which case null is passed on to the click report.
        String msgId = intent.getStringExtra("msgId");
        String analyticInfo = intent.getStringExtra("analyticInfo");
        Reporter.onMsgClickedReport(context, msgId, analyticInfo);
    }

    /**
     * getPushToken
     *
     * @param callback PushMessageListener
     */
    public void getPushToken(PushMessageListener callback) {
        // Replaces any earlier listener; the same field is read by dispatchMessage and
        // dispatchNewToken for all later pushes.
        this.callback = callback;

        Runnable runnable = () -> {
            // 获取context
            Context context = AppContext.getContext();
            // With no context the task ends here: no token request and no intent.
            if (context == null) {
                LogManager.warn("PushManager", "getPushToken:context is null");
                return;
            }

            Intent intent = new Intent();
            try {
                this.initOnce();

                // 建议该操作做异步处理
                String token = HmsInstanceId.getInstance(context).getToken("", "HCM");
                intent.putExtra("device_token", token);
                intent.putExtra("error", ErrorEnum.SUCCESS.getInternalCode());
            } catch (ApiException ex) {
                LogManager.error("PushManager", "get token failed", ex);
                // On failure the intent carries only the error code, with no device_token extra.
                intent.putExtra("error", ErrorEnum.ERROR_NO_CONNECTION_ID.getInternalCode());
            } finally {
                // Runs in finally so a service intent is started after both success and
                // ApiException; it is limited to this app's package and tags the message as a new
                // token, with the device manufacturer as proxy type.
                intent.setPackage(AppUtils.getAppPackage());
                intent.setAction("com.huawei.push.action.MESSAGING_EVENT");
                intent.putExtra("message_type", "new_token");
                intent.putExtra("message_proxy_type", Build.MANUFACTURER);

                context.startService(intent);
            }
        };

        ThreadPoolUtil.submitNormal(runnable);
    }

    /**
     * turnOffPush
     *
     * @param turnOffPushCallback 回调
     */
    public void turnOffPush(PushTaskCallback turnOffPushCallback) {
        Context context = AppContext.getContext();
        if (context == null) {
            LogManager.warn("PushManager", "turnOffPush:context is null");
            return;
        }

        // 关闭push
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener((OnCompleteListener<Void>) task -> {
            // The task result is reported as a success flag; a null callback is tolerated, but
            // with no context the callback is never called.
            if (turnOffPushCallback != null) {
                turnOffPushCallback.onResult(task.isSuccessful());
            }
        });
    }

    /**
     * dispatchMessage
     *
     * @param msg push message
     */
    void dispatchMessage(String msg) {
        // Messages that arrive before getPushToken has set a listener, or that have empty text,
        // are dropped after a log entry.
        if (StringUtils.isEmpty(msg) || callback == null) {
            LogManager.verbose("PushManager", "msg is empty or callback is null.");
            return;
        }
        // 获取消息
        this.callback.onMessage(msg);
    }

    /**
     * dispatchNewToken
     *
     * @param token push token
     * @param extras Token with attribution data
     */
    void dispatchNewToken(String token, SafeBundle extras) {
        // Unlike dispatchMessage, the token is not checked here; PushService only calls this with
        // a non-empty token.
        if (this.callback != null) {
            this.callback.onNewToken(token, extras);
        }
    }

    /**
     * turnOnPush
     *
     * @param turnOnPushCallback 回调
     */
    public void turnOnPush(PushTaskCallback turnOnPushCallback) {
        Context context = AppContext.getContext();
        if (context == null) {
            LogManager.warn("PushManager", "turnOnPush:context is null");
            return;
        }
        // 开启push
        HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener((OnCompleteListener<Void>) task -> {
            if (turnOnPushCallback != null) {
                turnOnPushCallback.onResult(task.isSuccessful());
            }
        });
    }
}
