/*
 * Answers storage and reporting policy questions for the analytics framework, chosen by
 * PolicyType. The two-argument decide checks the database file size, whether a connected network
 * with a non-empty type label exists, and whether the profile config and the required parameter
 * are set. The three-argument decide compares a caller-supplied count against a seven-day age or
 * the configured storage limit. Both read the shared AnalyticsCore settings, so that core must be
 * set up before any call. Unlisted types yield true from the first form and false from the second.
 */
package com.huawei.hms.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.hms.analytics.core.log.HiLog;
import com.huawei.hms.analytics.framework.policy.IStoragePolicy;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class StoragePolicyImpl implements IStoragePolicy {

    /**
     * Used only to build the ProfileKey in hasValidParams. It stays null when the no-argument
     * constructor is used.
     */
    protected String appId;

    public StoragePolicyImpl() {

    }

    public StoragePolicyImpl(String appId) {
        this.appId = appId;
    }

    @Override
    public final boolean decide(PolicyType type, String param) {
        switch (type) {
            // Measures the file at the database path. A missing file has length 0, so this case
            // then returns false.
            case STORAGELENGTH:
                // database file larger than 10 MB
                return new File(AnalyticsCore.getInstance().settings.context
                        .getDatabasePath("userEvent.db").getPath()).length() > 10485760L;
            case NETWORK: {
                Context context = AnalyticsCore.getInstance().settings.context;
                // A non-zero result is treated as lacking the permission. networkType then stays
                // empty, so this case returns false.
                int permissionResult = PermissionUtil.checkPermission(context,
                        "android.permission.ACCESS_NETWORK_STATE", android.os.Process.myPid(),
                        android.os.Process.myUid());
                String networkType = "";
                if (permissionResult != 0) {
                    HiLog.w("DeviceToolsKit", "not have network state phone permission!");
                } else {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A missing active network, or one that is not connected, also leaves
                        // networkType empty.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            if (activeNetworkInfo.getType() == 1) {
                                networkType = "WIFI";
                            } else if (activeNetworkInfo.getType() == 0) {
                                // The subtype name is kept as the label unless the subtype number
                                // below maps it to a generation.
                                networkType = activeNetworkInfo.getSubtypeName();
                                HiLog.i("DeviceToolsKit",
                                        "Network getSubtypeName : ".concat(String.valueOf(networkType)));
                                int subtype = activeNetworkInfo.getSubtype();
                                if (subtype != 20) {
                                    switch (subtype) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 7:
                                        case 11:
                                            networkType = "2G";
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 14:
                                        case 15:
                                            networkType = "3G";
                                            break;
                                        case 13:
                                            networkType = "4G";
                                            break;
                                        // Unlisted subtypes keep their own name, except TD-SCDMA,
                                        // WCDMA or CDMA2000 (compared case-insensitively), which
                                        // become 3G. For example, subtype 17 named WCDMA yields
                                        // 3G.
                                        default:
                                            if (!networkType.equalsIgnoreCase("TD-SCDMA")
                                                    && !networkType.equalsIgnoreCase("WCDMA")
                                                    && !networkType.equalsIgnoreCase("CDMA2000")) {
                                                break;
                                            }
                                            networkType = "3G";
                                            break;
                                    }
                                } else {
                                    networkType = "5G";
                                }
                            } else if (activeNetworkInfo.getType() == 16) {
                                networkType = "COMPANION_PROXY";
                                HiLog.i("DeviceToolsKit", "type name = ".concat(networkType));
                            } else if (activeNetworkInfo.getType() != 9) {
                                HiLog.i("DeviceToolsKit", "type name = " + activeNetworkInfo.getType());
                                networkType = "OTHER_NETWORK_TYPE";
                            } else {
                                networkType = "ETHERNET";
                                HiLog.i("DeviceToolsKit", "type name = ".concat(networkType));
                            }
                        }
                    }
                }
                // Returns true for every non-empty label, whatever the connection kind. Only an
                // empty label gives false, and that includes an empty subtype name.
                if (TextUtils.isEmpty(networkType)) {
                    HiLog.w("ReportPolicy", "The network is unavailable.");
                    return false;
                }
                return true;
            }
            case PARAMS:
                return hasValidParams();
            default:
                return true;
        }
    }

    @Override
    public final boolean decide(PolicyType type, String param, long count) {
        switch (type) {
            case STORAGECYCLY:
                // older than seven days
                return (System.currentTimeMillis() - count) > 604800000L;
            case STORAGESIZE:
                // The comparison is inclusive: with a limit of 5000, a count of exactly 5000
                // already returns true.
                return count >= AnalyticsCore.getInstance().settings.storageLimit;
            default:
                return false;
        }
    }

    /**
     * hasValidParams
     * @return true if both the profile config and the required parameter are set
     */
    private boolean hasValidParams() {
        ConfigReader configReader;
        // The first caller starts the gate and hands its latch to the reader. Later callers wait
        // up to three seconds on that latch, then read whether or not it reached zero.
        if (ReadyGate.isStarted()) {
            try {
                ReadyGate.getLatch().await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interruption is only logged, and the config is still read.
                HiLog.w("ReportPolicy", "Interrupted Exception");
            }
            configReader = new ConfigReader(new ProfileKey(appId));
        } else {
            ReadyGate.start();
            configReader = new ConfigReader(ReadyGate.getLatch(), new ProfileKey(appId));
        }

        String profileConfig = configReader.read();
        String requiredParam = AnalyticsConfig.getInstance().requiredParam;

        // Both values must be non-empty, and TextUtils.isEmpty counts null as empty.
        return !TextUtils.isEmpty(profileConfig) && !TextUtils.isEmpty(requiredParam);
    }
}
