/*
 * Removes named entries from a non-split zip archive by writing a new copy to a temporary file.
 * For each central directory header in the model, the entry's bytes are either copied or skipped,
 * and for a skipped entry the model's later offsets and end-of-central-directory counts are
 * shifted back. finalizeArchive then writes the updated directory, and cleanupFile uses the
 * success flag to settle the temporary and original files. Names with no matching header are
 * dropped first, and if none remain the archive is left untouched.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Removes a list of entries from a zip file
 */

public class ZipEntryRemover extends ArchiveModifyTask<ZipEntryRemover.RemoveEntriesParams> {

    private final ArchiveModel model;
    private final ArchiveSettings settings;

    public ZipEntryRemover(ArchiveModel model, ArchiveSettings settings, BackgroundTask.Builder param) {
        super(param);
        this.model = model;
        this.settings = settings;
    }

    @Override
    protected void removeEntries(RemoveEntriesParams param, ProgressMonitor progressMonitor)
            throws IOException {
        // Split archives are rejected before any file is opened.
        if (model.isSplitArchive()) {
            throw new ArchiveException("This is a split archive. Zip file format does not allow updating split/spanned files");
        }

        List<String> filePathsToRemove = filterExistingEntries(param.entries);
        if (filePathsToRemove.isEmpty()) {
            return;
        }

        File zipFile = model.getZipFile();

        File tempZipFile = getTemporaryFile(zipFile.getPath());
        boolean success = false;
        try (ArchiveOutputStream outputStream = new ArchiveOutputStream(tempZipFile);
             RandomAccessFile inputStream = new RandomAccessFile(zipFile, AccessMode.READ.getValue())) {
            // The loop walks a copy of the headers because it removes headers from the model's own
            // list as it goes.
            List<CentralDirectoryRecord> originalHeaders = cloneHeaders(model.getCentralDirectory().getFileHeaders());
            long localFileHeaderEnd = 0;

            for (CentralDirectoryRecord header : originalHeaders) {
                // This value serves as the byte length of the current entry: the copy uses it, and
                // it is subtracted from later offsets when the entry is removed. It is computed as
                // the next entry's offset minus the output's current write position.
                long localFileHeaderStart = getOffsetOfNextEntry(originalHeaders, header, model) - outputStream.getFilePointer();
                boolean removeEntry = matchesEntry(header, filePathsToRemove);

                if (removeEntry) {
                    removeEntryHeader(originalHeaders, header, localFileHeaderStart);
                    boolean removed = model.getCentralDirectory().getFileHeaders().remove(header);
                    if (!removed) {
                        throw new ArchiveException("Could not remove entry from list of central directory headers");
                    }
                    // Both branches advance localFileHeaderEnd by the entry length, so it tracks
                    // the read position in the original file. For example, with entries of 100, 50
                    // and 30 bytes and the middle one removed, the loop copies from 0, skips 100,
                    // then copies from 150.
                    localFileHeaderEnd += localFileHeaderStart;
                } else {
                    super.copyFile(inputStream, outputStream, localFileHeaderEnd,
                            localFileHeaderStart, progressMonitor, param.taskSettings.getBufferSize());
                    localFileHeaderEnd += localFileHeaderStart;
                }
                // Cancellation is checked after each entry, so an abort stops between entries; the
                // finally block still runs cleanup with success false.
                checkCancelled();
            }

            settings.finalizeArchive(model, outputStream, param.taskSettings.getCharset());
            success = true;
        } finally {
            cleanupFile(success, zipFile, tempZipFile);
        }
    }

    /**
     * A name ending in "/" matches itself and everything under it, so "docs/" removes "docs/" and
     * "docs/a.txt". Any other name must match the header's file name exactly.
     */
    private boolean matchesEntry(CentralDirectoryRecord header, List<String> filePathsToRemove) {
        for (String fileName : filePathsToRemove) {
            if (fileName.endsWith("/") && header.getFileName().startsWith(fileName)) {
                return true;
            }

            if (header.getFileName().equals(fileName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps only names for which HeaderLookup finds a header. Unknown names are dropped quietly
     * instead of failing the whole removal.
     */
    private List<String> filterExistingEntries(List<String> entries) throws ArchiveException {
        List<String> result = new ArrayList<>();
        for (String entry : entries) {
            if (HeaderLookup.findFileHeader(model, entry) != null) {
                result.add(entry);
            }
        }

        return result;
    }

    private void removeEntryHeader(List<CentralDirectoryRecord> originalHeaders,
                                   CentralDirectoryRecord currHeader, long localFileHeaderStart)
            throws ArchiveException {
        // the offset of the end of directory record is adjusted
        // with the total size of the removed entries.
        updateHeaderOffsets(originalHeaders, model, currHeader, negate(localFileHeaderStart));
        // The central directory starts earlier by the removed length, and the entry counts drop by
        // one per removed header. A directory match therefore lowers them once for each header
        // under it.
        CentralDirectoryEnd endRecord = model.getEndOfCentralDirectoryRecord();
        endRecord.setOffsetOfStartOfCentralDirectory(endRecord.getOffsetOfStartOfCentralDirectory() - localFileHeaderStart);
        endRecord.setTotalNumberOfEntries(endRecord.getTotalNumberOfEntries() - 1);
        // The per-disk count is lowered only while positive, so it never goes below 0.
        if (endRecord.getNumberOfEntriesOnThisDisk() > 0) {
            endRecord.setNumberOfEntriesOnThisDisk(endRecord.getNumberOfEntriesOnThisDisk() - 1);
        }
        // Zip64 archives keep a second copy of the directory offset and entry count and a locator
        // offset, and all three must shift by the same amount.
        if (model.isZip64Format()) {
            model.getZip64EndOfCentralDirectoryRecord().setOffsetOfStartOfCentralDirectory(
                    model.getZip64EndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory() - localFileHeaderStart);
            model.getZip64EndOfCentralDirectoryRecord().setTotalNumberOfEntries(
                    model.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntries() - 1);
            model.getZip64EndOfCentralDirectoryLocator().setZip64EndRecordOffset(
                    model.getZip64EndOfCentralDirectoryLocator().getZip64EndRecordOffset() - localFileHeaderStart);
        }
    }

    private long negate(long localFileHeaderStart) {
        // The negation of Long.MIN_VALUE overflows back to itself, so that case throws instead of
        // passing a wrong offset.
        if (localFileHeaderStart == Long.MIN_VALUE) {
            throw new ArithmeticException("long overflow");
        }
        return -localFileHeaderStart;
    }

    @Override
    protected long getSourceSize(RemoveEntriesParams param) {
        // Progress is measured against the whole original file length, since every byte is either
        // copied or skipped.
        return model.getZipFile().length();
    }

    @Override
    protected ProgressMonitor.ProgressMonitorState getOperationType() {
        return ProgressMonitor.ProgressMonitorState.REMOVE_ENTRY;
    }

    /**
     * Carries the entry names to remove, while the task settings supply the buffer size for
     * copying and the charset for finalizing.
     */
    public static class RemoveEntriesParams extends ArchiveTaskParameters {

        private final List<String> entries;

        public RemoveEntriesParams(List<String> entries, TaskSettings taskSettings) {
            super(taskSettings);
            this.entries = entries;
        }
    }
}
