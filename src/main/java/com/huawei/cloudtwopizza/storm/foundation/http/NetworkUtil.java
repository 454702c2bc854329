/*
 * Turns the device's active network connection into a small integer code: 0 for no usable network,
 * 1 for Wi-Fi, 2, 3 and 4 for the cellular generation named by the subtype cases, and 5 for any
 * other connected subtype. getNetworkType gets the ConnectivityManager from the app context,
 * rejects a missing or unavailable network, and answers Wi-Fi itself. Every other case goes to
 * resolveNetworkType with the state and subtype name. The class keeps no state between calls.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.cloudtwopizza.storm.foundation.log.AppLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppContext;

/**
 * 网络工具类
 */
public class NetworkUtil {

    /**
     * Fallback names, matched ignoring case, for subtype codes that the switch does not list; a
     * match there returns 3.
     */
    private static final String[] threeGNetworkNames = {"TD-SCDMA", "WCDMA", "CDMA2000"};

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public static int getNetworkType() {
        // If the service is not a ConnectivityManager, which includes null, the method skips to
        // the final return 0.
        Object systemService = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                AppLogger.getInstance().info("NetworkUtil", "NetworkType is 0,beacuse NetworkInfo is null");
                return 0;
            }
            if (!activeNetworkInfo.isAvailable()) {
                AppLogger.getInstance().info("NetworkUtil", "NetworkType is 0,beacuse NetworkInfo is not acaliable");
                return 0;
            }
            int type = activeNetworkInfo.getType();
            // Wi-Fi returns 1 only while connected or connecting; a Wi-Fi network in any other
            // state drops through to the cellular classification below.
            if (type == ConnectivityManager.TYPE_WIFI) {
                NetworkInfo.State state = activeNetworkInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        AppLogger.getInstance().info("NetworkUtil", "NetworkType is 1");
                        return 1;
                    }
                }
            }
            // The state is read again here because the Wi-Fi block's variable is scoped to that
            // block.
            NetworkInfo.State state = activeNetworkInfo.getState();
            String subTypeName = activeNetworkInfo.getSubtypeName();
            return resolveNetworkType(activeNetworkInfo, state, subTypeName);
        }
        return 0;
    }

    /**
     * Returns 0 unless the state is CONNECTED or CONNECTING, so a disconnected or suspended
     * cellular network never gets a generation code.
     */
    private static int resolveNetworkType(NetworkInfo activeNetworkInfo, NetworkInfo.State state,
            String subTypeName) {
        if (state != null) {
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                // Sorts the numeric subtype into groups: the 2G-style codes return 2, the
                // UMTS/HSPA/EVDO family returns 3, and LTE returns 4.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信2g
                    case TelephonyManager.NETWORK_TYPE_IDEN: //api<8 : replace by 11
                        AppLogger.getInstance().info("NetworkUtil", "NetworkType is 2");
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD: //api<11 : replace by 14
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: //api<9 : replace by 12
                        AppLogger.getInstance().info("NetworkUtil", "NetworkType is 3");
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE: //api<11 : replace by 13
                        AppLogger.getInstance().info("NetworkUtil", "NetworkType is 4");
                        return 4;
                    default:
                        // For example, an unlisted subtype code whose name is "wcdma" matches the
                        // second entry and returns 3 without logging, while any other name logs
                        // and returns 5.
                        if (subTypeName.equalsIgnoreCase(threeGNetworkNames[0])
                                || subTypeName.equalsIgnoreCase(threeGNetworkNames[1])
                                || subTypeName.equalsIgnoreCase(threeGNetworkNames[2])) {
                            return 3;
                        } else {
                            AppLogger.getInstance()
                                    .info("NetworkUtil", "NetworkType is 5");
                            return 5;
                        }
                }
            }
        }
        AppLogger.getInstance().info("NetworkUtil", "NetworkType is 0,beacuse no NetworkType mate");
        return 0;
    }

    /**
     * Source-retention marker with no members, discarded at compile time, so it has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetworkType {
    }
}
