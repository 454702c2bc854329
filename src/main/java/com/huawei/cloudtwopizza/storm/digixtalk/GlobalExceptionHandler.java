/*
 * Receives failures passed on by CrashHandler, which DigixTalkApplication installs. Uncaught
 * exceptions and other reported errors are both logged through LogManager.crash under one tag, and
 * the thread argument is not used.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import unnamed.BaseExceptionHandler;
import unnamed.LogManager;

/**
 * 全局异常钩子，收集全局 Java 异常日志
 *
 */
class GlobalExceptionHandler extends BaseExceptionHandler {
    @Override
    protected void onUncaughtException(Thread thread, Throwable throwable) {
        LogManager.crash("GlobalExceptionHandler", throwable);
    }

    @Override
    protected void onError(Throwable throwable) {
        LogManager.crash("GlobalExceptionHandler", throwable);
    }
}
