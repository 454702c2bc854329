package com.huawei.cloudtwopizza.storm.digixtalk.play;

/**
 * Counts the open screens that list the user's media to play (play records, favourites). Each
 * screen attaches when it starts and detaches when it is destroyed, so the two calls stay
 * balanced.
 */
public final class PlaySession {
    private static int attached;

    private PlaySession() {
    }

    public static synchronized void attach() {
        attached++;
    }

    public static synchronized void detach() {
        if (attached > 0) {
            attached--;
        }
    }
}
