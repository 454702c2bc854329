package unnamed;

import java.util.function.LongSupplier;

/**
 * Settings of the analytics reporters: device, app version, channel, collect url and the clock
 * events are stamped with.
 */
class AnalyticsConfig {
    private String appId;
    private String deviceId;
    private String version;
    private String channelType;
    private String channelName;
    private String collectUrl;
    private LongSupplier timeSupplier;

    String getAppId() {
        return appId;
    }

    String getDeviceId() {
        return deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    String getVersion() {
        return version;
    }

    void setVersion(String version) {
        this.version = version;
    }

    String getChannelType() {
        return channelType;
    }

    void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    String getChannel() {
        return channelName;
    }

    void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    String getCollectUrl() {
        return collectUrl;
    }

    void setCollectUrl(String collectUrl) {
        this.collectUrl = collectUrl;
    }

    void setTimeSupplier(LongSupplier timeSupplier) {
        this.timeSupplier = timeSupplier;
    }

    /**
     * The time from the supplier, or the device clock when none is set.
     */
    long getTime() {
        return timeSupplier == null ? System.currentTimeMillis() : timeSupplier.getAsLong();
    }
}
