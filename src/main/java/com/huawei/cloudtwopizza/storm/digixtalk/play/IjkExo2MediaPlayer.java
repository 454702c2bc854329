package com.huawei.cloudtwopizza.storm.digixtalk.play;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ResolutionSelection;

/**
 * The video views' media player. It keeps, for each HLS address it opened, the quality selection
 * its track selector follows; an address it never opened has none.
 */
public final class IjkExo2MediaPlayer {
    private static final Map<String, ResolutionSelection> SELECTIONS = new ConcurrentHashMap<>();

    private IjkExo2MediaPlayer() {
    }

    public static ResolutionSelection getResolutionSelection(String url) {
        return url == null ? null : SELECTIONS.get(url);
    }
}
