package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.IdeaInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.JsonUtil;

/**
 * Turns the play page data of an idea into the form of a talk's, so one player shows both.
 */
public class EntityConverter {
    private EntityConverter() {
    }

    /**
     * The idea and the next idea become talks by their same-named fields; a null info gives null.
     */
    public static VideoInfoEntity toVideoInfo(IdeaInfoEntity info) {
        if (info == null) {
            return null;
        }
        VideoInfoEntity videoInfo = new VideoInfoEntity();
        videoInfo.setSpeech(JsonUtil.convert(info.getIdea(), TalkEntity.class));
        videoInfo.setNextSpeech(JsonUtil.convert(info.getNextIdea(), TalkEntity.class));
        videoInfo.setBannerList(info.getBannerList());
        videoInfo.setRecommendList(info.getRecommendList());
        videoInfo.setSlideTime(info.getSlideTime());
        videoInfo.setFavorite(info.isFavorite());
        videoInfo.setUpvote(info.isUpvote());
        if (info.getIdea() != null) {
            videoInfo.setCommentCount(info.getIdea().getCommentCount());
        }
        return videoInfo;
    }
}
