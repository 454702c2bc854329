/*
 * Static logging facade that writes to three rolling log files (health, runtime, crash) under the
 * app's files directory. configure or initialize must run first: it builds the file paths, starts
 * LogFileCleaner on them, creates one logger per path in the loggers map, then applies pid, enable
 * flag and rolling sizes. Before that the map is empty, so level calls find no logger and drop
 * their message. Level methods gate on logLevel, prefix the tag, replace known error types with
 * fixed text, and otherwise notify errorListener.
 */
package unnamed;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.BindException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarException;
import java.util.logging.Level;

public final class LogManager {

    /**
     * Listener passed into each logger built by createLoggers; configure sets it before initialize
     * so the new loggers receive it.
     */
    private static LogListener appConfig;
    /**
     * Prefix of every written entry as tag + ":" + log; volatile because the level methods read it
     * without taking the class lock.
     */
    private static volatile String tag;
    /**
     * Checked for null before each notification in warn, error and crash.
     */
    private static ErrorListener errorListener;
    /**
     * Full path pattern of the runtime log, also its key in loggers; null until initialization, so
     * lookups with it return no logger.
     */
    private static volatile String runtimeLogName;
    private static volatile String crashLogName;
    private static String healthLogName;
    /**
     * Base directory taken from AppContext once, when the class loads.
     */
    private static final String healthLogPath = AppContext.getFilesDirPath();
    private static final String separator = File.separator;
    /**
     * Root for the three log folders; replaced by initialize's path argument when that argument is
     * not blank.
     */
    private static String logPath = healthLogPath + separator + "log";
    /**
     * Root used when buildLogPath is called with useDefault true; initialization leaves it
     * unchanged.
     */
    private static String defaultLogPath = healthLogPath + separator + "log";

    /**
     * Maps a known error type to a fixed description and returns null for anything else, including
     * null, so callers log the original object only on null. NotOwnerException is matched by class
     * name string rather than instanceof.
     */
    private static String describeError(Object error) {
        if (error instanceof FileNotFoundException) {
            return "File is not legal ";
        } else if (error instanceof ConcurrentModificationException) {
            return "Illegal operation";
        } else if (error instanceof SQLException) {
            return "Sql exception";
        } else if (error instanceof com.google.gson.JsonParseException) {
            return "Json convert exception";
        } else if (error instanceof MissingResourceException) {
            return "Resource is missing.";
        } else if (error instanceof JarException) {
            return "Error occurred while reading or writing a JAR file.";
        } else if (error instanceof OutOfMemoryError) {
            return "No more memory could be made available.";
        } else if (error instanceof StackOverflowError) {
            return "Stack overflow occurs because an application recurses too deeply.";
        } else if (error != null && "java.security.acl.NotOwnerException".equals(error.getClass().getName())) {
            return "Modification principal is not the owner of the object.";
        } else if (error instanceof BindException) {
            return "Exception occurred while binding a socket to a local address and port.";
        } else if (error instanceof SocketTimeoutException) {
            return "Socket timeout exception";
        } else {
            return null;
        }
    }

    /**
     * Appends each non-empty segment to the chosen root, adding a separator unless the segment
     * already starts with one. Example: root "/files/log" with {"run_log", "runtime_{0}.%g.log"}
     * gives "/files/log/run_log/runtime_{0}.%g.log". Null or empty segments are skipped, and a
     * null array yields the root itself.
     */
    private static String buildLogPath(boolean useDefault, String[] paths) {
        String path;
        StringBuilder sb;
        if (useDefault) {
            sb = new StringBuilder(defaultLogPath);
        } else {
            sb = new StringBuilder(logPath);
        }
        int length = paths == null ? 0 : paths.length;
        for (int i = 0; i < length; i++) {
            if (!TextUtils.isEmpty(paths[i])) {
                if (!paths[i].startsWith(File.separator)) {
                    sb.append(File.separator);
                }
                sb.append(paths[i]);
            }
        }
        path = sb.toString();
        // Only the parent directory is passed to createDir, here "/files/log/run_log" for the
        // example above.
        FileUtils2.createDir(new File(path).getParentFile());
        return path;
    }

    /** Errors logged recently. */
    private static final Queue<Throwable> recentErrors = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by full log path; a synchronized map because level methods read it without holding the
     * class lock.
     */
    private static Map<String, Logger3> loggers = Collections.synchronizedMap(new HashMap<String, Logger3>());
    /**
     * Threshold each level method compares against; the starting value 4 passes no message until
     * initialization sets a real level.
     */
    private static volatile int logLevel = 4;
    /**
     * Compared with 0 only in applyLoggerConfig, for a logger passed in directly.
     */
    private static int crashLogLevel = 4;
    /**
     * Rolling chunk count and size; applyConfig replaces the runtime and crash values, and the
     * default one serves a logger passed in directly.
     */
    private static ChunkOptions defaultRollConfig = ChunkOptions.defaults();
    private static ChunkOptions runtimeRollConfig = ChunkOptions.defaults();
    private static ChunkOptions crashRollConfig = ChunkOptions.defaults();
    /**
     * Guards initLoggers so the loggers are built and configured only once.
     */
    private static boolean initialized = false;

