/*
 * Two-argument function over plain Objects, returning an Object.
 */
package unnamed;

public interface BinaryFunction {
     Object apply(Object first, Object second);
 }
