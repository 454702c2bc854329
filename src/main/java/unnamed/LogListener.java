package unnamed;

/**
 * Told when a log file cannot be written, and when a crash has been recorded.
 */
public interface LogListener {
    void onError(String msg, Exception ex, int code);

    void onCrash(String firstStackFrame);
}
