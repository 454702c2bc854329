/*
 * Static helpers that forward a boxed Integer, Long or Double to the matching method of a
 * primitive sink; rejectWrongAccept always throws IllegalStateException for calls that reached the
 * wrong accept method.
 */
package unnamed;

final class ConsumerAdapters {

  static <T> void rejectWrongAccept() {
    throw new IllegalStateException("called wrong accept method");
  }

  static final class IntAdapter {
    static void accept(PrimitiveSink.IntPrimitiveSink intPrimitiveSink, Integer num) {
      intPrimitiveSink.accept2(num);
    }
  }

  static final class LongAdapter {
    static void accept(PrimitiveSink.LongPrimitiveSink longPrimitiveSink, Long l) {
      longPrimitiveSink.acceptLong2(l);
    }
  }

  static final class DoubleAdapter {
    static void accept(PrimitiveSink.DoublePrimitiveSink doublePrimitiveSink, Double d) {
      doublePrimitiveSink.acceptDouble(d);
    }
  }
}
