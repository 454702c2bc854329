// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: the video manager as a player view sees it.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public interface GSYVideoViewBridge {
    IPlayerManager getPlayer();

    long getCurrentPosition();

    void seekTo(long position);

    void setSpeed(float speed, boolean soundTouch);
}
