/*
 * Declares abstract hooks into HTTP internals, such as response codes, exchanges, pool cores, TLS
 * setup and lenient header parsing. Callers reach the implementation through the static instance
 * field, so it must be assigned before any hook is called.
 */
package unnamed;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

/** Hook to internal HTTP operations; the active implementation is kept in {@link #instance}. */
public abstract class ProtocolBridge {
    /**
     * Static and mutable, so it can be reassigned at any time.
     */
    public static ProtocolBridge instance;

    public abstract int codeOf(HttpResponse.Builder builder);

    /**
     * Implementations may return null here.
     */
    @Nullable
    public abstract ResponseExchange exchangeOf(HttpResponse response);

    public abstract ConnectionPoolCore coreOf(HttpConnectionPool pool);

    public abstract void apply(TlsSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback);

    public abstract void addLenient(HeaderList.Builder builder, String line);

    public abstract void addLenient(HeaderList.Builder builder, String name, String value);

    public abstract void attachExchange(HttpResponse.Builder builder, ResponseExchange exchange);

    public abstract boolean addressesMatch(ServerAddress first, ServerAddress second);
}
