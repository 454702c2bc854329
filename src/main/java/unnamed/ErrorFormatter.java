/*
 * Single-method contract that turns a Throwable into a String.
 */
package unnamed;

public interface ErrorFormatter {
   String formatError(Throwable e);
}
