package com.huawei.cloudtwopizza.storm.digixtalk.clip.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerControlView;

import unnamed.PlayerControlService;

/**
 * Controller of ShortPlayerView (its exo_controller in player_short_content): the player's own
 * playback controls, taking the control-layer calls that VideoPlayerView hands it.
 */
public class ShortControlView extends PlayerControlView implements PlayerControlService {
    public ShortControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
