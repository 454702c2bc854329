/*
 * Plugs the local-playback player view into the BaseVodAbility base: createPlayerView supplies the
 * view, and attachTo hands its work to the base.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.local.video.ability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.ability.BaseVodAbility;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;

public class LocalVideoAbility extends BaseVodAbility {
    public LocalVideoAbility(Context context) {
        super(context);
    }

    @Override
    protected BasePlayerView createPlayerView() {
        // Inflates layout_local_player with no parent and returns only its player_view child, so
        // that child must be a BasePlayerView.
        return (BasePlayerView)LayoutInflater.from(this.context).inflate(R.layout.layout_local_player, (ViewGroup)null, false).findViewById(R.id.player_view);
    }

    @Override
    public void attachTo(ViewGroup parentView) {
        // A null container is ignored; super first takes player_view out of its inflated holder.
        super.attachTo(parentView);
    }
}
