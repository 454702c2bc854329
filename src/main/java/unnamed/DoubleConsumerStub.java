/*
 * A stateless singleton DoubleSink: getInstance hands out the one shared instance, and accept
 * passes each value on to DoubleArrayNodes.DoubleNode.
 */
package unnamed;

final class DoubleConsumerStub implements DoubleSink {
    private static final DoubleConsumerStub INSTANCE = new DoubleConsumerStub();

    private DoubleConsumerStub() {
    }

    public static DoubleSink getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(double value) {
        ((DoubleArrayNodes.DoubleNode) null).access$2800(value);
    }
}
