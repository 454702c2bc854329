package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

/**
 * get app name Utils.
 *
 */
public class AppNameUtil {

    /**
     * get app name.
     *
     * @param pkgName app package name
     * @return app name
     */
    public static String getAppName(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        String appName;
        if (pkgName.equals("com.huawei.deveco.crowdtest")) {
            appName = ResourceUtils.getStringById(R.string.smart_test_name);
        } else {
            appName = ResourceUtils.getStringById(R.string.member_center_name);
        }
        return appName;
    }
}
