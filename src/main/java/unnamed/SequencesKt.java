/*
 * Wraps a Traversable as an Iterable after a null check; each iterator call asks the Traversable
 * afresh, with nothing cached.
 */
package unnamed;

import java.util.Iterator;

class SequencesKt extends it0 {
    public static <T> Iterable<T> asIterable(final Traversable<? extends T> $this$asIterable) {
        NullChecks.checkParamNotNull($this$asIterable, "$this$asIterable");
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return $this$asIterable.iterator();
            }
        };
    }
}
