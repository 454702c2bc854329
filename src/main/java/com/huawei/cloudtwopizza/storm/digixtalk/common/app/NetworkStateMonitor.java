/*
 * Tracks connectivity as one shared instance and passes changes on to registered listeners.
 * register snapshots the current network type and registers one receiver for the connectivity
 * broadcast. Each broadcast then updates the cached type and calls every listener, until
 * unregister stops this. While registered, getNetworkType returns the cached value; otherwise it
 * queries NetworkUtil each time. A type of -1 means no network.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;

import unnamed.NetworkUtil;

/**
 * network state monitor help to notify network status.
 *
 */
public class NetworkStateMonitor {

    /**
     * Duplicates are kept, so a listener added twice is called twice per change, and
     * removeListener drops only one copy.
     */
    private final ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    private boolean registered = false;

    private int networkType;

    private ConnectivityReceiver receiver;

    private IntentFilter filter;

    /**
     * The receiver is built once so that register and unregister hand Android the same instance,
     * which unregisterReceiver needs.
     */
    private NetworkStateMonitor() {
        receiver = new ConnectivityReceiver();
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static NetworkStateMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getNetworkType() {
        return registered ? networkType : NetworkUtil.getNetworkType();
    }

    /**
     * The type is read before registering so that getNetworkType is current before the first
     * broadcast arrives.
     */
    public void register(Context context) {
        networkType = NetworkUtil.getNetworkType();
        registered = true;
        context.registerReceiver(receiver, filter);
    }

    public void unregister(Context context) {
        registered = false;
        context.unregisterReceiver(receiver);
    }

    public void addListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Listeners must not add or remove listeners inside the callback, because changing the
     * ArrayList during this for-each loop throws ConcurrentModificationException.
     */
    private void notifyListenersConnected(int networkType) {
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkConnected(networkType);
        }
    }

    private void notifyListenersDisconnected() {
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkDisconnected();
        }
    }

    public interface NetworkChangeListener {
        /**
         * Network connection status callback.
         * 网络连接状态回调
         *
         * @param networkType type of the connected network; {@link ConnectivityManager#TYPE_WIFI} for Wi-Fi.
         */
        void onNetworkConnected(int networkType);

        /**
         * Network disconnection status callback.
         * 网络断开状态回调
         */
        void onNetworkDisconnected();
    }

    private final class ConnectivityReceiver extends SafeBroadcastReceiver {
        private void dispatchState(boolean connected, int networkType) {
            if (connected) {
                notifyListenersConnected(networkType);
            } else {
                notifyListenersDisconnected();
            }
        }

        /**
         * Used when the broadcast carries no NetworkInfo. A fresh type of -1 counts as
         * disconnected, and any other value counts as connected with that type.
         */
        private void refreshNetworkType() {
            networkType = NetworkUtil.getNetworkType();
            dispatchState(networkType != -1, networkType);
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                refreshNetworkType();
                return;
            }

            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                refreshNetworkType();
                return;
            }

            // Only CONNECTED and DISCONNECTED change the cached type and notify listeners; other
            // states such as CONNECTING leave both untouched.
            switch (info.getState()) {
                case CONNECTED:
                    networkType = info.getType() == ConnectivityManager.TYPE_WIFI
                        ? ConnectivityManager.TYPE_WIFI
                        : NetworkUtil.getNetworkTypeOf(info);
                    dispatchState(true, networkType);
                    break;
                case DISCONNECTED:
                    networkType = -1;
                    dispatchState(false, networkType);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The instance is built on the first getInstance call, when this holder class is initialized,
     * which the JVM does only once.
     */
    private static class SingletonHolder {
        private static final NetworkStateMonitor INSTANCE =
            new NetworkStateMonitor();
    }
}
