package com.huawei.cloudtwopizza.storm.foundation.log;

import unnamed.LogManager;

/**
 * Instance front of LogManager for the screens.
 */
public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    private Logger2() {
    }

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public static Logger2 get() {
        return INSTANCE;
    }

    public void info(String tag, Object msg) {
        LogManager.info(tag, msg);
    }

    public void warn(String tag, Object msg) {
        LogManager.warn(tag, msg);
    }

    public void error(String tag, String msg) {
        LogManager.error(tag, msg, null);
    }

    public void error(String tag, String msg, Throwable throwable) {
        LogManager.error(tag, msg, throwable);
    }

    public void log(String tag, Object msg) {
        LogManager.debug(tag, msg);
    }

    /**
     * Logs the calling method's place.
     */
    public void log() {
        StackTraceElement caller = callerFrame();
        LogManager.debug(caller.getClassName(), "at " + caller);
    }

    /**
     * Logs that the calling method reached a branch that has nothing to do.
     */
    public void logEmptyBranch() {
        StackTraceElement caller = callerFrame();
        LogManager.debug(caller.getClassName(), "empty branch at " + caller);
    }

    private static StackTraceElement callerFrame() {
        // 0 is getStackTrace, 1 this method, 2 log/logEmptyBranch, 3 their caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return stack.length > 3 ? stack[3] : new StackTraceElement("Logger2", "unknown", null, -1);
    }
}
