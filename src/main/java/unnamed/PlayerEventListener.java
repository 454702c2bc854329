/*
 * Four player lifecycle callbacks, each handed an android.os.Message.
 */
package unnamed;

import android.os.Message;

/**
 * 播放器事件监听器
 */
public interface PlayerEventListener {
    void onPrepared(Message msg);
    void onStarted(Message msg);
    void onError(Message msg);
    void onFinished(Message msg);
}
