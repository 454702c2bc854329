package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * info flow details entity.
 *
 */
public class InfoFlowEntity extends BaseMultiActionTypeEntity {
    /**
     * The tab this flow item belongs to, as a string.
     */
    private String tabFlow;
    /**
     * A long kept exactly as received; no conversion is done here.
     */
    private long onlineTime;
    /**
     * Filled from the JSON key subTitle with a capital T, so a key spelled subtitle would not fill
     * it.
     */
    @SerializedName(value = "subTitle")
    private String subtitle;
    /**
     * A cover address only. The action target comes from the fields inherited from
     * BaseMultiActionTypeEntity.
     */
    private String cover;
    private String thirdTitle;

    /**
     * get tab
     *
     * @return String tab
     */
    public String getTabFlow() {
        return tabFlow;
    }

    /**
     * set tab
     *
     * @param value String
     */
    public void setTabFlow(String value) {
        this.tabFlow = value;
    }

    /**
     * get online time
     *
     * @return long online time
     */
    public long getOnlineTime() {
        return onlineTime;
    }

    /**
     * set online time.
     *
     * @param value OnLineTime
     */
    public void setOnlineTime(long value) {
        this.onlineTime = value;
    }

    /**
     * get subtitle.
     *
     * @return String subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * set subtitle
     *
     * @param value String
     */
    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    /**
     * get cover
     *
     * @return String cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * set cover
     *
     * @param value String
     */
    public void setCover(String value) {
        this.cover = value;
    }

    /**
     * get third title
     *
     * @return String title
     */
    public String getThirdTitle() {
        return thirdTitle;
    }

    /**
     * set third title
     *
     * @param thirdTitle String third title
     */
    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }
}
