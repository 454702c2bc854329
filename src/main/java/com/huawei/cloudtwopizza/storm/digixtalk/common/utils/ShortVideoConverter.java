/*
 * Maps clip-idea, story and multi-clip feed data onto the ShortVideoEntity the player uses, then
 * onto a VideoSource for playback. The multi-clip overload picks a source by the data's numeric
 * type and then stamps type, object id and comment count from the wrapper. The single-entity
 * converters build fresh objects, fill them field by field, and force the off-shelves and
 * hidden-for-kids flags to false.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipIdealEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.MultiClipVideoData;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HwStoryDetailEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoSource;

public class ShortVideoConverter {

    /**
     * Private. It is only reached through the multi-clip overload for type 35. It sets speechId -1
     * and copies the percent, but it sets no album cover and no comment count; the caller adds the
     * comment count.
     */
    private static ShortVideoEntity toShortVideo(ClipIdealEntity clipIdeal) {
        if (clipIdeal == null) return null;

        ShortVideoEntity shortVideo = new ShortVideoEntity();
        shortVideo.setType(35);
        shortVideo.setId(clipIdeal.getId());
        shortVideo.setTitle(clipIdeal.getTitle());
        shortVideo.setCover(clipIdeal.getCover());
        shortVideo.setAuthor(clipIdeal.getAuthor());
        shortVideo.setHls(clipIdeal.getHls());
        shortVideo.setSpeechId(-1);
        shortVideo.setShareIcon(clipIdeal.getShareIcon());
        shortVideo.setDescription(clipIdeal.getDescription());
        shortVideo.setShareCount(clipIdeal.getShareCount());
        shortVideo.setFavoriteCount(clipIdeal.getFavoriteCount());
        shortVideo.setUpvoteCount(clipIdeal.getUpvoteCount());
        shortVideo.setSpeechQuote(clipIdeal.getSpeechQuote());
        shortVideo.setLabelList(clipIdeal.getLabelList());
        shortVideo.setUpvote(clipIdeal.isUpvote());
        shortVideo.setFavorite(clipIdeal.isFavorite());
        shortVideo.setAlbumTitle(clipIdeal.getAlbumTitle());
        shortVideo.setEpisodeTotal(clipIdeal.getEpisodeTotal());
        shortVideo.setAlbumNum(clipIdeal.getAlbumNum());
        shortVideo.setAlbumId(clipIdeal.getAlbumId());
        shortVideo.setDuration(clipIdeal.getDuration());
        shortVideo.setPercent(clipIdeal.getPercent());
        shortVideo.setOffShelves(false);
        shortVideo.setHiddenForKids(false);
        return shortVideo;
    }

    /**
     * Returns null for null data or an unrecognised type. Types 35 and 22 are converted by the
     * other overloads, while 12 and 99 use the entity returned by getClip or getClipAlbum as is,
     * without building a new one.
     */
    public static ShortVideoEntity toShortVideo(MultiClipVideoData data) {
        if (data == null) return null;

        ShortVideoEntity shortVideo = null;
        switch (data.getType()) {
            case 35:
                shortVideo = toShortVideo(data.getIdea());
                break;

            case 22:
                shortVideo = toShortVideo(data.getZone());
                break;

            case 12:
                // No copy is made, so the setters after the switch act on the object getClip
                // returned.
                shortVideo = data.getClip();
                break;

            case 99:
                shortVideo = data.getClipAlbum();
                break;
            default:
                break;
        }

        // The wrapper's type replaces the one the converters set. The comment count always comes
        // from the wrapper, even though the story converter already copied one.
        if (shortVideo != null) {
            shortVideo.setType(data.getType());
            shortVideo.setObjId(data.getObjId());
            shortVideo.setCommentCount(data.getCommentCount());
        }

        return shortVideo;
    }

    /**
     * Story conversion sets type 22 and speechId -1. Some fields are filled from other story
     * fields: speech quote from title, album number from episode number, and album cover from the
     * story's own cover.
     */
    public static ShortVideoEntity toShortVideo(HwStoryDetailEntity shortVideo) {
        if (shortVideo == null) return null;

        ShortVideoEntity shortVideoNew = new ShortVideoEntity();

        shortVideoNew.setType(22);
        shortVideoNew.setId(shortVideo.getId());
        shortVideoNew.setTitle(shortVideo.getTitle());
        shortVideoNew.setCover(shortVideo.getCover());
        shortVideoNew.setAuthor(shortVideo.getAuthor());
        shortVideoNew.setHls(shortVideo.getHls());
        shortVideoNew.setSpeechId(-1);
        shortVideoNew.setShareIcon(shortVideo.getShareIcon());
        shortVideoNew.setDescription(shortVideo.getDescription());
        shortVideoNew.setShareCount(shortVideo.getShareCount());
        shortVideoNew.setFavoriteCount(shortVideo.getFavoriteCount());
        shortVideoNew.setUpvoteCount(shortVideo.getUpvoteCount());
        // The story has no separate quote field mapped here, so the title doubles as the quote.
        shortVideoNew.setSpeechQuote(shortVideo.getTitle());
        shortVideoNew.setLabelList(shortVideo.getLabelList());
        shortVideoNew.setUpvote(shortVideo.isUpvote());
        shortVideoNew.setFavorite(shortVideo.isFavorite());
        shortVideoNew.setAlbumTitle(shortVideo.getAlbumTitle());
        shortVideoNew.setEpisodeTotal(shortVideo.getEpisodeTotal());
        // The episode number is stored as the album number.
        shortVideoNew.setAlbumNum(shortVideo.getEpisodeNum());
        shortVideoNew.setAlbumId(shortVideo.getAlbumId());
        // The album cover reuses the story cover, so a VideoSource built from it shows the same
        // image in both places.
        shortVideoNew.setAlbumCover(shortVideo.getCover());
        shortVideoNew.setDuration(shortVideo.getDuration());
        shortVideoNew.setOffShelves(false);
        shortVideoNew.setHiddenForKids(false);
        shortVideoNew.setPercent(shortVideo.getPercent());
        shortVideoNew.setCommentCount(shortVideo.getCommentCount());
        return shortVideoNew;
    }

    /**
     * The player's source for a short video: what it shows and the HLS address it plays.
     */
    public static VideoSource toVideoSource(ShortVideoEntity shortVideo) {
        // Returns null for null input. Only the fields the player needs are copied; author,
        // counts, labels and description are not carried over.
        if (shortVideo == null) return null;

        VideoSource source = new VideoSource();
        source.setId(shortVideo.getId());
        source.setTitle(shortVideo.getTitle());
        source.setCover(shortVideo.getCover());
        source.setAlbumCover(shortVideo.getAlbumCover());
        source.setHls(shortVideo.getHls());
        source.setFavorite(shortVideo.isFavorite());
        source.setOffShelves(shortVideo.isOffShelves());
        source.setHiddenForKids(shortVideo.isHiddenForKids());
        return source;
    }
}
