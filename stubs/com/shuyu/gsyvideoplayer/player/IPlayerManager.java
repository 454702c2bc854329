// Stand-in for GSYVideoPlayer's IPlayerManager: getMediaPlayer() answers the media player in use.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.d;

public interface IPlayerManager {
    d getMediaPlayer();
}
