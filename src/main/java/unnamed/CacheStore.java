package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * lookup and fetch may return null when nothing is cached. Callers must handle that.
 */
public interface CacheStore {
    @Nullable
    CancellableSource lookup(HttpResponse2 httpResponse2) throws IOException;

    void remove(HttpRequest httpRequest) throws IOException;

    void replace(HttpResponse2 httpResponse2, HttpResponse2 httpResponse22);

    void setListener(CacheListener cacheListener);

    @Nullable
    HttpResponse2 fetch(HttpRequest httpRequest) throws IOException;

    void flush();
}
