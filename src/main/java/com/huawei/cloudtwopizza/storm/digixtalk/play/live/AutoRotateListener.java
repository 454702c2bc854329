/*
 * Watches device tilt and, when system auto-rotate is on, sets the activity's requested
 * orientation back to unspecified each time the tilt moves into a different band, so the sensor
 * decides again.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import unnamed.LogManager;

public class AutoRotateListener extends OrientationEventListener {
    private static final String TAG = AutoRotateListener.class.getName();

    /**
     * -1 unknown, 0 for 330 to 30 degrees, 1 for 230 to 310; angles outside both bands keep the
     * previous value.
     */
    private int orientationState = -1;

    private Activity activity;

    public AutoRotateListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int lastOrientationState = orientationState;
        if (ORIENTATION_UNKNOWN == orientation) {
            orientationState = -1;
            return;
        }
        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
            orientationState = 0;
        } else if (orientation >= 230 && orientation <= 310) {
            orientationState = 1;
        }
        try {
            // With auto-rotate off this returns after the new state is stored; a missing setting
            // only logs and carries on.
            int isAutoRotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (isAutoRotate == 0) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            LogManager.warn(TAG, "SettingNotFoundException");
        }
        if (lastOrientationState != orientationState) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
