package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler made by BarrageManager when it is built.
 */
class TimerHandler extends Handler {
    TimerHandler() {
        super(Looper.getMainLooper());
    }
}
