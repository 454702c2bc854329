package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs numbered tasks on the main thread after a delay: each due task hands its number to the
 * callback. A task can be removed before it runs; release drops all of them.
 */
public class DelayedTaskRunner {
    private Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.onTask(msg.what);
            }
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Queues task what to run after delayMillis; arg travels with it as the message argument.
     */
    public void postTask(int what, long delayMillis, int arg) {
        handler.sendMessageDelayed(handler.obtainMessage(what, arg, 0), delayMillis);
    }

    public void removeTask(int what) {
        handler.removeMessages(what);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }

    /**
     * Told the number of each task that comes due.
     */
    public interface Callback {
        void onTask(int what);
    }
}
