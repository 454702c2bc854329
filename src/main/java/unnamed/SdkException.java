package unnamed;

/**
 * Thrown when the SDK is set up with invalid input.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
