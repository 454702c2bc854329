package unnamed;

/**
 * The app's identity for the middleware: id, secret, key, channel and the time it was set.
 */
public final class AppInfoConfig extends BaseConfig {
    private String appId;

    private String appSecret;

    private String appKey;

    private String channel;

    private String timestamp;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Not a request channel of its own, so no channel lookup finds it.
     */
    @Override
    public RequestType getChannelConfig() {
        return null;
    }
}
