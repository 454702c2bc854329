package unnamed;

import java.util.Comparator;

/**
 * Abstract {@code Spliterator} implementation for wrapping pipelines.
 *
 * @param <P_IN>  type of elements delivered by this {@code Spliterator}
 * @param <P_OUT> type of elements delivered by the pipeline of which this is a
 *                stage
 * @param <T_BUFFER> the type of the buffer
 *
 */
abstract class WrappingSpliterator<P_IN, P_OUT,
        T_BUFFER extends SpinedBufferBase>
        implements ObjectSpliterator<P_OUT> {
  /** helper instance for operating pipeline. */
    final AbstractPipeline<P_OUT> helper;
  /** supplier of the source spliterator, cleared once used. */
    private ObjectSupplier<ObjectSpliterator<P_IN>> sourceSupplier;
  /** the source spliterator, bound lazily. */
    ObjectSpliterator<P_IN> spliterator;
  /** cache the data of the stream. */
    T_BUFFER buffer;
  /** pulls the next source element into the buffer. */
    PullSource pullSource;
  /** sink that fills the buffer. */
    PrimitiveSink<P_IN> bufferSink;
  /** {@code true} if the pipeline is parallel. */
    final boolean parallel;
  /** {@code true} once the source is exhausted and the sink has ended. */
    boolean sourceDone;
  /** index of the next buffered element to consume. */
    long consumed;

  /**
   * Constructor for wrapping a pipeline.
   *
   * @param helper      the (raw) stream pipeline helper describing the pipeline
   *                    stages
   *         up to and including this one
   * @param spliterator the {@code Spliterator} describing the source for this
   *         pipeline
   * @param parallel    {@code true} if the pipeline is parallel
   */
  WrappingSpliterator(AbstractPipeline<P_OUT> helper,
                      ObjectSpliterator<P_IN> spliterator,
                      boolean parallel) {
    this.helper = helper;
    this.sourceSupplier = null;
    this.spliterator = spliterator;
    this.parallel = parallel;
  }

  /**
   * Constructor for wrapping a pipeline.
   *
   * @param helper      the (raw) stream pipeline helper describing the pipeline
   *                    stages
   *         up to and including this one
   * @param supplier    a supplier for a {@code Spliterator} describing the
   *         source for this pipeline
   * @param parallel    {@code true} if the pipeline is parallel
   */
  WrappingSpliterator(AbstractPipeline<P_OUT> helper,
                      ObjectSupplier<ObjectSpliterator<P_IN>> supplier,
                      boolean parallel) {
    this.helper = helper;
    this.sourceSupplier = supplier;
    this.spliterator = null;
    this.parallel = parallel;
  }

  /**
   * Lazy init sourceStream and spliterator while call function which access them.
   */
  final void ensureSpliterator() {
    if (spliterator == null) {
      // The supplier must not return null, or the next call dereferences the cleared supplier.
      spliterator = sourceSupplier.get();
      // Reset sourceSupplier supplier reference to allow lambda body to be garbage collected
      sourceSupplier = null;
    }
  }

  /**
   * Fill {@code buffer} from the underlying source element {@code Spliterator}
   * or {@code Iterator}
   */
  abstract void fillBuffer();

  /**
   * Called after buffer contents have been consumed, to prepare for switching
   * to a new buffer.
   */
  private boolean advanceBuffer() {
    // Pulls until the buffer holds something. When the source is cancelled or dry, end() runs once
    // and the buffer is checked again, so elements end() emits are still delivered. The second
    // time, false is returned.
    while (buffer.count() == 0) {
      if (bufferSink.isCancellationRequested() || !pullSource.getAsBoolean()) {
        if (sourceDone) {
          // source already exhausted and the sink ended
          return false;
        } else {
          // first time the source runs dry: end the sink once
          bufferSink.end();
          sourceDone = true;
        }
      }
    }
    return true;
  }

  @Override
  public final int characteristics() {
    ensureSpliterator();

    int c = StreamFlags.toCharacteristics(StreamFlags.toStreamFlags(helper.getFlags()));
    if ((c & 0x40) != 0) {
      // sized pipeline: take SIZED and SUBSIZED from the source
      c = c & ~0x4040 | spliterator.characteristics() & 0x4040;
    }
    return c;
  }

  @Override
  public boolean hasCharacteristics(int characteristics) {
    return Platform2.hasCharacteristics(this, characteristics);
  }

  @Override
  public ObjectSpliterator<P_OUT> trySplit() {
    WrappingSpliterator<P_IN, P_OUT, ?> result = null;
    // Splitting is allowed only before buffering starts. Once elements are buffered they belong to
    // this spliterator, so null is returned.
    if (parallel && buffer == null && !sourceDone) {
      ensureSpliterator();
      ObjectSpliterator<P_IN> split = spliterator.trySplit();
      if (split != null) {
        result = wrap(split);
      }
    }
    return result;
  }

  /**
   * Create a new spliterator to wrap a source spliterator.
   *
   * @param source Source spliterator to wrap.
   * @return Wrapped spliterator.
   */
  abstract WrappingSpliterator<P_IN, P_OUT, ?> wrap(
      ObjectSpliterator<P_IN> source);

  @Override
  public Comparator<? super P_OUT> getComparator() {
    // 4 is SORTED
    if (!hasCharacteristics(4)) {
      throw new IllegalStateException();
    }
    return null;
  }

  @Override
  public final long getExactSizeIfKnown() {
    ensureSpliterator();
    // Returns -1 unless the pipeline keeps the SIZED flag; the exact size then comes from the
    // source.
    return StreamFlags.SIZED.isKnown(helper.getFlags())
      ? spliterator.getExactSizeIfKnown()
      : -1L;
  }

  @Override
  public final String toString() {
    // Before the source is bound, the spliterator prints as null.
    return String.format("%s[%s]", getClass().getName(), spliterator);
  }

  /**
   * Moves to the next buffered output element, refilling the buffer when it is used up. Returns
   * false once the source is done and nothing is left.
   */
  final boolean tryAdvance() {
    if (buffer == null) {
      if (sourceDone) {
        return false;
      } else {
        ensureSpliterator();
        fillBuffer();
        consumed = 0L;

        // The sink is given the source's exact size before the first element is pulled.
        bufferSink.acceptLong(spliterator.getExactSizeIfKnown());
        return advanceBuffer();
      }
    } else if (++consumed < buffer.count()) {
      return true;
    } else {
      consumed = 0L;
      buffer.clear();
      return advanceBuffer();
    }
  }

  @Override
  public final long estimateSize() {
    ensureSpliterator();
    // The estimate comes from the source, regardless of how many elements are buffered.
    return spliterator.estimateSize();
  }
}
