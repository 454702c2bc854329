/*
 * Holds a title and a list of LiveBannerEntity banners, both fixed when the instance is made. The
 * constructor is private, so the static create factory is the only way to get an instance.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;

import java.util.List;

/**
 * The live column of the home page: its title and its banners.
 */
public class LiveColumnBuilder {
    private final String title;

    private final List<LiveBannerEntity> banners;

    private LiveColumnBuilder(String title, List<LiveBannerEntity> banners) {
        this.title = title;
        this.banners = banners;
    }

    /**
     * Each call gives a new instance that keeps the list passed in.
     */
    public static LiveColumnBuilder create(String title, List<LiveBannerEntity> banners) {
        return new LiveColumnBuilder(title, banners);
    }

    public String getTitle() {
        return title;
    }

    public List<LiveBannerEntity> getBanners() {
        return banners;
    }
}
