/*
 * Contract for objects freed through a single no-argument release method.
 */
package unnamed;

public interface Releasable2<T>{
    void release();
}
