/*
 * Base target that only stores the request handed to it and gives empty bodies for the load and
 * lifecycle callbacks, so subclasses override just the ones they need.
 */
package unnamed;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class RequestHoldingTarget<Z> implements Target2<Z> {
  /**
   * Null until setRequest is called.
   */
  private com.bumptech.glide.request.d request;

  @Override
  public void setRequest(com.bumptech.glide.request.d request) {
    this.request = request;
  }

  @Override
  public com.bumptech.glide.request.d getRequest() {
    return request;
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {}

  @Override
  public void onLoadFailed(Drawable errorDrawable) {}

  @Override
  public void onLoadCleared(Drawable placeholder) {}

  @Override
  public void onDestroy() {}

  @Override
  public void onStart() {}

  @Override
  public void onStop() {}
}
