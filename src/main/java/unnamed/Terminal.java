/*
 * Resolvable contract that wraps and pushes continuations; DEFAULT is the singleton token used to
 * resolve a Terminal.
 */
package unnamed;

public interface Terminal extends Resolver.Resolvable {

    <T> Continuation<T> wrap(Continuation<? super T> processor);
    void push(Continuation<?> continuation);


    final class Instance implements Resolver.Token<Terminal> {
        static final Instance INSTANCE = new Instance();

        private Instance() {
        }
    }

    Instance DEFAULT = Instance.INSTANCE;
}
