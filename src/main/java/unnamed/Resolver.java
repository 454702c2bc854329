/*
 * resolve maps a Token<E> to an E, and every E must itself be a Resolver.
 */
package unnamed;

public interface Resolver {
    <E extends Resolvable> E resolve(Token<E> token);

    interface Resolvable extends Resolver {
    }

    interface Token<E extends Resolvable> {
    }
}
