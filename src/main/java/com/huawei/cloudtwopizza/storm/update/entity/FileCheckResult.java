/*
 * An immutable pair, set once in the constructor: whether the downloaded file passed the check,
 * and its path.
 */
package com.huawei.cloudtwopizza.storm.update.entity;

/**
 * Result of checking a downloaded file.
 */
public class FileCheckResult {
    private boolean pass;
    private String filePath;

    public FileCheckResult(boolean pass, String filePath) {
        this.pass = pass;
        this.filePath = filePath;
    }

    public boolean isPass() {
        return pass;
    }

    public String getFilePath() {
        return filePath;
    }
}
