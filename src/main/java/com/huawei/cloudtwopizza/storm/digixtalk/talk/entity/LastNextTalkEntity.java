package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * talk's previous and next speech
 *
 */
public class LastNextTalkEntity {
    // the previous speech
    private TalkEntity preSpeech;

    // the next speech
    private TalkEntity nextSpeech;

    /**
     * the previous speech
     *
     * @return TalkEntity
     */
    public TalkEntity getPreSpeech() {
        // Either neighbour may be null when it was never set; no default is given here.
        return preSpeech;
    }

    /**
     * the next speech
     *
     * @return TalkEntity
     */
    public TalkEntity getNextSpeech() {
        return nextSpeech;
    }

    /**
     * set the previous speech
     *
     * @param preSpeech   TalkEntity
     */
    public void setPreSpeech(TalkEntity preSpeech) {
        this.preSpeech = preSpeech;
    }

    /**
     * set the next speech
     *
     * @param nextSpeech   TalkEntity
     */
    public void setNextSpeech(TalkEntity nextSpeech) {
        this.nextSpeech = nextSpeech;
    }
}
