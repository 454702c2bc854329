/*
 * Static factory that wraps two values in a Pair2.
 */
package unnamed;

public final class PairUtils {
    
    public static final <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }
}
