package unnamed;

import android.os.Message;

/**
 * Receives the messages that a handler bound to it passes on.
 */
public interface MessageHandler {
    void handleMessage(Message msg);
}
