/*
 * Helpers shared by the push plugin that map a server return code to an ErrorEnum, build the
 * device segmentation JSON sent with topic requests, and log the app's configured project
 * identifiers. Every method is static and no state is kept.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.push.plugin.base.utils.CommFun;
import com.huawei.hms.support.log.HMSLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFun {

    /**
     * Codes 1, 3, 6, 8 and 9 each map to their own error. Any other code, including 0, falls
     * through to ERROR_PUSH_SERVER. For example, 6 yields ERROR_NOT_ALLOW_CROSS_APPLY.
     */
    public static ErrorEnum toErrorEnum(int retCode) {
        return retCode != 1 ? retCode != 3 ? retCode != 6 ? retCode != 8 ? retCode != 9 ? ErrorEnum.ERROR_PUSH_SERVER : ErrorEnum.ERROR_MULTISENDER_NO_RIGHT : ErrorEnum.ERROR_INVALID_PARAMETERS : ErrorEnum.ERROR_NOT_ALLOW_CROSS_APPLY : ErrorEnum.ERROR_TOKEN_DECRYPT : ErrorEnum.ERROR_NO_RIGHT;
    }

    /**
     * If any put fails, this returns null rather than a partial object, so callers must accept a
     * missing segmentation.
     */
    public static JSONObject buildSegmentation(Context context) {
        JSONObject segmentation = new JSONObject();
        try {
            segmentation.put("hms_version", CommFun.getHmsVersionName(context));
            segmentation.put("lang", Locale.getDefault().getLanguage());
            segmentation.put("region", SystemUtils.getLocalCountry());
            segmentation.put("phone_type", SystemUtils.getSystemProperties("ro.logsystem.usertype", ""));
            // agent_version is always sent as an empty string, while nc_version is read from the
            // version of a separate installed package.
            segmentation.put("agent_version", "");
            segmentation.put("nc_version", CommFun.getAppVersionName(context, "com.huawei.android.pushagent"));
            return segmentation;
        } catch (JSONException e) {
            HMSLog.e("BaseFun", "Build segmentation exception.");
            return null;
        }
    }

    public static void logProjectInfo(Context context, String subjectId) {
        AGConnectOptions options = AGConnectServicesConfig.fromContext(context);
        HMSLog.i("BaseFun", "project_id:" + options.getString("client/project_id") + ",app_id:" + options.getString("client/app_id") + ",package_name:" + options.getString("client/package_name") + ",subjectId:" + subjectId + ",current-user:" + MultiUserUtil.getUserId());
    }

}
