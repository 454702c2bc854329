package com.huawei.cloudtwopizza.storm.digixtalk.play;

import com.shuyu.gsyvideoplayer.d;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * The player the talk video views are registered to play through (PlayerRegistry): its media
 * player is an IjkExo2MediaPlayer.
 */
public class PlayerBase implements IPlayerManager {
    private final IjkExo2MediaPlayer mediaPlayer = new IjkExo2MediaPlayer();

    @Override
    public d getMediaPlayer() {
        return mediaPlayer;
    }
}
