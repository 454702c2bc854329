/*
 * Audio tab of the media cache screen, supplying its empty-state text, cache type and a playback
 * rule. Tapping an entry opens the audio player with the local file when that entry is finished
 * and its file exists, otherwise with the remote audio URL.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.FileUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;

public class AudioCacheFragment extends MediaCacheFragment {

    public String initRecyclerView() {
        return getString(R.string.my_tab_page_cache_audio_empty_tip);
    }

    @Override
    protected void playVideo(SpeechFileCacheEntnty entnty) {
        // Audio does not need this operation
    }

    @Override
    protected void playAudio(SpeechFileCacheEntnty entnty) {
        // Play local cache by default
        if (entnty.getStatus() != 3) {
            // Any status other than 3 goes straight to the remote URL without checking the disk.
            startPlayback(entnty, entnty.getEntity().getAudio().getUrl());
            return;
        }

        String cacheUrl = entnty.getLocalUrl();
        // A status-3 entry whose local file is missing also falls back to the remote URL.
        if (FileUtils.isFileExist(cacheUrl)) {
            startPlayback(entnty, cacheUrl);
        } else {
            startPlayback(entnty, entnty.getEntity().getAudio().getUrl());
        }
    }

    private void startPlayback(SpeechFileCacheEntnty entry, String url) {
        // An empty URL, or a fragment with no context, makes the tap do nothing, with no error
        // shown.
        if (!TextUtils.isEmpty(url) && getContext() != null) {
            startActivity(AudioPlayActivity.createIntent(getContext(), entry.getEntity(), url, -1L));
        }
    }

    @Override
    protected int getCacheType() {
        return 2;
    }
}
