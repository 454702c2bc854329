package unnamed;

/**
 * The device's identity for the middleware: redirect uri, site id and device id.
 */
public final class DeviceInfoConfig extends BaseConfig {
    private String redirectUri;

    private String siteId;

    private String deviceId;

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Not a request channel of its own, so no channel lookup finds it.
     */
    @Override
    public RequestType getChannelConfig() {
        return null;
    }
}
