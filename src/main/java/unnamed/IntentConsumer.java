/*
 * Declares a single callback that receives an Intent to handle.
 */
package unnamed;

import android.content.Intent;

public interface IntentConsumer {
    public abstract void handleIntent(Intent intent);
}
