/*
 * Holds session identity fields and records the wall-clock creation time. appKey, channel and
 * userId default to empty strings and version to "1". getElapsedTime reports the milliseconds
 * since construction.
 */
package com.huawei.hms.analytics;

public final class SessionInfo  {
    public String appKey;

    public String channel;

    public String userId;

    public String version;

    private long startTime;

    public SessionInfo() {
        startTime = System.currentTimeMillis();
        version = "1";
        userId = "";
        appKey = "";
        channel = "";
    }

    /**
     * getElapsedTime
     *
     * @return milliseconds since this object was created
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public interface ResultListener{
        void onSuccess();

        void onFailure(String message);
    }
}
