/*
 * Single-method callback that receives one primitive int value.
 */
package unnamed;

public interface IntSink {
  void accept2(int value);
}
