package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Zone entity.
 *
 */
public class ZoneEntity {
    /**
     * The constant DIGIX_FANS.
     */
    public static final String DIGIX_FANS = "digixFansColumnName";
    /**
     * The constant DIGIX_SCENE.
     */
    public static final String DIGIX_SCENE = "digixShowtimeColumnName";
    /**
     * The constant HUAWEI_STORY.
     */
    public static final String HUAWEI_STORY = "huaweiStoryColumnName";

    /**
     * All fields stay null until their setters run; getters hand back the stored reference, so
     * changes made to a returned list also change this entity.
     */
    private List<BannerEntity> quickEntryBannerList;
    private List<ExerciseEntity> homeInnovaActivityList;
    private List<ExerciseEntity> showtimeActivityList;
    private List<DigixShowEntity> digixShowtime;
    private List<HuaweiStory> huaweiStory;
    private ExerciseEntity homeInnovaActivity;
    private String digixShowtimeColumnName;
    private String digixFansColumnName;
    private String huaweiStoryColumnName;
    /**
     * Each constant's value equals the name of one of the three column-name fields above.
     */
    private List<String> exclusivePageColumnOrders;

    /**
     * Gets digix fans column name.
     *
     * @return the digix fans column name
     */
    public String getDigixFansColumnName() {
        return digixFansColumnName;
    }

    /**
     * Gets digix showtime.
     *
     * @return the digix showtime
     */
    public List<DigixShowEntity> getDigixShowtime() {
        return digixShowtime;
    }

    /**
     * Gets digix showtime column name.
     *
     * @return the digix showtime column name
     */
    public String getDigixShowtimeColumnName() {
        return digixShowtimeColumnName;
    }

    /**
     * Gets exclusive page column orders.
     *
     * @return the exclusive page column orders
     */
    public List<String> getExclusivePageColumnOrders() {
        return exclusivePageColumnOrders;
    }

    /**
     * Gets home innova activity.
     *
     * @return the home innova activity
     */
    public ExerciseEntity getHomeInnovaActivity() {
        return homeInnovaActivity;
    }

    /**
     * Gets home innova activity list.
     *
     * @return the home innova activity list
     */
    public List<ExerciseEntity> getHomeInnovaActivityList() {
        return homeInnovaActivityList;
    }

    /**
     * Gets huawei story.
     *
     * @return the huawei story
     */
    public List<HuaweiStory> getHuaweiStory() {
        return huaweiStory;
    }

    /**
     * Gets huawei story column name.
     *
     * @return the huawei story column name
     */
    public String getHuaweiStoryColumnName() {
        return huaweiStoryColumnName;
    }

    /**
     * Gets digix show entities.
     * @return the digix show entities
     */
    public List<MultDigixShowEntity> getMultDigixShowEntries() {
        // A fresh outer list is built on every call, so it can be changed without touching
        // digixShowtime; the entries inside are the same objects.
        List<MultDigixShowEntity> multDigixShowEntityList = new ArrayList<>(0);

        // A null or empty digixShowtime yields an empty list, never null.
        if (null != digixShowtime && digixShowtime.size() > 0) {
            MultDigixShowEntity multDigixShowEntity = null;
            for (int i = 0; i < digixShowtime.size(); i++) {
                // Entries are grouped in pairs: an even index opens a new group, so five entries
                // give three groups of sizes 2, 2 and 1. Index 0 always opens a group, so the
                // variable is set before its first use below.
                if (0 == i % 2) {
                    multDigixShowEntity = new MultDigixShowEntity();
                    multDigixShowEntityList.add(multDigixShowEntity);
                }
                // Source order is kept both across groups and within each group.
                multDigixShowEntity.getDigixShowEntities().add(digixShowtime.get(i));
            }
        }
        return multDigixShowEntityList;
    }

    /**
     * Gets quick entry banner list.
     *
     * @return the quick entry banner list
     */
    public List<BannerEntity> getQuickEntryBannerList() {
        return quickEntryBannerList;
    }

    /**
     * Gets showtime activity list.
     *
     * @return the showtime activity list
     */
    public List<ExerciseEntity> getShowtimeActivityList() {
        return showtimeActivityList;
    }

    /**
     * Sets digix fans column name.
     *
     * @param digixFansColumnName the digix fans column name
     */
    public void setDigixFansColumnName(String digixFansColumnName) {
        this.digixFansColumnName = digixFansColumnName;
    }

    /**
     * Sets digix showtime.
     *
     * @param digixShowtime the digix showtime
     */
    public void setDigixShowtime(List<DigixShowEntity> digixShowtime) {
        this.digixShowtime = digixShowtime;
    }

    /**
     * Sets digix showtime column name.
     *
     * @param digixShowtimeColumnName the digix showtime column name
     */
    public void setDigixShowtimeColumnName(String digixShowtimeColumnName) {
        this.digixShowtimeColumnName = digixShowtimeColumnName;
    }

    /**
     * Sets exclusive page column orders.
     *
     * @param exclusivePageColumnOrders the exclusive page column orders
     */
    public void setExclusivePageColumnOrders(
        List<String> exclusivePageColumnOrders) {
        this.exclusivePageColumnOrders = exclusivePageColumnOrders;
    }

    /**
     * Sets home innova activity.
     *
     * @param homeInnovaActivity the home innova activity
     */
    public void setHomeInnovaActivity(ExerciseEntity homeInnovaActivity) {
        this.homeInnovaActivity = homeInnovaActivity;
    }

    /**
     * Sets home innova activity list.
     *
     * @param homeInnovaActivityList the home innova activity list
     */
    public void setHomeInnovaActivityList(List<ExerciseEntity> homeInnovaActivityList) {
        this.homeInnovaActivityList = homeInnovaActivityList;
    }

    /**
     * Sets huawei story.
     *
     * @param huaweiStory the huawei story
     */
    public void setHuaweiStory(List<HuaweiStory> huaweiStory) {
        this.huaweiStory = huaweiStory;
    }

    /**
     * Sets huawei story column name.
     *
     * @param huaweiStoryColumnName the huawei story column name
     */
    public void setHuaweiStoryColumnName(String huaweiStoryColumnName) {
        this.huaweiStoryColumnName = huaweiStoryColumnName;
    }

    /**
     * Sets quick entry banner list.
     *
     * @param quickEntryBannerList the quick entry banner list
     */
    public void setQuickEntryBannerList(
            List<BannerEntity> quickEntryBannerList) {
        this.quickEntryBannerList = quickEntryBannerList;
    }

    /**
     * Sets showtime activity list.
     *
     * @param showtimeActivityList the showtime activity list
     */
    public void setShowtimeActivityList(List<ExerciseEntity> showtimeActivityList) {
        this.showtimeActivityList = showtimeActivityList;
    }
}
