/*
 * Holds the app ids and keys of the Xiaomi and OPPO push channels, and reports its kind as PUSH so
 * the registry can find it by type. Each getter returns null until the matching setter has run.
 */
package unnamed;

/**
 * App ids and keys of the vendor push channels (Xiaomi, OPPO).
 */
public final class PushConfig extends BaseConfig {
    private String miAppId;

    private String miAppKey;

    private String oppoAppId;

    private String oppoAppKey;

    private String oppoAppSecret;

    /**
     * Both values are replaced together, so the id and the key always come from the same call.
     */
    public void setXiaomiCredentials(String appId, String appKey) {
        this.miAppId = appId;
        this.miAppKey = appKey;
    }

    public void setOppoCredentials(String appId, String appKey, String appSecret) {
        this.oppoAppId = appId;
        this.oppoAppKey = appKey;
        this.oppoAppSecret = appSecret;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    /**
     * This is the type under which PushServiceRegistry.get looks up the entry.
     */
    @Override
    public RequestType getChannelConfig() {
        return RequestType.PUSH;
    }
}
