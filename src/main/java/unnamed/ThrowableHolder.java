/*
 * An atomic Throwable slot whose add and read operations are delegated to ThrowableUtils, passing
 * this holder as the target.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableHolder extends AtomicReference<Throwable> {

    private static final long serialVersionUID = 3949248817947090603L;

    public boolean addThrowable(Throwable exception) {
        return ThrowableUtils.addThrowable(this, exception);
    }

    public Throwable getThrowable() {
        return ThrowableUtils.getThrowable(this);
    }
}
