/*
 * Contract for handling a resource with an options object, returning a boolean.
 */
package unnamed;

public interface ResourceHandler<R> {

    public static interface Options { }

    boolean handle(R resource, Options options);

}
