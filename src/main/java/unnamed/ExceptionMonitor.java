package unnamed;

/**
 * Looks at a crash for one kind of error and describes what it finds; ErrorReports adds the
 * description under the monitor's name.
 */
public interface ExceptionMonitor {
    String getName();

    /**
     * Whether this monitor has something to say about the error.
     */
    boolean isOomError(Throwable error);

    String getDetail(Throwable error);
}
