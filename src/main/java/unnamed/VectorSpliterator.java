/*
 * Traverses and splits a Vector with late binding. The fence stays -1 until the first traversal,
 * split or size query. At that point computeFence, under the vector's monitor, snapshots the
 * backing array, element count and mod count through Unsafe offsets found at class load. Traversal
 * then reads the snapshot array without locking. It compares the mod count after consuming and
 * throws ConcurrentModificationException on a mismatch. trySplit hands the lower half of [index,
 * fence) to a new spliterator that shares the array and expected mod count.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Vector;

import sun.misc.Unsafe;

/**
 * Spliterator over a {@link Vector}. The backing array, element count and mod count are
 * read through {@link Unsafe} while holding the vector's lock when the fence is first bound.
 */
final class VectorSpliterator<E> implements ObjectSpliterator<E> {
  private static final Unsafe UNSAFE = UnsafeHolder.UNSAFE;
  private static final long MOD_COUNT_OFFSET;
  private static final long ELEMENT_COUNT_OFFSET;
  private static final long ELEMENT_DATA_OFFSET;

  static {
    try {
      // If a field lookup fails, an Error is thrown during class initialization, which leaves the
      // class unusable.
      MOD_COUNT_OFFSET = UNSAFE.objectFieldOffset(AbstractList.class.getDeclaredField("modCount"));
      ELEMENT_COUNT_OFFSET =
          UNSAFE.objectFieldOffset(Vector.class.getDeclaredField("elementCount"));
      ELEMENT_DATA_OFFSET = UNSAFE.objectFieldOffset(Vector.class.getDeclaredField("elementData"));
    } catch (Exception e) {
      throw new Error(e);
    }
  }

  private final Vector<E> vector;
  private Object[] elements; // backing array, set when the fence is bound
  private int index; // current index, modified on advance/split
  private int fence; // -1 until bind fence
  private int expectedModCount; // initialized when bind fence

  private VectorSpliterator(
      Vector<E> vector, Object[] elements, int index, int fence, int expectedModCount) {
    this.vector = vector;
    this.elements = elements;
    this.index = index;
    this.fence = fence;
    this.expectedModCount = expectedModCount;
  }

  private static <T> Object[] getElements(Vector<T> vector) {
    return (Object[]) UNSAFE.getObject(vector, ELEMENT_DATA_OFFSET);
  }

  private static <T> int getModCount(Vector<T> vector) {
    return UNSAFE.getInt(vector, MOD_COUNT_OFFSET);
  }

  private static <T> int getElementCount(Vector<T> vector) {
    return UNSAFE.getInt(vector, ELEMENT_COUNT_OFFSET);
  }

  static <T> ObjectSpliterator<T> of(Vector<T> vector) {
    // A fence of -1 marks the spliterator as unbound; elements stays null until computeFence runs.
    return new VectorSpliterator<>(vector, null, 0, -1, 0);
  }

  private int computeFence() {
    int hi = fence;
    if (hi < 0) {
      // Holding the vector's monitor makes the array, count and mod count one consistent snapshot
      // with respect to Vector's synchronized mutators.
      synchronized (vector) {
        elements = getElements(vector);
        expectedModCount = getModCount(vector);
        hi = getElementCount(vector);
        fence = hi;
      }
    }
    return hi;
  }

  @Override
  public int characteristics() {
    // ORDERED | SIZED | SUBSIZED
    return 16464;
  }

  @Override
  public void forEachRemaining(ObjectConsumer<? super E> consumer) {
    Preconditions.checkNotNull(consumer);
    // bind fence before read elements
    int hi = computeFence();
    // assert: 0 <= lo <= hi
    Object[] elements = this.elements;
    int lo = index;
    // The index moves to hi before the loop, so the spliterator counts as exhausted even if the
    // consumer throws partway.
    this.index = hi;
    for (int i = lo; i < hi; i++) {
      consumer.accept((E) elements[i]);
    }
    // The check runs only after every element is delivered, so a concurrent change is reported
    // after the consumer has seen possibly stale elements.
    if (getModCount(vector) != expectedModCount) {
      throw new ConcurrentModificationException();
    }
  }

  @Override
  public boolean hasCharacteristics(int characteristics) {
    return Platform2.hasCharacteristics(this, characteristics);
  }

  @Override
  public ObjectSpliterator<E> trySplit() {
    ObjectSpliterator<E> result;
    int hi = computeFence();
    int lo = index;
    // Example: index 0 and fence 10 give mid 5; the new spliterator covers [0,5) and this one
    // keeps [5,10). With lo 4 and hi 5, mid is 4, so no split happens. The unsigned shift keeps
    // mid non-negative if lo + hi overflows.
    int mid = (lo + hi) >>> 1;
    if (lo >= mid) {
      result = null;
    } else {
      // Arguments are evaluated left to right, so the new spliterator gets the old index before
      // this.index becomes mid.
      result = new VectorSpliterator<>(vector, elements, index, this.index = mid, expectedModCount);
    }
    return result;
  }

  @Override
  public boolean tryAdvance(ObjectConsumer<? super E> consumer) {
    Preconditions.checkNotNull(consumer);
    // bind fence before read expectedModCount
    int hi = computeFence();
    int i = index;
    if (hi <= i) {
      return false;
    }
    // The index is advanced before accept, so an exception from the consumer does not cause the
    // same element to be delivered again.
    index = i + 1;
    consumer.accept((E) elements[i]);
    if (expectedModCount != getModCount(vector)) {
      throw new ConcurrentModificationException();
    }
    return true;
  }

  @Override
  public Comparator<? super E> getComparator() {
    // this spliterator is not SORTED, so the helper never returns
    Platform2.getComparator(this);
    throw null;
  }

  @Override
  public long getExactSizeIfKnown() {
    return Platform2.getExactSizeIfKnown(this);
  }

  @Override
  public long estimateSize() {
    // Binds the fence if needed. Example: after 3 tryAdvance calls on a 10-element vector, this
    // returns 7.
    return computeFence() - index;
  }
}
