package unnamed;

/**
 * Reads bytes into a buffer.
 */
public interface ByteReader {

    
    /**
     * Fills buffer from offset. Failures surface as ArchiveException.
     */
    int read(byte[] buffer, int offset, int length) throws ArchiveException;
}
