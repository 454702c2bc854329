package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.app.Activity;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.CommonDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WifiSettingsUtils;

import java.lang.ref.WeakReference;

/**
 * Button handler of the network-error dialog: the settings button opens the system network
 * settings; the other button only closes the dialog.
 */
public class NetRetryListener implements CommonDialog.DialogClickListener {
    private final WeakReference<Activity> activityRef;

    public NetRetryListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPositive(View view) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            WifiSettingsUtils.openWifiSettings(activity);
        }
    }
}
