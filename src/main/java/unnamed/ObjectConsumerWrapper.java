/*
 * Adapts a ValueConsumer to the Consumer2 interface by forwarding each accepted value to it
 * unchanged.
 */
package unnamed;

final class ObjectConsumerWrapper implements Consumer2 {
    private final ValueConsumer con;

    private ObjectConsumerWrapper(ValueConsumer con) {
        this.con = con;
    }

    public static Consumer2 wrap(ValueConsumer con) {
        return new ObjectConsumerWrapper(con);
    }

    @Override
    public void accept(Object value) {
        con.accept(value);
    }
}
