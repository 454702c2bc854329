/*
 * Writes Android-priority log calls through a java.util.logging Logger named after the config
 * path, into rotating files whose writes are posted to a shared worker thread. The constructor
 * runs setup, which first removes and closes any handler stored under the same path in the static
 * map. When the config is enabled, setup then creates a new handler and registers it both on the
 * logger and in the map. writeLog maps the priority, prefixes the tag and passes the record to the
 * logger. If creating a handler fails, the config is switched off, so later writes are skipped.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.WorkerThread;
import com.huawei.cloudtwopizza.storm.common.utils.concurrent.WorkerThreadFactory;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

class JdkLogger extends AbstractLogger {

    /**
     * Android DEBUG, INFO, WARN and ERROR map to JUL levels; VERBOSE, ASSERT and any other
     * priority have no entry, so writeLog drops them.
     */
    protected static final SparseArray<Level> levelMap = new SparseArray<>(4);
    protected static final WorkerThread asyncExecutor = WorkerThreadFactory.acquire("async-logger");
    /**
     * Shared by all instances and keyed by the unformatted config path, so two loggers with the
     * same path replace each other's handler.
     */
    private static final Map<String, FileHandler> fileHandlers = new HashMap<>();

    private final LogConfig config;
    private LogListener errorListener;
    protected final Logger logger;

    static {
        levelMap.put(Log.DEBUG, Level.FINE);
        levelMap.put(Log.INFO, Level.INFO);
        levelMap.put(Log.WARN, Level.WARNING);
        levelMap.put(Log.ERROR, Level.SEVERE);
    }

    JdkLogger(LogConfig config, LogListener errorListener) {
        this.config = config;
        this.errorListener = errorListener;
        this.logger = Logger.getLogger(config.getPath());
        // Keeps records away from parent handlers, so they reach only the file handler that setup
        // adds.
        logger.setUseParentHandlers(false);
        logger.setLevel(config.getLevel());
        setup();
    }

    /**
     * Returns true only if nothing exists at the path afterwards. A directory is never deleted
     * here because isFile is false for it, so an existing directory yields false.
     */
    public static boolean deleteFile(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return false;
        }
        File file = new File(pathName);
        if (file.isFile() && file.exists() && !file.delete()) {
            return false;
        }
        return !file.exists();
    }

    public static boolean deleteParentDirectory(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return false;
        }
        // Needs two separators after position 0. For "/a/b/c.log" the last one is at index 4 and
        // the one before it at index 2, so "/a" is passed to deleteFile; "/c.log" and "c.log"
        // return false.
        int index = pathName.lastIndexOf(File.separator);
        if (index <= 0) {
            return false;
        }
        index = pathName.lastIndexOf(File.separator, index - 1);
        if (index <= 0) {
            return false;
        }
        return deleteFile(StringUtils.substringSafe(pathName, 0, index));
    }

    private void closeHandler(String logPath) {
        FileHandler fileHandler = fileHandlers.remove(logPath);
        if (fileHandler != null) {
            logger.removeHandler(fileHandler);
            fileHandler.flush();
            fileHandler.close();
        }
    }

    private FileHandler createFileHandler() {
        FileHandler fileHandler = null;
        try {
            String path = config.getFormattedPath();
            // Runs before the handler opens its file, and its result is ignored.
            deleteParentDirectory(path);
            fileHandler = new LimitedFileHandler(path, config.getLimit(),
                    config.getCount(), true, errorListener);
            fileHandler.setFormatter(new LineFormatter());
        } catch (IOException e) {
            // With append off, isEnabled becomes false, so writeLog and later setup calls do
            // nothing for this config; the caller receives null.
            this.config.append = false;
            Log.println(Log.ERROR, "JDKLogger", "Error in initializing jdk logger and disabled logger."
                    + System.lineSeparator() + Log.getStackTraceString(e));
        }
        return fileHandler;
    }

    @Override
    protected int getModuleId() {
        return config.getIndex();
    }

    @Override
    protected void writeLog(int level, String tag, String content) {
        if (isEnabled()) {
            Level logLevel = levelMap.get(level);
            if (logLevel != null) {
                // The written text is "[tag] content", and the logger's own level from the config
                // can still filter it out.
                logger.log(logLevel, "[" + tag + "] " + content);
            }
        }
    }

    public LogConfig buildTag() {
        // Returns the held config object itself, so changes made to it are seen by this logger.
        return this.config;
    }

    public void setup() {
        // Closing by path first keeps repeated setup calls from stacking handlers on the same
        // logger.
        closeHandler(config.getPath());
        if (isEnabled()) {
            FileHandler handler = createFileHandler();
            if (handler != null) {
                logger.addHandler(handler);
                fileHandlers.put(config.getPath(), handler);
            }
        }
    }

    protected boolean isEnabled() {
        // Logging stays off until append is set true and index is set to 0 or more.
        return config != null && config.isAppend() && config.hasIndex();
    }


    private static class LineFormatter extends Formatter {

        /**
         * Turns each record into one line: a millisecond timestamp, the level name, a colon, then
         * the message.
         */
        private static final String lineSeparator = System.getProperty("line.separator");
        private static final Map<Level, String> levelNames = new HashMap<>();

        static {
            levelNames.put(Level.FINE, "DEBUG");
            levelNames.put(Level.INFO, "INFO");
            levelNames.put(Level.WARNING, "WARN");
            levelNames.put(Level.SEVERE, "ERROR");
        }

        @Override
        public String format(LogRecord record) {
            return DateFormatUtils.format(record.getMillis(), "yyyy-MM-dd HH:mm:ss.SSS") + " "
                    + levelNames.get(record.getLevel()) + ": " + formatMessage(record) + lineSeparator;
        }
    }

    private static class LimitedFileHandler extends FileHandler {

        private LogListener listener;

        LimitedFileHandler(String pattern, int limit, int count, boolean append,
                LogListener listener) throws IOException {
            super(pattern, limit, count, append);
            this.listener = listener;
        }

        @Override
        public void publish(final LogRecord record) {
            // When a worker exists, file writes run on it instead of the caller's thread; without
            // one they run inline.
            if (asyncExecutor == null) {
                super.publish(record);
            } else {
                asyncExecutor.post(() -> {
                    LimitedFileHandler.super.publish(record);
                });
            }
        }

        @Override
        protected void reportError(String msg, Exception ex, int code) {
            // Default error reporting runs first, then the listener given at construction is
            // notified.
            super.reportError(msg, ex, code);
            if (listener != null) {
                listener.onError(msg, ex, code);
            }
        }
    }

    public static class LogConfig {
        private int count;
        private int limit;
        /**
         * -1 means unset; hasIndex stays false until setIndex gives 0 or more.
         */
        private int index = -1;
        private Level level;
        private String path;
        private boolean append = false;

        public String getFormattedPath() {
            // Replaces {0} placeholders in the path with 0, so "log{0}.txt" becomes "log0.txt"; a
            // path with no braces or quotes comes back unchanged.
            return MessageFormat.format(path, 0);
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public void setAppend(boolean append) {
            this.append = append;
        }

        public String getPath() {
            return path;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public Level getLevel() {
            return level;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getCount() {
            return count;
        }

        public int getLimit() {
            return limit;
        }

        public int getIndex() {
            return index;
        }

        public boolean hasIndex() {
            return index > -1;
        }

        public boolean isAppend() {
            return append;
        }

    }
}
