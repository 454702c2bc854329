/*
 * Declares one resolve operation giving an optional CacheRequest, plus NONE, which always returns
 * null.
 */
package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

public interface Resolver2 {
  public static final Resolver2 NONE =
      (request, cacheResource) ->
          null;

  @Nullable
  CacheRequest resolve(
      @Nullable RequestOrigin request, CacheResource cacheResource)
      throws IOException;
}
