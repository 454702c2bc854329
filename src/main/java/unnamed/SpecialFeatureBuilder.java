package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;

import java.util.List;

/**
 * The special feature row of the home page: its topic and its features.
 */
public class SpecialFeatureBuilder {
    private final String topic;

    private final List<SpecialFeatureEntity> features;

    private SpecialFeatureBuilder(String topic, List<SpecialFeatureEntity> features) {
        this.topic = topic;
        this.features = features;
    }

    /**
     * Returns null for a null or empty list, so no row is shown for it.
     */
    public static SpecialFeatureBuilder create(String topic, List<SpecialFeatureEntity> features) {
        return ArrayUtils.isEmpty(features) ? null : new SpecialFeatureBuilder(topic, features);
    }

    public String getTopic() {
        return topic;
    }

    public List<SpecialFeatureEntity> getFeatures() {
        return features;
    }
}
