package unnamed;

/**
 * A failure of a known kind, carrying the message shown to the user for it.
 */
public class ErrorException extends Exception {
    private final ErrorType errorType;

    public ErrorException(ErrorType errorType) {
        super(errorType.getCacheKey());
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorType.getCacheKey();
    }
}
