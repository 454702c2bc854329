/*
 * Maps numeric compression method codes to enum constants. fromCode scans values() and throws an
 * ArchiveException of type UNKNOWN_COMPRESSION_METHOD when nothing matches: fromCode(8) gives
 * DEFLATE, and fromCode(12) throws.
 */
package unnamed;

public enum CompressionMethod {
    STORE(0),
    DEFLATE(8),
    AES_INTERNAL_ONLY(99),;

    private int code;

    CompressionMethod(int code) {
        this.code = code;
    }

    public static CompressionMethod fromCode(int code) throws ArchiveException {
        for (CompressionMethod compressionMethod : CompressionMethod.values()) {
            if (compressionMethod.getCode() == code) {
                return compressionMethod;
            }
        }

        throw new ArchiveException("Unknown compression method", ArchiveException.ErrorType.UNKNOWN_COMPRESSION_METHOD);
    }

    public int getCode() {
        return this.code;
    }
}
