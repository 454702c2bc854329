/*
 * Mutable holder for a central directory entry's file name, extra field bytes, offset, file count
 * and disk number. Its constructor tags it as RecordKind.CENTRAL_DIRECTORY.
 */
package unnamed;

public class CentralDirectoryRecord extends DataItem {
    private byte[] extraField;
    private String fileName;
    private long offset;
    private int fileCount = 0;
    private int diskNumber = 0;

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setExtraField(byte[] extraField) {
        this.extraField = extraField;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Setting the kind here means every instance reports CENTRAL_DIRECTORY through DataItem
     * without callers doing it.
     */
    public CentralDirectoryRecord() {
        setKind(RecordKind.CENTRAL_DIRECTORY);
    }

    public int getFileCount() {
        return this.fileCount;
    }

    /**
     * Returns the stored array reference itself, so a caller's changes to it show in this record.
     */
    public byte[] getExtraField() {
        return this.extraField;
    }

    public void setReserved(byte[] reserved) {
    }

    @Override
    public String toString() {
        // The string form is the DataItem key, not the fields, so it depends on whatever set that
        // key.
        return getKey();
    }

    public void setUnused(int value) {
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getOffset() {
        return this.offset;
    }

    public int getDiskNumber() {
        return this.diskNumber;
    }
}
