package unnamed;

/**
 * Base class for spined buffers, implementing growth and/or random access methods
 */
abstract class SpinedBufferBase {
    protected final int minChunkShift = 4;
    protected int curChunk;                 // index of the active chunk
    protected int curSize;                  // index at which the next element will be inserted
    protected long[] chunkCounts;        // the number of items in all chunks up to but not including the current chunk

    // Constructor for empty buffer
    protected SpinedBufferBase() {
    }

    /**
     * Capacity of the chunk with the given index: 2^minChunkShift for the first two chunks, then doubling,
     * capped at 2^30.
     */
    protected int chunkSizeFor(int chunkIdx) {
        // With minChunkShift 4, chunks 0 and 1 hold 16 elements, chunk 2 holds 32 and chunk 3
        // holds 64. The cap of 30 keeps the shift inside int range.
        return 1 << (chunkIdx == 0 || chunkIdx == 1 ? minChunkShift : Math.min(minChunkShift + chunkIdx - 1, 30));
    }

    /**
     * Return the total number of stored elements
     * @return total number of elements
     */
    public long count() {
        // chunkCounts is read only once a second chunk exists, so it may stay null while curChunk
        // is 0.
        return curChunk == 0 ? curSize : chunkCounts[curChunk] + curSize;
    }

    /**
     * Remove all stored elements
     */
    public abstract void clear();
}
