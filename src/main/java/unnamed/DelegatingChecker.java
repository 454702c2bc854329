/*
 * Answers readiness by forwarding to the wrapped module config's enabled flag.
 */
package unnamed;

public class DelegatingChecker implements ConfigProvider {

    private ModuleConfig delegate;

    public DelegatingChecker(ModuleConfig moduleConfig) {
        delegate = moduleConfig;
    }

    @Override
    public boolean isReady() {
        return delegate.isEnabled();
    }
}
