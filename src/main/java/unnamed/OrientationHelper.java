package unnamed;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Watches the device angle and reports the screen orientation it stands for, as an ActivityInfo
 * screen orientation: SCREEN_ORIENTATION_SENSOR_LANDSCAPE (6) when turned on its side,
 * SCREEN_ORIENTATION_SENSOR_PORTRAIT (7) when upright. Only changes are reported; angles between
 * the two ranges keep the last one.
 */
public class OrientationHelper {
    private final OrientationEventListener sensorListener;

    private Listener listener;

    private int orientation = -1;

    public OrientationHelper() {
        sensorListener = new OrientationEventListener(AppContext.getContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                onAngle(degrees);
            }
        };
    }

    private void onAngle(int degrees) {
        int next;
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        } else if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
            next = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
            next = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            return;
        }
        if (next != orientation) {
            orientation = next;
            if (listener != null) {
                listener.onOrientationChanged(next);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enable() {
        if (sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    public void disable() {
        sensorListener.disable();
    }

    /**
     * Told the new screen orientation.
     */
    public interface Listener {
        void onOrientationChanged(int orientation);
    }
}
