/*
 * Passes onSafeClick calls to a weakly held listener; once that listener has been
 * garbage-collected, clicks are dropped without notice.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class SafeClickWrapper extends SafeClickListener {
    private WeakReference<View.OnClickListener> listenerRef;

    public SafeClickWrapper(View.OnClickListener listener) {
        super();
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSafeClick(View v) {
        View.OnClickListener listener = listenerRef.get();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
