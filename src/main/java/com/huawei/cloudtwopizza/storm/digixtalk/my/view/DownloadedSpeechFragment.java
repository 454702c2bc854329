package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;

import unnamed.FileUtils2;

/**
 * Downloaded speech fragment.
 */
public class DownloadedSpeechFragment extends MediaCacheBaseFragment {

    private void playAudio(SpeechFileCacheEntnty cache, String url) {
        // Nothing opens when the URL is null or empty, or when getContext() returns null.
        if (!TextUtils.isEmpty(url) && getContext() != null) {
            startActivity(AudioPlayActivity.createIntent(
                    getContext(), cache.getEntity(), url, -1L));
        }
    }

    @Override
    protected void openCachedMedia(SpeechFileCacheEntnty cache) {
        String url = null;
        boolean useCache = false;
        // prefer the local file when the status is 3 and the file is valid
        if (cache.getStatus() == 3) {
            url = cache.getLocalUrl();
            useCache = FileUtils2.isFileExists(url);
        }
        // Any status other than 3, or a local file failing isValidFile, falls back to the entity's
        // audio URL.
        if (!useCache) {
            url = cache.getEntity().getAudio().getUrl();
        }
        playAudio(cache, url);
    }

    @Override
    protected void previewCachedMedia(SpeechFileCacheEntnty cache) {
        // Nothing todo.
    }

    @Override
    protected int getMediaType2() {
        return 2;
    }
}
