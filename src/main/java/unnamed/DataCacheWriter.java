/*
 * Glide disk-cache writer for one value: write hands the data, the target file and the options to
 * the Encoder and returns its boolean result.
 */
package unnamed;

import java.io.File;

class DataCacheWriter<DataType> implements com.bumptech.glide.load.engine.cache.DiskCache.Writer {
    private final com.bumptech.glide.load.Encoder<DataType> encoder;
    private final DataType data;
    private final unnamed.Options options;

    DataCacheWriter(com.bumptech.glide.load.Encoder<DataType> encoder, DataType data, unnamed.Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
