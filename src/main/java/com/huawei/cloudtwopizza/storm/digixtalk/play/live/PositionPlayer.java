/*
 * Extends PlayerControl with duration, position, buffering and seeking for progress display.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

public interface PositionPlayer extends PlayerControl {

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    long getBufferedPosition();
}
