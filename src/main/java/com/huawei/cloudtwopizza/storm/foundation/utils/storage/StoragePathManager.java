package com.huawei.cloudtwopizza.storm.foundation.utils.storage;

import java.io.File;

import unnamed.AppContext;

/**
 * The app's own storage directory: where its logs are written (files/log, LogManager's default),
 * and where the feedback screen keeps its compressed screenshots and log zip.
 */
public final class StoragePathManager {
    private StoragePathManager() {
    }

    public static String getStoragePath() {
        return new File(AppContext.getFilesDirPath(), "log").getPath();
    }
}
