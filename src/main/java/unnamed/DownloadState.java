/*
 * Mutable holder for one download's progress: type, index, status, error code, total and loaded
 * byte counts, start and end times, and a position. It has a plain getter and setter per field.
 * Setters store values as given, with no range or consistency checks between loadedSize and
 * totalSize or between startTime and endTime. It inherits whatever CallbackHolder provides.
 */
package unnamed;

public  class DownloadState extends CallbackHolder {
    private int type;
    private int index;
    private int status;
    private int errorCode;
    private long totalSize;
    private long loadedSize;
    private long startTime;
    private long endTime;
    private long position;

    public DownloadState() {
        super();
        // Position starts at -1, while every other numeric field starts at 0, so a caller can tell
        // that setPosition has not been called yet.
        this.position = -0x1L;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setPosition(final long position) {
        this.position = position;
    }

    public void setPayload(final byte[] payload) {
    }

    public int getType() {
        return this.type;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setLoadedSize(final long loadedSize) {
        this.loadedSize = loadedSize;
    }

    public int getIndex() {
        return this.index;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTotalSize(final long totalSize) {
        this.totalSize = totalSize;
    }

    public long getPosition() {
        return this.position;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public long getLoadedSize() {
        return this.loadedSize;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
