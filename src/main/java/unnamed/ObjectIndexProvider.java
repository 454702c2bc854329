/*
 * A stateless singleton Generator whose apply passes its int to ArrayNodes.ObjectNode and returns
 * what that yields.
 */
package unnamed;

final class ObjectIndexProvider implements Generator {
    private static final ObjectIndexProvider INSTANCE = new ObjectIndexProvider();

    private ObjectIndexProvider() {
    }

    public static Generator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(int value) {
        return ArrayNodes.ObjectNode.access$2800(value);
    }
}
