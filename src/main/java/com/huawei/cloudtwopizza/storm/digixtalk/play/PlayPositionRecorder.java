package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.content.Context;

import unnamed.AppContext;

/**
 * Keeps the last play position of each media item on the device, per resource type (1 video,
 * 2 audio).
 */
public final class PlayPositionRecorder {
    private static final String PREFS = "play_position";

    private PlayPositionRecorder() {
    }

    public static void record(int mediaId, long position, int resType) {
        Context context = AppContext.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(resType + "_" + mediaId, position).apply();
        }
    }
}
