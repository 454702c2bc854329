// Stand-in for HMS Network Kit's file Progress: bytes done, bytes in all and the percentage.
package com.huawei.hms.network.file.api;

public class Progress {
    private final long finishedSize;
    private final long totalSize;

    public Progress(long finishedSize, long totalSize) {
        this.finishedSize = finishedSize;
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** Percentage done (0 while the total size is unknown). */
    public int getProgress() {
        return totalSize <= 0 ? 0 : (int) (finishedSize * 100 / totalSize);
    }
}
