/*
 * Maps one string to another through a single transform method.
 */
package unnamed;

public interface StringTransformer {
    String transform(String original);
}
