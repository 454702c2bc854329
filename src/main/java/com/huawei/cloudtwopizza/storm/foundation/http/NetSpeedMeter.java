package com.huawei.cloudtwopizza.storm.foundation.http;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Measures the download speed of the app from the bytes it received between two reads.
 */
public class NetSpeedMeter {
    private long lastBytes = -1;
    private long lastTime;

    /**
     * Bytes per second received by the app since the previous call; 0 on the first call.
     */
    public long getNetSpeed(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }

    public String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        return String.format(Locale.ENGLISH, "%dKB/s", bytesPerSecond / 1024);
    }

    public void release() {
        lastBytes = -1;
    }
}
