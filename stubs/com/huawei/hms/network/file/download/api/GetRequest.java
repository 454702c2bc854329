// Stand-in for HMS Network Kit's GetRequest: a file download (URL, target file, start offset,
// expected size). A builder made by newBuilder() keeps the request's id.
package com.huawei.hms.network.file.download.api;

import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.RequestConfig;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids come from a process-wide counter starting at 1, unless the builder carries a positive id;
 * newBuilder copies that id, so a rebuilt request keeps its identity.
 */
public class GetRequest extends Request {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String filePath;
    private final long offset;
    private final long fileSize;
    private final boolean enableSlice;

    GetRequest(Builder builder) {
        super(builder.id > 0 ? builder.id : NEXT_ID.getAndIncrement(), builder.name, builder.url, builder.config);
        this.filePath = builder.filePath;
        this.offset = builder.offset;
        this.fileSize = builder.fileSize;
        this.enableSlice = builder.enableSlice;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getOffset() {
        return offset;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isEnableSlice() {
        return enableSlice;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        return builder.name(name).url(url).config(config).filePath(filePath).offset(offset)
                .fileSize(fileSize).enableSlice(enableSlice);
    }

    public static class Builder {
        private long id;
        private String name;
        private String url;
        private RequestConfig config;
        private String filePath;
        private long offset;
        private long fileSize = -1;
        private boolean enableSlice;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder config(RequestConfig config) {
            this.config = config;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder offset(long offset) {
            this.offset = offset;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder enableSlice(boolean enableSlice) {
            this.enableSlice = enableSlice;
            return this;
        }

        public GetRequest build() {
            return new GetRequest(this);
        }
    }
}
