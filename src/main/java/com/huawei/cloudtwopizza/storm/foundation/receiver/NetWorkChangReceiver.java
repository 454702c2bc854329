/*
 * Handles a received broadcast by checking the current network type and telling an optional
 * listener whether the network was lost or is available. The intent itself is not read.
 */
package com.huawei.cloudtwopizza.storm.foundation.receiver;

import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import unnamed.NetworkUtil;

/**
 * 类描述：网络广播的监听
 */
public class NetWorkChangReceiver extends SafeBroadcastReceiver {

    private NetworkChangeListener listener;

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // A type of -1 is reported as lost and any other value as available. With no listener set,
        // the broadcast is dropped.
        if (NetworkUtil.getNetworkType() == -1) {
            if (listener != null)
                listener.onNetworkLost();
        } else {
            if (listener != null)
                listener.onNetworkAvailable();
        }
    }

    public interface NetworkChangeListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

}
