package unnamed;

/**
 * Chunk size and chunk count; setters return this so calls can be chained.
 */
public final class ChunkOptions {

    private int chunkSize;

    private int chunkCount;

    /**
     * Private so instances come only from defaults(), which fills both fields.
     */
    private ChunkOptions() {
    }

    /**
     * This method returns the instance of ChunkOptions with default values.
     * @return chunk options
     */
    public static ChunkOptions defaults() {
        ChunkOptions options = new ChunkOptions();
        // 1024 * 1024 * 2 = 2097152 bytes, the 2M default; four chunks by default.
        options.chunkSize = 1024 * 1024 * 2;
        options.chunkCount = 4;
        return options;
    }


    public int getChunkCount() {
        return chunkCount;
    }

    /**
     * Sets the max number of chunks. The default value is 4.
     * @param chunkCount the max number of chunks
     * @return ChunkOptions
     */
    public ChunkOptions setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
        return this;
    }
    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Sets the chunk size. The default value is 2097152 (2M).
     * @param chunkSize the chunk size
     * @return ChunkOptions
     */
    public ChunkOptions setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }
}
