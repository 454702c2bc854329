/*
 * Implements PlayerAbility by passing each playback call to a BasePlayerView that the subclass
 * supplies through createPlayerView. attachTo places that view in a container. Each delegating
 * method first checks the view with MediaInfoConverter.isNull and does nothing when that check
 * reports true.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.ability;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;

import unnamed.AbilityService;
import unnamed.MediaItem;
import unnamed.PlayerAbility;

/**
 * video player base ability.
 *
 */
public abstract class BaseVodAbility implements PlayerAbility {
    protected Context context;
    protected BasePlayerView playerView;

    public BaseVodAbility(Context context) {
        this.context = context;
        // createPlayerView runs here, before the subclass constructor body and field initializers,
        // so implementations must not rely on subclass fields.
        this.playerView = createPlayerView();
    }

    public void attachTo(ViewGroup viewGroup) {
        // A null container is ignored. Otherwise the view first leaves its current parent, because
        // Android rejects adding a view that already has one; attaching to A and then to B moves
        // it from A into B.
        if (MediaInfoConverter.isNull(viewGroup)) {
            return;
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        viewGroup.addView(playerView);
    }

    protected abstract BasePlayerView createPlayerView();

    public void setVideoSource(MediaItem mediaItem) {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.setVideoSource(mediaItem);
    }

    @Override
    public void start() {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.start();
    }

    @Override
    public void pause() {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.pause();
    }

    @Override
    public void stop() {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.stop();
    }

    @Override
    public void release() {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.release();
    }

    @Override
    public void setAbilityToService(AbilityService abilityService) {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        // The AbilityService is handed to the view unchanged, and this class keeps no reference of
        // its own.
        playerView.setAbilityToService(abilityService);
    }

    @Override
    public void setEventListener(Player.EventListener listener) {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.setEventListener(listener);
    }

    @Override
    public void removeEventListener(Player.EventListener listener) {
        if (MediaInfoConverter.isNull(playerView)) {
            return;
        }
        playerView.removeEventListener(listener);
    }
}
