/*
 * An HTTP call that runs synchronously through execute or asynchronously through enqueue, with a
 * factory that creates calls from requests.
 */
package unnamed;

import java.io.IOException;

public interface HttpCall extends Cloneable {
    void enqueue(Callback responseCallback);

    void cancel();

    HttpResponse2 execute() throws IOException;

    boolean isCanceled();

    CacheRequest request();

    interface CallFactory {
        HttpCall newCall(CacheRequest request);
    }
}
