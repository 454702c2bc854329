package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message to its MessageHandler. The target is held weakly,
 * so a delayed message does not keep a closed screen alive; once it is gone, messages are dropped.
 */
public class SplashHandler extends Handler {
    private final WeakReference<MessageHandler> target;

    public SplashHandler(MessageHandler target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = target.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
