/*
 * Supplies the player view for the visitor page's background video, building on BaseVodAbility.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.visitor.ability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.ability.BaseVodAbility;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;

public class VisitorAbility extends BaseVodAbility {

    public VisitorAbility(Context context) {
        super(context);
    }

    @Override
    protected BasePlayerView createPlayerView() {
        // The layout is inflated without a parent and without attaching, and only its child with
        // id player_view is returned as the BasePlayerView.
        View visitorPlayerView = LayoutInflater.from(context).inflate(R.layout.layout_visitor_player, null, false);
        return visitorPlayerView.findViewById(R.id.player_view);
    }

}
