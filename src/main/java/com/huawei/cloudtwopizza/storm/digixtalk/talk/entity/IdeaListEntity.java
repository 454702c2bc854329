package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;

/**
 * idea entity
 *
 */
public class IdeaListEntity {
    /**
     * Holds a full SpeecherEntity, not a name string.
     */
    private SpeecherEntity author;

    private String cover;

    /**
     * A long. SpeecherInfoAdapter formats it with formatSecondsAsMinutes for the label and with
     * formatDurationWithUnits for the click target, so it is read as seconds.
     */
    private long duration;

    /**
     * A plain count, with no check against any list.
     */
    private int episodeTotal;

    private int id;

    private String ideaType;

    private String location;

    /**
     * An int code whose values are not defined in this class.
     */
    private int mediaType;

    /**
     * A long, with no relation to duration enforced here; progress may exceed duration.
     */
    private long progress;

    /**
     * A long, kept as received; no unit is fixed in this class.
     */
    private long publishTime;

    /**
     * The talk this idea comes from. It may be null when absent, and nothing here defaults it.
     */
    private TalkEntity speech;

    /**
     * Holds selection state, changed through setSelected. It starts false.
     */
    private boolean isSelected;

    private String title;

    /**
     * get author
     * @return author
     */
    public SpeecherEntity getAuthor() {
        return author;
    }

    /**
     * get cover
     * @return cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * get duration
     * @return duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * get Episode Total
     * @return EpisodeTotal
     */
    public int getEpisodeTotal() {
        return episodeTotal;
    }

    /**
     * get idea id
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * get idea type
     * @return ideaType
     */
    public String getIdeaType() {
        return ideaType;
    }

    /**
     * get idea location
     * @return location
     */
    public String getLocation() {
        return location;
    }

    /**
     * get idea media type
     * @return mediaType
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * get idea playing progress
     * @return progress
     */
    public long getProgress() {
        return progress;
    }

    /**
     * get idea publish time
     * @return publishTime
     */
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * get the speech that idea come from
     * @return speech
     */
    public TalkEntity getSpeech() {
        return speech;
    }
    /**
     * get idea's checked state
     * @return isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * get title
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * get set author
     * @param author author
     *
     */
    public void setAuthor(SpeecherEntity author) {
        this.author = author;
    }
    /**
     * get set cover
     * @param cover cover
     *
     */
    public void setCover(String cover) {
        this.cover = cover;
    }
    /**
     * get set duration
     * @param duration duration
     *
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
    /**
     * get set episode total
     * @param episodeTotal episodeTotal
     *
     */
    public void setEpisodeTotal(int episodeTotal) {
        this.episodeTotal = episodeTotal;
    }
    /**
     * get set idea id
     * @param id id
     *
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * get set idea type
     * @param ideaType ideaType
     *
     */
    public void setIdeaType(String ideaType) {
        this.ideaType = ideaType;
    }

    /**
     * get set idea location
     * @param location location
     *
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * get set idea mediaType
     * @param mediaType mediaType
     *
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    /**
     * get set idea progress
     * @param progress  progress
     *
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }


    /**
     * get set idea publish time
     * @param publishTime publishTime
     *
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }


    /**
     * get set ideaChecked
     * @param selected isSelected
     *
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * get set speech
     * @param speech speech
     *
     */
    public void setSpeech(TalkEntity speech) {
        this.speech = speech;
    }


    /**
     * get set title
     * @param title title
     *
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
