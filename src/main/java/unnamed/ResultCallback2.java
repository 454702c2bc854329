/*
 * A callback that delivers one result whose type must extend ConfigProvider.
 */
package unnamed;

public interface ResultCallback2<R extends ConfigProvider> {
    void onResult(R result);
}
