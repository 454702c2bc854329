package unnamed;

import java.util.concurrent.TimeUnit;

public final class ConnectionPoolHolder {

    final ConnectionPoolDelegate delegate;

    public ConnectionPoolHolder() {
        // Defaults are at most 5 idle connections, each dropped after 5 idle minutes.
        this(5 /* by default keep at most 5 idle connections */,
                5L /* by default drop idle connections after 5 mins */,
                TimeUnit.MINUTES);
    }

    public ConnectionPoolHolder(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        delegate = new ConnectionPoolDelegate(maxIdleConnections, keepAliveDuration, timeUnit);
    }
}
