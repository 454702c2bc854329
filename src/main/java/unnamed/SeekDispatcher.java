/*
 * Singleton LongSink: one instance is made when the class loads, the private constructor blocks
 * others, and getInstance returns it.
 */
package unnamed;

final class SeekDispatcher implements LongSink {
    private static final SeekDispatcher INSTANCE = new SeekDispatcher();

    public static LongSink getInstance() {
        return INSTANCE;
    }

    private SeekDispatcher() {}

    @Override
    public void onSeek(long time) {
        ((SliceSpliterator.OfLong) null).access$2800(time);
    }
}
