/*
 * Routes every level-specific logging call to one private method, which may echo the message to
 * the Android system log under the caller's tag and then always passes it to the subclass's
 * writeLog, with the tag prefixed by getModuleId and a colon. Overloads without a boolean pass
 * true, so they always reach the system log; overloads taking isWriteFile let the caller skip it.
 * Messages are built with String.valueOf, so a null object becomes the text null.
 */
package unnamed;

import android.util.Log;

abstract class AbstractLogger implements Logger3 {
    private void logWithTag(int level, String tag, String message) {
        printLog(level, tag, message, true);
    }

    private String buildTag() {
        // For a module id of 3 and a tag of Net, writeLog receives 3:Net.
        return getModuleId() + ":";
    }

    private void printLog(int level, String tag, String message, boolean writeToFile) {
        if (writeToFile) {
            //写到log
            Log.println(level, tag, message);
        }
        // Runs whatever the flag says; only the system log copy depends on it.
        writeLog(level, buildTag() + tag, message);
    }


    protected abstract int getModuleId();

    protected abstract void writeLog(int level, String tag, String message);

    @Override
    public void verbose(String tag, Object obj) {
        logWithTag(Log.VERBOSE, tag, String.valueOf(obj));
    }

    @Override
    public void verbose(String tag, Object obj, boolean isWriteFile) {
        printLog(Log.VERBOSE, tag, String.valueOf(obj), isWriteFile);
    }

    @Override
    public void info(String tag, Object obj) {
        logWithTag(Log.INFO, tag, String.valueOf(obj));
    }

    @Override
    public void error(String tag, Object obj, Throwable e, boolean isWriteFile) {
        // Joins the message and the throwable's stack trace with the platform line separator.
        printLog(Log.ERROR, tag, obj + System.lineSeparator() + Log.getStackTraceString(e), isWriteFile);
    }

    @Override
    public void error(String tag, Object obj, boolean isWriteFile) {
        printLog(Log.ERROR, tag, String.valueOf(obj), isWriteFile);
    }

    @Override
    public void error(String tag, Throwable exception, boolean isWriteFile) {
        printLog(Log.ERROR, tag, Log.getStackTraceString(exception), isWriteFile);
    }

    @Override
    public void warn(String tag, Object obj) {
        logWithTag(Log.WARN, tag, String.valueOf(obj));
    }

    @Override
    public void warn(String tag, Object obj, boolean isWriteFile) {
        printLog(Log.WARN, tag, String.valueOf(obj), isWriteFile);
    }

    @Override
    public void debug(String tag, Object obj) {
        logWithTag(Log.DEBUG, tag, String.valueOf(obj));
    }

    @Override
    public void info(String tag, Object obj, boolean isWriteFile) {
        printLog(Log.INFO, tag, String.valueOf(obj), isWriteFile);
    }

    @Override
    public void error(String tag, Object obj) {
        logWithTag(Log.ERROR, tag, String.valueOf(obj));
    }

    @Override
    public void debug(String tag, Object obj, boolean isWriteFile) {
        printLog(Log.DEBUG, tag, String.valueOf(obj), isWriteFile);
    }
}
