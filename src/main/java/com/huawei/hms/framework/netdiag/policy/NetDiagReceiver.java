/*
 * Listens for connectivity broadcasts and power-policy broadcasts, and turns each relevant one
 * into a handler message carrying the current time in milliseconds. The static registerNetDiag
 * builds the shared receiver and registers it with an action filter, and unregisterNetDiag removes
 * that same stored instance, so unregistering must follow a registration. On a connectivity
 * broadcast the receiver compares the new active network with the one it remembers. It notifies
 * the network handler only when a connection appears or the connected type moves between wifi and
 * mobile. Each power-policy broadcast notifies the system handler.
 */
package com.huawei.hms.framework.netdiag.policy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 系统监听. 监听网络状态及系统电源管理策略变化.当网络状态改变,移动网络,wifi之间切换,断网后联网切换
 *
 */
public class NetDiagReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "NetDiagReceiver";
    /**
     * Holds the instance created by the latest registerNetDiag call, and unregisterNetDiag passes
     * this one to the context.
     */
    private static NetDiagReceiver netDiagReceiver;
    /**
     * Baseline for change detection; null means no active network was known, which
     * isChangeToConnected treats the same as disconnected.
     */
    private NetworkInfo lastActivityNetInfo;

    private Handler sysHandler;
    private Handler netHandler;

    NetDiagReceiver(Context appContext, Handler sysHandler1, Handler netHandler1) {
        lastActivityNetInfo = NetworkUtil.getNetworkInfo(appContext);
        sysHandler = sysHandler1;
        netHandler = netHandler1;
        Logger.i(TAG, "lastActivityNetInfo: %s", lastActivityNetInfo == null ? "null" : lastActivityNetInfo.toString());
    }

    /**
     * Collapses the utility's type codes into NetType. For example, codes 3 and 4 both map to
     * TYPE_MOBILE, so a move between them counts as no type change.
     */
    private int getNetworkType(NetworkInfo activeNetworkInfo) {
        // NetworkUtil 类型码: 1 为 wifi, 2/3/4 为移动网络
        int networkType = NetworkUtil.getNetworkType(activeNetworkInfo);
        if (networkType == 1) {
            return NetType.TYPE_WIFI;
        }
        if (networkType == 2 || networkType == 3 || networkType == 4) {
            return NetType.TYPE_MOBILE;
        }

        return NetType.TYPE_UNKNOWN;
    }

    private boolean isChangeToConnected(NetworkInfo lastActivityNetInfo, NetworkInfo activeNetworkInfo) {
        // 当前网络可用其切换前网络不可用
        boolean isChanged = (lastActivityNetInfo == null || !lastActivityNetInfo.isConnected())
                && activeNetworkInfo.isConnected();
        if (isChanged) {
            Logger.v(TAG, "Find network state changed to connected");
        }
        return isChanged;
    }

    /**
     * Example: last connected on wifi (TYPE_WIFI) and now connected on mobile (TYPE_MOBILE) gives
     * true, while connected on code 2 then on code 4 gives false because both are TYPE_MOBILE.
     */
    private boolean isConnectTypeChange(NetworkInfo lastActivityNetInfo, NetworkInfo activeNetworkInfo) {
        // 切换前网络可用，当前网络可用，且网络类型发生变化（同类型之间切换则不刷新缓存）
        if (lastActivityNetInfo == null || !lastActivityNetInfo.isConnected() || !activeNetworkInfo.isConnected()) {
            return false;
        }
        boolean isChanged = getNetworkType(activeNetworkInfo) != getNetworkType(lastActivityNetInfo);
        if (isChanged) {
            Logger.v(TAG, "Find activity network changed");
        }
        return isChanged;
    }

    private boolean isNeedToUpdateCache(NetworkInfo lastNetInfo, NetworkInfo networkInfo) {
        // 网络断开后连接，或者有一个网络切换到另一个网络，需要更新网络状态
        return isChangeToConnected(lastNetInfo, networkInfo) || isConnectTypeChange(lastNetInfo, networkInfo);
    }

    public static void registerNetDiag(Context appContext, Handler sysHandler, Handler netHandler) {
        if (appContext == null) {
            Logger.v(TAG, "invalid parameter");
            return;
        }

        // Overwrites any earlier instance; the constructor snapshots the current network, so the
        // first broadcast is compared against the state at registration time.
        netDiagReceiver = new NetDiagReceiver(appContext, sysHandler, netHandler);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Added from API level 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        }
        // Added from API level 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentFilter.addAction("android.net.conn.RESTRICT_BACKGROUND_CHANGED");
        }
        intentFilter.addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION");
        appContext.registerReceiver(netDiagReceiver, intentFilter);

        Logger.v(TAG, "Register NetDiagReceiver Success!");
    }

    public static void unregisterNetDiag(Context appContext) {
        appContext.unregisterReceiver(netDiagReceiver);
        Logger.v(TAG, "unregister NetDiagReceiver Success!");
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.v(TAG, "Capture network state change");

        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        // A missing active network clears the baseline, so the next connected network counts as a
        // new connection. This return comes before the action check, so a power-policy broadcast
        // that arrives with no active network also sends no message.
        if (networkInfo == null) {
            Logger.v(TAG, "Get NetworkInfo failed");
            lastActivityNetInfo = null;
            return;
        }

        String netAction = new SafeIntent(intent).getAction();
        if (netAction == null) {
            return;
        }

        if (netAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger.e(TAG, "connection change!" + netHandler);
            // Returns without notifying, but the baseline still moves to the new state, just as in
            // the notifying path below.
            if (!isNeedToUpdateCache(lastActivityNetInfo, networkInfo)) {
                lastActivityNetInfo = networkInfo;
                return;
            }

            if (netHandler != null) {
                long time = System.currentTimeMillis();
                // The message comes from the shared pool, with what set to 1 and obj holding the
                // receive time as a boxed Long, the same shape the system handler gets. A null
                // handler skips the message but still updates the baseline.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = time;
                netHandler.sendMessage(msg);
            }
            // Advanced on every connectivity change, so the baseline tracks the latest state and a
            // disconnect is seen before the next connection.
            lastActivityNetInfo = networkInfo;
            return;
        }

        if (netAction.equals(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)) {
            Logger.v(TAG, "IDLE syscontrol change!" + sysHandler);
        } else if (netAction.equals("android.net.conn.RESTRICT_BACKGROUND_CHANGED")) {
            Logger.v(TAG, "RESTRICT_ syscontrol change!" + sysHandler);
        } else if (netAction.equals("huawei.intent.action.POWER_MODE_CHANGED_ACTION")) {
            Logger.v(TAG, "POWER_MODE syscontrol change!" + sysHandler);
        }

        // 系统电源管理策略发生改变
        if (sysHandler != null) {
            long time = System.currentTimeMillis();
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = time;
            sysHandler.sendMessage(msg);
        }
    }

    /**
     * Codes returned by getNetworkType; the code here only compares them for equality.
     */
    public interface NetType {
        int TYPE_UNKNOWN = 0;
        int TYPE_WIFI = 1;
        int TYPE_MOBILE = 2;
    }
}
