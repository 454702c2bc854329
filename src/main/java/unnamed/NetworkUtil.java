package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type of the active connection: -1 when there is none, 1 (ConnectivityManager.TYPE_WIFI)
 * for Wi-Fi, and for other connections the mobile generation from getNetworkTypeOf.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectivityManager.TYPE_WIFI;
        }
        return getNetworkTypeOf(info);
    }

    /**
     * 2, 3, 4 or 5 for a 2G, 3G, 4G or 5G mobile subtype; 0 for any other connection.
     */
    public static int getNetworkTypeOf(NetworkInfo info) {
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }

    public static boolean isNetworkAvailable() {
        return getNetworkType() != -1;
    }

    public static boolean isWifi() {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on a connected mobile data network, where the players ask before streaming; false on
     * wifi or without a network.
     */
    public static boolean isWifiOrMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return service instanceof ConnectivityManager ? ((ConnectivityManager) service).getActiveNetworkInfo() : null;
    }
}
