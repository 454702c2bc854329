/*
 * Lets an ObjectConsumer be used where an IntSink is expected; each value given to accept2 goes
 * straight to the consumer.
 */
package unnamed;

/**
 * Adapts an ObjectConsumer to an IntSink.
 */
final class IntSinkAdapter implements IntSink {
  private final ObjectConsumer consumer;

  private IntSinkAdapter(ObjectConsumer consumer) {
    this.consumer = consumer;
  }

  public static IntSink of(ObjectConsumer consumer) {
    return new IntSinkAdapter(consumer);
  }

  @Override public void accept2(int value) {
    consumer.accept(value);
  }
}