    /**
     * Get the error logged recently.
     *
     * @return queue of Throwable.
     */
    public static Queue<Throwable> getRecentErrors() {
        return recentErrors;
    }

    /**
     * Configures the logger already registered under logName, passing no direct logger.
     */
    private static synchronized void applyLevel(int pid, String logName, boolean isLogEnable) {
        applyLoggerConfig(pid, logName, isLogEnable, null);
    }

    /**
     * Adjusts a logger passed in, or else the one registered under logName; loggers that are not
     * JdkLogger instances are left untouched, as is a null lookup.
     */
    private static synchronized void applyLoggerConfig(int pid, String logName, boolean isLogEnable, Logger3 customLogger) {
        Logger3 loggerTmp = customLogger == null ? loggers.get(logName) : customLogger;
        if (loggerTmp instanceof JdkLogger) {
            JdkLogger jdkLogger = (JdkLogger) loggerTmp;
            // When the append flag already matches, nothing else changes either, including pid and
            // rolling sizes.
            if (jdkLogger.buildTag().isAppend() == isLogEnable) {
                return;
            }
            jdkLogger.buildTag().setIndex(pid);
            jdkLogger.buildTag().setAppend(isLogEnable);
            if (customLogger != null) {
                // A directly passed logger gets 10 chunks of 4 MiB (4 * 1024 * 1024 = 4194304
                // bytes) at level 0, else the default roll config.
                if (crashLogLevel == 0) {
                    jdkLogger.buildTag().setCount(10);
                    jdkLogger.buildTag().setLimit(4 * 1024 * 1024);
                } else {
                    jdkLogger.buildTag().setCount(defaultRollConfig.getChunkCount());
                    jdkLogger.buildTag().setLimit(defaultRollConfig.getChunkSize());
                }
            }
            // The runtime log uses the same 10 x 4 MiB at level 0, otherwise the runtime roll
            // config from applyConfig.
            if (StringUtils.equalsNullSafe(runtimeLogName, logName)) {
                if (logLevel == 0) {
                    jdkLogger.buildTag().setCount(10);
                    jdkLogger.buildTag().setLimit(4 * 1024 * 1024);
                } else {
                    jdkLogger.buildTag().setCount(runtimeRollConfig.getChunkCount());
                    jdkLogger.buildTag().setLimit(runtimeRollConfig.getChunkSize());
                }
            }
            // At level 0 the crash log keeps the 2 files of 2 MiB set in createLoggers; any other
            // level takes the crash roll config.
            if (StringUtils.equalsNullSafe(crashLogName, logName) && logLevel != 0) {
                jdkLogger.buildTag().setCount(crashRollConfig.getChunkCount());
                jdkLogger.buildTag().setLimit(crashRollConfig.getChunkSize());
            }
            // Applies the changed settings; it runs only after every override above has been
            // written.
            jdkLogger.setup();
        }
    }

    /**
     * initialize LogManager
     *
     * @param pid pid
     * @param isLogEnable is log enable
     * @param level log level
     * @param path  the path of log file
     * @param tag   tag of Logger
     */
    public static synchronized void initialize(int pid, boolean isLogEnable, int level, String path, String tag, boolean forceEnable) {
        // setTag runs before the initialized guard, so a later call still changes the tag even
        // though the loggers are not rebuilt.
        setTag(tag);
        initLoggers(pid, isLogEnable, level, path, forceEnable);
    }

    private static synchronized void initLoggers(int pid, boolean isLogEnable, int level, String path, boolean forceEnable) {
        // On the first call no runtime logger exists yet, so this message is dropped.
        info("DigxiTalk", "Logger initialize");
        if (initialized) {
            debug("DigxiTalk", "Logger has initialized!!!");
            return;
        } else {
            initialized = true;
        }
        logLevel = level;
        if (StringUtils.isNotBlank(path)) {
            logPath = path;
        }
        // The three paths must be built before the cleaner and createLoggers, which both read
        // them.
        healthLogName = buildLogPath(false, new String[]{"health_log", "health_{0}.%g.log"});
        runtimeLogName = buildLogPath(false, new String[]{"run_log", "runtime_{0}.%g.log"});
        crashLogName = buildLogPath(false, new String[]{"crash_log", "crash_{0}.%g.log"});
        LogFileCleaner.startClean(new String[] {healthLogName, runtimeLogName, crashLogName});
        //initialize loggers
        createLoggers(forceEnable);

        // Runs after createLoggers because applyLevel looks each logger up in the map by the same
        // path.
        applyLevel(pid, crashLogName, isLogEnable);
        applyLevel(pid, runtimeLogName, isLogEnable);
        applyLevel(pid, healthLogName, isLogEnable);
    }

