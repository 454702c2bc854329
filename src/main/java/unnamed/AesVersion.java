package unnamed;

/**
 * Provide available AES versions.
 *
 */
public enum AesVersion {
    /** AES version 1 */
    ONE(0x01),

    /** AES version 2 */
    TWO(0x02);


    private AesVersion(int value) {
        this.value = value;
    }

    /**
     * Get the enum representation of the given integer.
     *
     * @param value integer value of an AES version
     * @return the enum representation
     * @throws IllegalArgumentException if the given value is unsupported
     */
    public static AesVersion fromValue(int value) {
        for (AesVersion e : AesVersion.values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("Unsupported Aes version");
    }

    /**
     * Get the integer value of the AES version.
     *
     * @return value of the AES version
     */
    public int getValue() {
        return value;
    }

    private int value;
}
