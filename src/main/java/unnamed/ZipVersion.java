/*
 * ZIP version levels, each constant holding its integer from getVersion, e.g. DEFLATE_COMPRESSED
 * gives 20.
 */
package unnamed;

public enum ZipVersion {
    DEFAULT(10),
    DEFLATE_COMPRESSED(20),
    ZIP_64_FORMAT(45),
    AES_ENCRYPTED(51);

    private final int version;

    ZipVersion(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
