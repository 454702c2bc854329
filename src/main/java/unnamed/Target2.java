/*
 * Declares a load target that receives start, ready, failure and clear events. It reports its size
 * asynchronously through a callback that can later be removed, and it stores and returns its
 * current request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;

public interface Target2<R> extends LifecycleListener {
    void onLoadStarted(Drawable placeholder);
    void getSize(SizeReadyCallback callback);
    void setRequest(Request request);
    void onResourceReady(R resource, ResourceHandler<? super R> handler);
    void removeCallback(SizeReadyCallback callback);
    void onLoadFailed(Drawable errorDrawable);
    void onLoadCleared(Drawable placeholder);
    Request getRequest();
}
