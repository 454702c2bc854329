/*
 * Declares a spliterator contract over Consumer2 callbacks, shaped like java.util.Spliterator. It
 * covers traversal by tryAdvance and forEachRemaining, splitting with trySplit, and queries for
 * size and characteristics. Nested interfaces add int, long and double variants whose consumer
 * methods take IntSink, LongSink or DoubleSink.
 */
package unnamed;

import java.util.Comparator;

public interface ObjectSpliterator<T> {

   public interface DoubleSpliterator extends PrimitiveSpliterator<Double, DoubleSink, DoubleSpliterator> {
      void forEachRemainingConsumer(DoubleSink consumer);

      @Override
      void forEachRemaining(Consumer2<? super Double> consumer);

      boolean tryAdvanceConsumer(DoubleSink consumer);
   }

   public interface IntSpliterator extends PrimitiveSpliterator<Integer, IntSink, IntSpliterator> {
      void forEachRemainingConsumer(IntSink consumer);

      @Override
      void forEachRemaining(Consumer2<? super Integer> consumer);

      boolean tryAdvanceConsumer(IntSink consumer);
   }

   public interface LongSpliterator extends PrimitiveSpliterator<Long, LongSink, LongSpliterator> {
      void forEachRemainingConsumer(LongSink consumer);

      @Override
      void forEachRemaining(Consumer2<? super Long> consumer);

      boolean tryAdvanceConsumer(LongSink consumer);
   }

   /**
    * The third type parameter is bound to the variant itself, as in IntSpliterator extends
    * PrimitiveSpliterator<Integer, IntSink, IntSpliterator>.
    */
   public interface PrimitiveSpliterator<T, T_CONS, T_SPLITR extends PrimitiveSpliterator<T, T_CONS, T_SPLITR>> extends ObjectSpliterator<T> {
      void forEachRemainingConsumer(T_CONS consumer);

      boolean tryAdvanceConsumer(T_CONS consumer);
   }

   int characteristics();

   long estimateSize();

   void forEachRemaining(Consumer2<? super T> consumer);

   Comparator<? super T> getComparator();

   long getExactSizeIfKnown();

   boolean hasCharacteristics(int characteristics);

   ObjectSpliterator<T> trySplit();

   boolean tryAdvance(Consumer2<? super T> consumer);
}
