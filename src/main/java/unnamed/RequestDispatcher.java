/*
 * Releases a resource either at once on the calling thread or through a message handled on the
 * main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RequestDispatcher {
  private final Handler handler = new Handler(Looper.getMainLooper(), new ReleaseCallback());
  private boolean isDispatching;

  synchronized void releaseOrPost(Releasable<?> releasable, boolean async) {
    // isDispatching is true only during a synchronous release, so a release started from inside
    // another one is posted instead of nested.
    if (isDispatching || async) {
      // Post the release to the main looper.
      handler.obtainMessage(1, releasable).sendToTarget();
    } else {
      isDispatching = true;
      // Release synchronously on the calling thread.
      releasable.release();
      isDispatching = false;
    }
  }

  private static final class ReleaseCallback implements Handler.Callback {
    ReleaseCallback() { }

    @Override
    public boolean handleMessage(Message message) {
      if (message.what == 1) {
        Releasable<?> releasable = (Releasable<?>) message.obj;
        releasable.release();
        return true;
      }
      return false;
    }
  }
}
