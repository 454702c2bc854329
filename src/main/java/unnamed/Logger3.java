package unnamed;

/**
 * A named log sink. The overloads with toConsole/isWriteFile decide whether the line also goes to
 * Logcat.
 */
interface Logger3 {
    void verbose(String tag, Object msg);

    void verbose(String tag, Object msg, boolean isWriteFile);

    void info(String tag, Object msg);

    void info(String tag, Object msg, boolean isWriteFile);

    void debug(String tag, Object msg);

    void debug(String tag, Object msg, boolean isWriteFile);

    void warn(String tag, Object msg);

    void warn(String tag, Object msg, boolean isWriteFile);

    void error(String tag, Object msg);

    void error(String tag, Object msg, boolean isWriteFile);

    void error(String tag, Throwable exception, boolean isWriteFile);

    void error(String tag, Object msg, Throwable e, boolean isWriteFile);
}
