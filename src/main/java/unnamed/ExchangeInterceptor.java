/*
 * Takes the request and exchange provider from the chain, asks the provider for a new exchange,
 * and proceeds with all three.
 */
package unnamed;

import java.io.IOException;

/** Creates an exchange for the request and passes it on down the chain. */
public final class ExchangeInterceptor implements RequestInterceptor {
    public ExchangeInterceptor(NetworkClient client) {
    }

    @Override
    public CacheResource intercept(RequestInterceptor.Chain chain) throws IOException {
        // Assumes the chain is a DefaultChain; any other implementation fails with
        // ClassCastException.
        DefaultChain realChain = (DefaultChain) chain;
        CacheRequest request = realChain.request();
        ExchangeProvider streamAllocation = realChain.exchangeProvider();

        // GET requests skip the extensive health checks; every other method asks for them.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        return realChain.proceed(request, streamAllocation,
                streamAllocation.newExchange(chain, doExtensiveHealthChecks));
    }
}
