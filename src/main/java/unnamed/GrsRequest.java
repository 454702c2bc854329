/*
 * Holds region, country code, category and service name as mutable strings, set through chained
 * setters and read back through plain getters; getChannelConfig always reports RequestType.GRS and
 * clone hands back the copy typed as GrsRequest.
 */
package unnamed;

/**
 * 配置项
 */
public final class GrsRequest extends BaseConfig{
    /**
     * 地区
     */
    private String region;
    /**
     * 国家编码
     */
    private String countryCode;
    /**
     * 组织机构
     */
    private String category;
    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * Each setter stores its argument without any check, null included, and returns this so
     * several settings can be chained in one expression.
     */
    public GrsRequest setRegion(String region) {
        this.region = region;
        return this;
    }

    /**
     * Fixed value that does not depend on any field set here.
     */
    @Override
    public RequestType getChannelConfig() {
        return RequestType.GRS;
    }

    public GrsRequest setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public GrsRequest setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    @Override
    protected GrsRequest clone() throws CloneNotSupportedException {
        return (GrsRequest)super.clone();
    }

    public String getCategory() {
        return category;
    }

    public GrsRequest setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }
    public String getServiceName() {
        return serviceName;
    }

    public String getCountryCode() {
        return countryCode;
    }

}
