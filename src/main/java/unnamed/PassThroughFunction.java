/*
 * Stateless singleton function that hands each object to Pipeline.Handler.process for its side
 * effect, then returns that same object.
 */
package unnamed;

final class PassThroughFunction implements ObjectFunction {
    private static final PassThroughFunction INSTANCE = new PassThroughFunction();

    private PassThroughFunction() {
    }

    public static ObjectFunction instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        Pipeline.Handler.process(obj);
        return obj;
    }
}
