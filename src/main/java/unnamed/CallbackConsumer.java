/*
 * Stateless Consumer2 kept as one shared instance, which getInstance returns to every caller.
 */
package unnamed;

final class CallbackConsumer implements Consumer2 {
    private static final CallbackConsumer INSTANCE = new CallbackConsumer();

    private CallbackConsumer() {
    }

    public static Consumer2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        ((CallbackDispatcher.Receiver) null).access$2900(o);
    }
}
