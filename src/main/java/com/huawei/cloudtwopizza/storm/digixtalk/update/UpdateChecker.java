/*
 * Starts an update check through one of two back ends and routes the result through one shared
 * callback. checkUpdate uses the Huawei update SDK when DeviceUtil reports a Huawei device and
 * UpdateManager otherwise, and in each case runs either an app check or an OTA check.
 * UpdateCallback implements both listener interfaces, so whichever back end answers, a found
 * update either opens ForceUpdateActivity with the update info as an extra or shows a dialog
 * directly, depending on forceUpdate.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.update;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import unnamed.UpdateListener;
import unnamed.UpdateManager;

/**
 * 检查更新
 */
public class UpdateChecker {

    /**
     * 检查更新
     *
     * @param context     上下文
     * @param isApp       是否应用
     * @param forceUpdate 是否强制更新
     */
    public static void checkUpdate(final Context context, boolean isApp, boolean forceUpdate) {
        // Must run on the main thread; a call from any other thread throws IllegalStateException
        // before anything else is checked.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("on main thread call");
        }

        // A null context returns silently and no check is started.
        if (context == null) {
            return;
        }

        if (DeviceUtil.isHuawei()) {
            if (isApp) {
                UpdateSdkAPI.checkAppUpdate(context.getApplicationContext(), new UpdateCallback(context, forceUpdate), false, false);
            } else {
                UpdateSdkAPI.checkClientOTAUpdate(context.getApplicationContext(), new UpdateCallback(context, forceUpdate), false, 0, false);
            }
        } else {
            if (isApp) {
                UpdateManager.checkAppUpdate(context.getApplicationContext(), new UpdateCallback(context, forceUpdate));
            } else {
                // Unlike the other three branches, the callback here keeps the application context
                // rather than the caller's.
                UpdateManager.checkOtaUpdate(new UpdateCallback(context.getApplicationContext(), forceUpdate));
            }
        }
    }

    /**
     * Keeps the caller's forced-or-optional choice together with the context that is used to start
     * ForceUpdateActivity or to show the dialog.
     */
    private static class UpdateCallback implements CheckUpdateCallBack, UpdateListener {

        private Context context;

        private boolean forceUpdate;

        private UpdateCallback(final Context context, boolean forceUpdate) {
            this.context = context;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onCheckResult(ResponseUpdateEntity entity) {
            // 非华为渠道
            if (!entity.isNeedUpdate()) {
                // 无版本更新信息
                return;
            }

            // Example: with forceUpdate true, the entity travels under the extra key that
            // ForceUpdateActivity reads as a serializable. With false, the dialog is shown here
            // and no activity starts.
            if (forceUpdate) {
                // 跳转强制升级引导页
                Intent intent = new Intent(context, ForceUpdateActivity.class);
                intent.putExtra("update_sdk_new_app_info", entity);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
            } else {
                // 展示版本更新提示
                UpdateManager.showUpdateDialog(context, entity);
            }
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // 华为升级SDK回调
            if (intent != null) {
                SafeIntent safeIntent = new SafeIntent(intent);
                Serializable serializable = safeIntent.getSerializableExtra("updatesdk_update_info");
                // Anything other than an ApkUpgradeInfo under this key, including no value at all,
                // is treated as no update.
                if (!(serializable instanceof ApkUpgradeInfo)) {
                    // 无版本更新信息
                    return;
                }

                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) serializable;
                if (forceUpdate) {
                    // 跳转强制升级引导页
                    Intent intent2 = new Intent(context, ForceUpdateActivity.class);
                    // The cast to Parcelable selects the parcelable putExtra overload, which
                    // matches the getParcelableExtra read in ForceUpdateActivity.
                    intent2.putExtra("hms_update_sdk_new_app_info", (Parcelable) upgradeInfo);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent2);
                } else {
                    // 展示版本更新提示
                    UpdateSdkAPI.showUpdateDialog(context, upgradeInfo, false);
                }
            }
        }

        /**
         * The market and store callbacks from the Huawei SDK have empty bodies, so these errors
         * produce no prompt.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }

}
