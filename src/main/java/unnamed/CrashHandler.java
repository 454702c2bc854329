/*
 * Records uncaught exceptions as text crash reports. init captures device and app details, the
 * save directory, the extra-info formatters and a LogListener, then registers an ExceptionCallback
 * with ActivityProtector. When that callback fires, handleException builds [DEVICE], [APPLICATION]
 * and [EXCEPTION] sections and writes them to a timestamped file under savePath. Only after that
 * are the LogListeners given the first stack frame. The report fields are filled only by init, so
 * a report made before init prints "null" for them and counts running time from zero.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 捕捉并处理未捕获异常
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Single shared instance; its state is filled by init rather than by the constructor.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * When non-null, receives the exception after the report file has been written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String brand; // 制定终端的名字
    private String model; // 制定终端型号
    private String board; // 主板型号
    private String revision; // 系统版本号
    private String osVersion; // 操作系统版本
    private String savePath; // 保存文件路径
    private String cmdLine; // 命令行
    private String appName; // 应用类名
    private String appVersion; // 应用版本
    /**
     * First frame of the most recently handled exception, which is passed to every LogListener. It
     * keeps its previous value when a new exception has no frames.
     */
    private String firstStackFrame;
    /**
     * Formatters whose joined output fills the Extension Info line; a null entry is skipped by
     * getExtraInfo.
     */
    private List<ErrorFormatter> extraInfoProviders;//外部自定义崩溃信息扩展类对象
    /**
     * Uptime in ms at the end of init; Running Seconds is measured from it.
     */
    private long startTime = 0L;

    /**
     * Guarded by this instance's monitor in addLogListener and in the crash callbacks. Listeners
     * are not checked for duplicates, so calling init twice with the same listener notifies it
     * twice.
     */
    private ArrayList<LogListener> listeners = new ArrayList<>(2);

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the app's uncaught exceptions to the given handler.
     */
    public static void install(Context context, ExceptionCallback handler) {
        // Unlike init, captures no device or app details and adds no LogListener.
        ActivityProtector.install(context, handler);
    }

    /**
     * 初始化崩溃处理
     */
    public void init(Context context,
                     String savePath,
                     ErrorFormatter provider,
                     LogListener listener) {
        brand = Build.BRAND;
        model = Build.MODEL;
        board = Build.BOARD;
        revision = getBuildVersion();
        osVersion = Build.VERSION.RELEASE;
        cmdLine = getProcessName(context);
        this.savePath = savePath;
        // The given provider may be null; the reporter from ErrorReports is always the second
        // entry.
        extraInfoProviders = Arrays.asList(provider, ErrorReports.createReporter(context));
        PackageInfo pkgInfo = AppUtils.getPackageInfo(context.getPackageName());
        // A missing package leaves appName and appVersion unchanged, which is null on a first
        // init, and the report prints them as "null".
        if (null != pkgInfo) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            appName = appInfo == null ? "" : appInfo.name;
            appVersion = pkgInfo.versionName;
        } else {
            LogManager.warn(LOG_TAG, "Package not found.");
        }
        // Locks the class object. addLogListener also locks the instance.
        synchronized (CrashHandler.class) {
            addLogListener(listener);
            registerListeners(context);
        }
        // Set last, so Running Seconds counts from the end of init.
        startTime = getUptime();
    }

    private String getBuildVersion() {
        // Reads the first property and falls back to ro.build.version.incremental when it is
        // empty; both reads default to "".
        String revision = SystemPropertyReader.getString("ro.huawei.build.version.incremental", "");
        return TextUtils.isEmpty(revision)
                ? SystemPropertyReader.getString("ro.build.version.incremental", "") : revision;
    }

    /**
     * Seconds and milliseconds are joined with '.' and the milliseconds are zero-padded to three
     * digits. For example, 5007 ms prints as "5.007".
     */
    private String buildAppInfo(long uptime) {
        // Top Activity is empty when TraversalManager has no current activity.
        return new StringBuilder("[APPLICATION]").append(LINE_SEPARATOR)
                .append("Cmd Line:")
                .append(cmdLine)
                .append(LINE_SEPARATOR)
                .append("App Name:")
                .append(appName)
                .append(LINE_SEPARATOR)
                .append("App Version:")
                .append(appVersion)
                .append(LINE_SEPARATOR)
                .append("Top Activity:")
                .append(getTopActivityName())
                .append(LINE_SEPARATOR)
                .append("Running Seconds:")
                .append((uptime - getStartTime()) / 1000L).append('.')
                .append(String.format(Locale.ROOT, "%03d", (uptime - getStartTime()) % 1000L))
                .append(LINE_SEPARATOR)
                .append(LINE_SEPARATOR).toString();
    }

    private String getTopActivityName() {
        Activity currentActivity = TraversalManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return "";
        }
        return currentActivity
                .getComponentName().getClassName();
    }

    // 获取当前进程名
    private String getProcessName(Context context) {
        // Matches this process's pid against the running processes. Returns "" when the service is
        // not an ActivityManager, the list is null or no entry matches.
        int pid = android.os.Process.myPid();
        Object processName = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (processName instanceof ActivityManager) {
            ActivityManager mActivityManager = (ActivityManager) processName;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
            if (null == runningAppProcessInfos) {
                LogManager.warn(LOG_TAG, "runningAppProcesses is null");
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    private String getExtraInfo(Throwable ex) {
        if (extraInfoProviders == null) {
            return null;
        }
        // Outputs of the non-null formatters are joined with ';'. Example: outputs "A" and "B"
        // give "A;B", and with the first provider null only "B" remains.
        StringBuilder extraInfo = new StringBuilder();
        for (ErrorFormatter extraInfoProvider : extraInfoProviders) {
            if (extraInfoProvider != null) {
                if (extraInfo.length() > 0) {
                    extraInfo.append(';');
                }
                extraInfo.append(extraInfoProvider.formatError(ex));
            }
        }
        return extraInfo.toString();
    }

    /**
     * 将崩溃堆栈写入本地文件
     */
    private void writeCrashLog(String crashInfo) {
        // Without a save path, the crash is only logged through LogManager.crash in
        // handleException.
        if (StringUtils.isEmpty(savePath)) {
            LogManager.warn(LOG_TAG, "writeCrashLog savePath is empty");
            return;
        }
        // 判断目录是否存在
        File fileDir = new File(savePath);
        // A failed mkdirs is only logged; opening the stream below then fails and is caught as
        // FileNotFoundException.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            LogManager.debug(LOG_TAG, "file dir missing, and cant not creat!");
        }
        // 以当前时间创建log文件
        String date = DateFormatUtils.format(System.currentTimeMillis(), "yyyyMMdd");
        String time = DateFormatUtils.format(System.currentTimeMillis(), "HHmmss");
        // Example: a crash at 14:05:09 yields crash_<yyyyMMdd>_140509.log. savePath is
        // concatenated directly, with no separator added, so the file lands inside the directory
        // only when savePath ends with one.
        String fileName = "crash_" + date + "_" + time + ".log";

        File logFile = new File(savePath + fileName);
        FileOutputStream fool = null;
        OutputStreamWriter fileWriter = null;
        PrintWriter fos = null;

        try {
            // Opened without append, so a report with the same second-resolution name replaces the
            // earlier file.
            fool = new FileOutputStream(logFile);
            fileWriter = new OutputStreamWriter(fool, "UTF-8");
            fos = new PrintWriter(fileWriter);
            fos.print(crashInfo);
            fos.flush();
        } catch (FileNotFoundException e) {
            LogManager.warn(LOG_TAG, "save file error,file invalid!");
        } catch (UnsupportedEncodingException e) {
            LogManager.warn(LOG_TAG, "save file error，UnsupportedEncodingException.");
        } finally {
            // Closed from the PrintWriter inward.
            CloseUtils.closeQuietly(fos);
            CloseUtils.closeQuietly(fileWriter);
            CloseUtils.closeQuietly(fool);
        }
    }

    /**
     * 追加根因异常的追踪栈
     */
    private void appendCause(Throwable ex, StringBuffer pw) {
        // Only the deepest cause is appended, and causes between ex and the root do not appear.
        // Nothing is added when ex has no cause or when the root cause has no frames.
        Throwable cause = ex;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        if (cause != ex) {
            StackTraceElement[] stack = cause.getStackTrace();
            if (stack.length > 0) {
                pw.append("Caused by:");
                pw.append(cause.toString());
                pw.append(LINE_SEPARATOR);
                for (int i = 0; i < stack.length; i++) {
                    pw.append("Stack ").append(i).append(":");
                    pw.append(stack[i].toString());
                    pw.append(LINE_SEPARATOR);
                }
            }
        }
    }

    private static final String LOG_TAG = "CrashException";

    private long getStartTime() {
        return startTime;
    }

    /**
     * Boot Up Seconds uses the same zero-padded seconds.milliseconds format as Running Seconds.
     */
    private String buildDeviceInfo(long uptime) {
        return new StringBuilder("[DEVICE]").append(LINE_SEPARATOR)
                .append("Brand:")
                .append(brand)
                .append(LINE_SEPARATOR)
                .append("Model:")
                .append(model)
                .append(LINE_SEPARATOR)
                .append("Board:")
                .append(board)
                .append(LINE_SEPARATOR)
                .append("Revision:")
                .append(revision)
                .append(LINE_SEPARATOR)
                .append("Android Version:")
                .append(osVersion)
                .append(LINE_SEPARATOR)
                .append("System Time:")
                .append(
                        DateFormatUtils.formatTime(Calendar.getInstance().getTime().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"))
                .append(LINE_SEPARATOR)
                .append("Boot Up Seconds:")
                .append(uptime / 1000L).append('.').append(String.format(Locale.ROOT, "%03d", uptime % 1000L))
                .append(LINE_SEPARATOR)
                .append(LINE_SEPARATOR).toString();
    }

    /**
     * SystemClock.uptimeMillis stops during deep sleep, so Running Seconds and Boot Up Seconds
     * leave out time spent asleep.
     */
    private long getUptime() {
        return SystemClock.uptimeMillis();
    }

    private void registerListeners(Context curApplication) {
        // Both callbacks build the report through handleException. The second passes a null
        // thread, so its report has no Thread ID or Thread Name lines, and it is labelled
        // DuplicateCrash.
        ExceptionCallback listener = new ExceptionCallback() {
            @Override
            protected void onUncaughtExceptionHappened(Thread t, Throwable e) {
                LogManager.error("ActivityProtect", "onUncaughtExceptionHappened :", e);
                handleException(t, e, "FirstCrash");
                // Locks CrashHandler, as addLogListener does. Listeners run only after the log
                // has been written.
                synchronized (CrashHandler.this) {
                    for (LogListener l : listeners) {
                        l.onCrash(firstStackFrame);
                    }
                }
            }

            @Override
            protected void onBandageExceptionHappened(Throwable ex) {
                LogManager.error("ActivityProtect", "onBandageExceptionHappened :", ex);
                handleException(null, ex, "DuplicateCrash");
                synchronized (CrashHandler.this) {
                    for (LogListener listener : listeners) {
                        listener.onCrash(firstStackFrame);
                    }
                }
            }
        };
        // Reached under the CrashHandler.class lock from init; each init call installs another
        // callback.
        ActivityProtector.install(curApplication, listener);
    }

    /**
     * 自定义错误处理,收集错误信息并写入本地文件.
     */
    public void handleException(Thread thread, Throwable ex, String crashType) {
        // A null throwable produces no log and no report file.
        if (ex == null) {
            return;
        }
        LogManager.crash("CrashException", ex);

        // One uptime reading feeds both Boot Up Seconds and Running Seconds, so they describe the
        // same instant.
        final long uptimeMillis = getUptime();

        final StringBuffer sb = new StringBuffer();
        sb.append(buildDeviceInfo(uptimeMillis));
        sb.append(buildAppInfo(uptimeMillis));
        sb.append("[EXCEPTION]").append(LINE_SEPARATOR);
        if (thread != null) {
            sb.append("Thread ID:").append(thread.getId()).append(LINE_SEPARATOR);
            sb.append("Thread Name:").append(thread.getName()).append(LINE_SEPARATOR);
        }
        if (!TextUtils.isEmpty(crashType)) {
            sb.append("Crash Type:").append(crashType).append(LINE_SEPARATOR);
        }
        final String message = ex.getMessage();
        // The Name line holds the exception message and is left out when the message is null.
        if (null != message) {
            sb.append("Name:").append(message).append(LINE_SEPARATOR);
        }
        final String extraInfo = getExtraInfo(ex);
        if (StringUtils.isNotEmpty(extraInfo)) {
            sb.append("Extension Info:").append(extraInfo).append(LINE_SEPARATOR);
        }
        sb.append("Reason:").append(ex.toString()).append(LINE_SEPARATOR);
        StackTraceElement[] stackTraces = ex.getStackTrace();
        // Frames are numbered from 0. Frame 0 is also kept in firstStackFrame for the listeners
        // notified after this method returns.
        if (stackTraces.length > 0) {
            for (int i = 0; i < stackTraces.length; i++) {
                if (i == 0) {
                    firstStackFrame = stackTraces[i].toString();
                }
                sb.append("Stack ");
                sb.append(i);
                sb.append(":");
                sb.append(stackTraces[i].toString());
                sb.append(LINE_SEPARATOR);
            }
        }
        // 除了 ex 之外，可能还存在 rootException ， 在追加一下
        appendCause(ex, sb);

        writeCrashLog(sb.toString());

        // The default handler, when set, gets the exception only after the report file is written.
        if (null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }
    }

    /**
     * Add a crash listener
     */
    public synchronized void addLogListener(LogListener listener) {
        // Null is ignored; listeners are notified in the order they were added.
        if (null != listener) {
            listeners.add(listener);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Passes a null crashType, so the report has no Crash Type line.
        LogManager.warn("ActivityProtect", "uncaughtException: debug version only write crash log");
        handleException(thread, ex, null);
    }
}
