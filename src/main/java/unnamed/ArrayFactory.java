/*
 * Stateless singleton Generator whose newArray hands the requested length to NodeUtils.access$3000
 * and returns its result.
 */
package unnamed;

final class ArrayFactory implements Generator {

    private static final ArrayFactory INSTANCE = new ArrayFactory();

    private ArrayFactory() {}

    public static Generator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object newArray(int length) {
        return NodeUtils.access$3000(length);
    }
}
