/*
 * Holds a callback delegate that clearDelegate sets to null, after which getDelegate returns null;
 * string lookups go through ResourceUtils.
 */
package unnamed;

public abstract class ResourceDelegate {

  private ResultCallback4 delegate;

  public ResourceDelegate(ResultCallback4 delegate) {
    this.delegate = delegate;
  }

  public String getStringRes(int resId) {
    return ResourceUtils.getStringById(resId);
  }

  public ResultCallback4 getDelegate() {
    return delegate;
  }

  public void clearDelegate() {
    this.delegate = null;
  }
}
