/*
 * Reports a loaded resource with its key, optionally with a load result.
 */
package unnamed;

import com.bumptech.glide.load.Key;

interface ResourceCallback {
    void notifyLoaded(Resource<?> resource, Key key);
    void notifyLoadedWithCallback(Resource<?> resource, Key key, LoadResult<?> loadResult);
}