    private static void setTag(String tagNew) {
        // Null or empty input falls back to the built-in tag.
        tag = StringUtils.isEmpty(tagNew) ? "DigxiTalk" : tagNew;
    }

    public synchronized static void uploadLogs(final String logDirPath, ErrorFormatter errorFormatter, LogListener crashCallBack) {
        // Registers CrashHandler with the app context, the given directory, formatter and
        // callback.
        CrashHandler.getInstance().init(AppContext.getContext(), logDirPath, errorFormatter, crashCallBack);
    }
    /**
     * Send a VERBOSE log message.
     *
     * @param log The log name.
     * @param msg The message you would like logged.
     */
    public static void verbose(final String log, Object msg) {
        if (customLogger != null) {
            customLogger.verbose(log, msg);
        } else {
            // Without a direct logger, the message also goes to the console.
            verbose(log, msg, true);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param log       The log name.
     * @param msg       The message you would like logged.
     * @param toConsole If console is enable
     */
    public static void verbose(final String log, final Object msg, boolean toConsole) {
        Logger3 logger = loggers.get(runtimeLogName);
        // Verbose passes only at level 0 or below.
        if (logLevel <= 0 && logger != null) {
            logger.verbose(tag + ":" + log, msg, toConsole);
        }
    }


    /**
     * Send a INFO log message.
     *
     * @param log The log name.
     * @param msg The message you would like logged.
     */
    public static void info(String log, Object msg) {
        if (null != customLogger) {
            customLogger.info(log, msg);
        } else {
            info(log, msg, true);
        }
    }

    /**
     * Send a INFO log message.
     *
     * @param log       The log name.
     * @param msg       The message you would like logged.
     * @param toConsole If console is enable
     */
    public static void info(final String log, final Object msg, boolean toConsole) {
        Logger3 logger = loggers.get(runtimeLogName);
        // Info passes at levels up to 1.
        if (logLevel <= 1 && null != logger) {
            logger.info(tag + ":" + log, msg, toConsole);
        }
    }

    /**
     * Send a DEBUG log message.
     *
     * @param log The log name.
     * @param msg The message you would like logged.
     */
    public static void debug(final String log, Object msg) {
        if (null != customLogger) {
            customLogger.debug(log, msg);
        } else {
            debug(log, msg, true);
        }
    }

    public static void debug(final String log, final Object msg, boolean toConsole) {
        Logger3 logger = loggers.get(runtimeLogName);
        // Debug passes at levels up to 2.
        if (logLevel <= 2 && null != logger) {
            logger.debug(tag + ":" + log, msg, toConsole);
        }
    }

    /**
     * Keeps a bounded history: at 20 or more entries the oldest is removed before the new one is
     * added, so 20 entries plus one new gives 20 again. Null is ignored.
     */
    private static void recordError(Throwable throwable) {
        if (null != throwable) {
            int size = recentErrors.size();
            if (size >= 20) {
                recentErrors.remove();
            }

            recentErrors.add(throwable);
        }
    }

    /**
     * Send a WARN log message and log the exception.
     *
     * @param log The log name.
     * @param msg The message you would like logged.
     */
    public static void warn(String log, Object msg) {
        if (customLogger != null) {
            customLogger.warn(log, msg);
        } else {
            warn(log, msg, true);
        }
    }

    /**
     * Send a WARN log message and log the exception.
     *
     * @param log       The log name.
     * @param msg       The message you would like logged.
     * @param toConsole If console is enable
     */
    public static void warn(String log, Object msg, boolean toConsole) {
        Logger3 logger = loggers.get(runtimeLogName);
        if (logLevel <= 3 && logger != null) {
            // A mapped error type is logged as its description and returns early, so errorListener
            // is not notified for it.
            String errorDescription = describeError(msg);
            if (errorDescription != null) {
                logger.warn(tag + ":" + log, errorDescription, toConsole);
                return;
            }
            logger.warn(tag + ":" + log, msg, toConsole);

            if (errorListener != null) {
                // The listener receives String.valueOf(msg), which is "null" for a null message.
                errorListener.onError(log, String.valueOf(msg));
            }
        }
    }

    /**
     * Send an ERROR log message and log the exception.
     *
     * @param log       The log name.
     * @param msg       The  message you would like logged.
     * @param throwable An exception to log.
     */
    public static void error(final String log, final String msg, final Throwable throwable) {
        error(log, msg, throwable, true);
    }

    public static void error(final String log, final String msg, final Throwable throwable, boolean toConsole) {
        Logger3 logger = loggers.get(runtimeLogName);
        if (logLevel <= 3 && logger != null) {
            // The throwable is recorded before mapping, so even described errors enter
            // recentErrors.
            recordError(throwable);
            String errorDescription = describeError(throwable);
            if (errorDescription != null) {
                // A mapped throwable is written at warn level without the message or stack trace.
                logger.warn(tag + ":" + log, errorDescription, toConsole);
                return;
            }
            logger.error(tag + ":" + log, msg, throwable, toConsole);
            if (null != errorListener) {
                errorListener.onError(log, msg);
            }
        }
    }

    /**
     * Send an ERROR crash log message and log the exception.
     *
     * @param log       The log name.
     * @param throwable An exception to log.
     */
    public static void crash(final String log, final Throwable throwable) {
        crash(log, throwable, true);
    }

    public static void crash(final String log, final Throwable throwable, boolean toConsole) {
        // Writes to the crash log, but shares the runtime threshold logLevel.
        Logger3 logger = loggers.get(crashLogName);

        if (logLevel <= 3 && logger != null) {
            String errorDescription = describeError(throwable);
            if (errorDescription != null) {
                logger.warn(tag + ":" + log, errorDescription, toConsole);
                return;
            }

            // The throwable itself is the message, at warn level.
            logger.warn(tag + ":" + log, throwable, toConsole);

            if (null != errorListener) {
                // The listener gets the full stack trace text instead of a message.
                errorListener.onError(log, Log.getStackTraceString(throwable));
            }
        }
    }

    /**
     * Replaces the runtime and crash roll configs; run by configure before initialize so
     * applyLoggerConfig reads the new values.
     */
    private static void applyConfig(LogConfig config) {
        runtimeRollConfig = config.getFilePolicy();
        crashRollConfig = config.getConsolePolicy();
    }

    private static void createLoggers(boolean forceEnable) {

        // Crash log keeps 2 files of 2 MiB (2097152 bytes); runtime and health keep 4 files each
        // of the same size. Each logger is stored under its own path.
        JdkLogger.LogConfig crashLogCfg = new JdkLogger.LogConfig();
        crashLogCfg.setPath(crashLogName);
        crashLogCfg.setLevel(Level.ALL);
        crashLogCfg.setLimit(2 * 1024 * 1024);
        crashLogCfg.setCount(2);
        loggers.put(crashLogCfg.getPath(), new JdkLogger(crashLogCfg, appConfig));

        JdkLogger.LogConfig runtimeLogCfg = new JdkLogger.LogConfig();
        runtimeLogCfg.setPath(runtimeLogName);
        runtimeLogCfg.setLevel(Level.ALL);
        runtimeLogCfg.setLimit(2 * 1024 * 1024);
        runtimeLogCfg.setCount(4);
        // forceEnable selects AsyncLogHandler for the runtime log; the other two always use
        // JdkLogger.
        if (forceEnable) {
            loggers.put(runtimeLogCfg.getPath(), new AsyncLogHandler(runtimeLogCfg, appConfig));
        } else {
            loggers.put(runtimeLogCfg.getPath(), new JdkLogger(runtimeLogCfg, appConfig));
        }
        JdkLogger.LogConfig healthLogCfg = new JdkLogger.LogConfig();
        healthLogCfg.setPath(healthLogName);
        healthLogCfg.setLevel(Level.ALL);
        healthLogCfg.setLimit(2 * 1024 * 1024);
        healthLogCfg.setCount(4);
        loggers.put(healthLogCfg.getPath(), new JdkLogger(healthLogCfg, appConfig));
    }

    /**
     * When non-null, the two-argument level methods hand it the raw message, skipping tag, level
     * gate and error mapping.
     */
    private static Logger3 customLogger;

    public static synchronized void configure(LogConfig config) {
        // Listener and roll configs are stored first so the loggers built during initialize pick
        // them up; the console-enabled flag is passed on as forceEnable.
        appConfig = config.getListener();
        applyConfig(config);
        initialize(config.getPid(), config.isFileEnabled(), config.getLevel(), config.getLogDir(), config.getTag(), config.isConsoleEnabled());
    }

    public static boolean isVerboseEnabled() {
        // True only when verbose messages would pass the level gate.
        return logLevel <= 0;
    }
}
