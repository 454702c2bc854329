package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

/**
 * Passes a change of gray mode to the open screens: each listed activity that is a
 * ViewStateListener gets onStateChanged with LAYER_TYPE_NONE while gray mode is on and
 * LAYER_TYPE_HARDWARE otherwise, on the main thread.
 */
public final class StateReporter {
    private static final StateReporter INSTANCE = new StateReporter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Boolean lastGray;

    private StateReporter() {
    }

    public static StateReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Screens are told only when the mode differs from the last one reported, or when force is
     * set.
     */
    public synchronized void update(boolean gray, boolean force) {
        if (!force && lastGray != null && lastGray == gray) {
            return;
        }
        lastGray = gray;
        int state = gray ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_HARDWARE;
        mainHandler.post(() -> {
            for (int i = 0; i < ActivityStack.getCount(); i++) {
                Activity activity = ActivityStack.getActivity(i);
                if (activity instanceof ViewStateListener && !activity.isFinishing()) {
                    ((ViewStateListener) activity).onStateChanged(state);
                }
            }
        });
    }
}
