package com.huawei.cloudtwopizza.storm.foundation.log;

import unnamed.LogManager;

/**
 * Instance front of LogManager for the push, login and player parts.
 */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, Object msg) {
        LogManager.debug(tag, msg);
    }

    public void info(String tag, Object msg) {
        LogManager.info(tag, msg);
    }

    public void error(String tag, String msg) {
        LogManager.error(tag, msg, null);
    }

    public void error(String tag, String msg, Throwable throwable) {
        LogManager.error(tag, msg, throwable);
    }

    /**
     * Logs the calling method's place.
     */
    public void trace() {
        // 0 is getStackTrace, 1 this method, 2 its caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 2) {
            LogManager.verbose(stack[2].getClassName(), "trace " + stack[2]);
        }
    }
}
