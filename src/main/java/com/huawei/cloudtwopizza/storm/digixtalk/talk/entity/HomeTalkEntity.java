package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * home talk entity
 *
 */

public class HomeTalkEntity {
    /**
     * Every field stays at null or 0 until it is set, and no getter supplies a default.
     */
    private int duration;

    /**
     * An int, while HomeSpeechListReqEntity takes speech ids as long, so ids are widened when they
     * are sent back.
     */
    private int id;

    private String image;

    /**
     * An int flag, not a boolean; the meaning of its values is not defined in this class.
     */
    private int isNew;

    /**
     * A plain name string, unlike the other entities, which carry a SpeecherEntity.
     */
    private String speecher;

    private String title;


    /**
     * get talk duration
     *
     * @return int
     */
    public int getDuration() {
        return duration;
    }

    /**
     * get home talk id
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * get talk image
     *
     * @return string
     */
    public String getImage() {
        return image;
    }

    /**
     * get home talk new flag
     *
     * @return int
     */
    public int getIsNew() {
        return isNew;
    }

    public String getSpeecher() {
        return speecher;
    }

    public String getTitle() {
        return title;
    }


    /**
     * set talk duration
     *
     * @param duration home talk duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * set talk Id
     *
     * @param id talk id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * set talk image
     *
     * @param image home talk image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * set talk isNew
     *
     * @param isNew home talk is new
     */
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * set talk speecher
     *
     * @param speecher home talk speecher name
     */
    public void setSpeecher(String speecher) {
        this.speecher = speecher;
    }

    /**
     * set talk title
     *
     * @param title talk title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
