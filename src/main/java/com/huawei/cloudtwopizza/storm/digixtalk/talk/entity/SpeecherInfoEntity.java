package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.List;

/**
 * video speecher entity
 *
 */
public class SpeecherInfoEntity {
    // 讨论
    private List<IdeaListEntity> idea;

    // 视频
    private TalkEntity speech;

    // 演讲者
    private SpeecherEntity speecher;

    // 短视频
    private List<ShortVideoEntity> videoClips;

    /**
     * get idea
     *
     * @return List<IdeaListEntity>
     */
    public List<IdeaListEntity> getIdea() {
        // A list despite the singular name. It may be null, as may every field here, since no
        // getter supplies a default.
        return idea;
    }

    /**
     * TalkEntity
     *
     * @return TalkEntity
     */
    public TalkEntity getSpeech() {
        return speech;
    }

    /**
     * get speecher
     *
     * @return SpeecherEntity
     */
    public SpeecherEntity getSpeecher() {
        // A SpeecherEntity, the same type SpeecherInfoAdapter expects as code 1 data.
        return speecher;
    }

    /**
     * get video clips
     *
     * @return List<ShortVideoEntity>
     */
    public List<ShortVideoEntity> getVideoClips() {
        // Uses the play package's ShortVideoEntity, not the talk entities.
        return videoClips;
    }

    /**
     * set idea
     *
     * @param idea List<IdeaListEntity>
     */
    public void setIdea(List<IdeaListEntity> idea) {
        this.idea = idea;
    }

    /**
     * set speech
     *
     * @param speech TalkEntity
     */
    public void setSpeech(TalkEntity speech) {
        this.speech = speech;
    }

    /**
     * set speecher
     *
     * @param speecher SpeecherEntity
     */
    public void setSpeecher(SpeecherEntity speecher) {
        this.speecher = speecher;
    }

    /**
     * video clips
     *
     * @param videoClips List<ShortVideoEntity>
     */
    public void setVideoClips(List<ShortVideoEntity> videoClips) {
        this.videoClips = videoClips;
    }
}
