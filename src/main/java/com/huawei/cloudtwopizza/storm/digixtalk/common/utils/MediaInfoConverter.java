/*
 * Builds the player's MediaPlayInfo from episode and talk entities, copying identity, title,
 * stream, duration and share fields and setting a numeric media type. The talk overload also picks
 * a cover image by media type and builds a download list: one entry per video quality, followed by
 * an optional audio entry. Both overloads create a fresh MediaPlayInfo on each call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.VideoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaInfoConverter {

    /**
     * Plain null test, used as the guard throughout the talk conversion.
     */
    public static boolean isNull(Object obj) {
        boolean result = obj == null;
        return result;
    }

    /**
     * Episode overload: it has no null guard, always sets media type 22, and uses the stored
     * progress directly as the start position. It sets no downloads, audio or favorite state.
     */
    public static MediaPlayInfo toMediaPlayInfo(EpisodeEntity album) {
        MediaPlayInfo mediaPlay = new MediaPlayInfo();
        mediaPlay.setId(album.getId());
        mediaPlay.setTitle(album.getTitle());
        mediaPlay.setCoverUrl(album.getCover());
        mediaPlay.setDuration(album.getDuration());
        mediaPlay.setVideoHlsUrl(album.getHls());
        mediaPlay.setMediaType(22);
        mediaPlay.setShareIcon(album.getShareIcon());
        mediaPlay.setStartPositionMs(album.getProgress());

        return mediaPlay;
    }

    /**
     * Returns null for a null talk. The caller's mediaType is stored as given and also decides
     * which cover key is read.
     */
    public static MediaPlayInfo toMediaPlayInfo(TalkEntity talk, int mediaType) {
        if (isNull(talk)) return null;

        MediaPlayInfo mediaPlay = new MediaPlayInfo();
        mediaPlay.setId(talk.getId());
        mediaPlay.setTitle(talk.getTitle());
        mediaPlay.setFavorite(talk.isFavorite());
        mediaPlay.setPerformerInfo(talk.getSpeecher());
        // A non-positive percent is stored as -1 and a positive one is kept. For example, 0
        // becomes -1, while 4500 stays 4500.
        mediaPlay.setStartPositionMs(talk.getPercent() <= 0 ? -1 : talk.getPercent());
        mediaPlay.setSkipPositiomMs(talk.getSkipTime());
        mediaPlay.setVideoHlsUrl(talk.getHls());
        mediaPlay.setDuration(talk.getDuration());
        mediaPlay.setMediaType(mediaType);
        mediaPlay.setShareIcon(talk.getShareIcon());
        // If the image map is null the cover stays unset. Type 4 reads "ideaDetailCover" and every
        // other type reads "detailCover"; a missing key yields null from the map.
        if (!isNull(talk.getImage())) {
            HashMap<String, String> image = talk.getImage();
            if (mediaType == 4) {
                mediaPlay.setCoverUrl(image.get("ideaDetailCover"));
            } else {
                mediaPlay.setCoverUrl(image.get("detailCover"));
            }
        }

        ArrayList<MediaPlayInfo.DownloadEntity> downloadList = new ArrayList<>();

        // Each non-null video becomes a resType 1 download carrying the talk title, size, URL and
        // quality. Null entries are skipped and list order is kept.
        if (!isNull(talk.getVideos()) && !talk.getVideos().isEmpty()) {
            for (int index = 0; index < talk.getVideos().size(); index++) {
                VideoEntity video = talk.getVideos().get(index);
                if (!isNull(video)) {
                    MediaPlayInfo.DownloadEntity download = new MediaPlayInfo.DownloadEntity();
                    download.setTitle(talk.getTitle());
                    download.setResType(1);
                    download.setFileSize(video.getSize());
                    download.setDownloadUrl(video.getUrl());
                    download.setQuality(video.getQuality());
                    downloadList.add(download);
                }
            }
        }

        // Audio sets the playback and lyric URLs and appends a resType 2 download after all video
        // entries. For example, two videos plus audio give three downloads with audio last.
        if (!isNull(talk.getAudio())) {
            mediaPlay.setAudioUrl(talk.getAudio().getUrl());
            mediaPlay.setLrcUrl(talk.getAudio().getLrc());
            MediaPlayInfo.DownloadEntity download = new MediaPlayInfo.DownloadEntity();
            download.setTitle(talk.getTitle());
            download.setResType(2);
            download.setFileSize(talk.getAudio().getSize());
            download.setDownloadUrl(talk.getAudio().getUrl());
            downloadList.add(download);
        }
        // The list is set even when empty, so callers get an empty list rather than null.
        mediaPlay.setDownloads(downloadList);

        return mediaPlay;
    }
}
