/*
 * Builds the per-app, per-service settings that the collection framework asks for under one app
 * tag. App-level values come from ConfigHolder, service-level values come through ConfigRouter,
 * and the shared GlobalConfig is the fallback. Most getters look up the service config for
 * (appTag, serviceTag) and answer an empty string, empty map or false when it is absent.
 * getRomAttribute builds a RomAttributes record from config, system properties, Build fields and
 * product info. It also stores what it reads back into GlobalConfig and ConfigHolder's cached
 * config, so later calls can skip those lookups.
 */
package com.huawei.hianalytics;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.framework.config.DeviceAttributeCollector;
import com.huawei.hianalytics.framework.config.EvtHeaderAttributeCollector;
import com.huawei.hianalytics.framework.config.ICollectorConfig;
import com.huawei.hianalytics.framework.config.ReportManager;
import com.huawei.hianalytics.framework.config.RomAttributeCollector;
import com.huawei.hianalytics.framework.config.ServerAddrGetTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsCollectorConfig implements ICollectorConfig {

    public String appTag;
    /**
     * Captured once at construction; getRomAttribute writes the looked-up emuiVersion into this
     * object, so that value is kept for later calls.
     */
    public GlobalConfig globalConfig;

    public AnalyticsCollectorConfig(String appTag) {
        this.appTag = appTag;
        this.globalConfig = ConfigHolder.getInstance().getGlobalConfig();
    }

    @Override
    public String getAppId() {
        // Precedence is the app-specific appId, then the global appId, then the global
        // defaultAppId. For example, with no app config and an empty global appId, the result is
        // defaultAppId.
        AppConfig appConfig = ConfigHolder.getInstance().getAppConfig(this.appTag);
        String appId = appConfig != null ? appConfig.appId : "";
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        GlobalConfig config = this.globalConfig;
        return TextUtils.isEmpty(config.appId) ? config.defaultAppId : config.appId;
    }

    @Override
    public String[] getCollectUrls(String serviceTag) {
        ServiceConfig serviceConfig = ConfigRouter.getServiceConfig(this.appTag, serviceTag);
        // Always a one-element array; a missing service config yields {""} rather than an empty
        // array.
        return new String[]{serviceConfig != null ? serviceConfig.collectUrl : ""};
    }

    @Override
    public DeviceAttributeCollector getDeviceAttribute(String serviceTag) {
        return new DeviceAttributeImpl(this.appTag, serviceTag);
    }

    @Override
    public EvtHeaderAttributeCollector getEvtCustomHeader(String serviceTag, JSONObject headerJson) {
        return new EvtHeaderCollector(headerJson);
    }

    @Override
    public Map<String, String> getHttpHeader(String serviceTag) {
        Map<String, String> map;
        // A new map is built on every call, so callers can add headers without touching
        // serviceConfig.httpHeaders. A missing config or null header map gives an empty map.
        HashMap hashMap = new HashMap();
        ServiceConfig serviceConfig = ConfigRouter.getServiceConfig(this.appTag, serviceTag);
        if (serviceConfig != null) {
            map = serviceConfig.httpHeaders;
        } else {
            map = null;
        }
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }

    @Override
    public ReportManager getReportManager() {
        return ReportManagerHolder.getInstance();
    }

    @Override
    public RomAttributeCollector getRomAttribute(String serviceTag, String appVersion) {
        Pair<String, String> productPair;
        boolean productInfoEnabled;
        RomAttributes romAttributes = new RomAttributes();
        GlobalConfig config = this.globalConfig;
        // The property is read only while the global value is empty, and it is then stored back.
        // If the property itself is empty, the lookup repeats on every call.
        String emuiVersion = config.emuiVersion;
        if (TextUtils.isEmpty(emuiVersion)) {
            emuiVersion = CommonUtils.getSystemProperty("ro.build.version.emui", "");
            config.emuiVersion = emuiVersion;
        }
        EnvironmentHolder environment = EnvironmentHolder.getInstance();
        String tag = this.appTag;
        // Everything below depends on the environment holder, whose context is used for product
        // info and the secure parameter.
        if (environment != null) {
            AppConfig appConfig = ConfigHolder.getInstance().getAppConfig(tag);
            if (appConfig != null) {
                ServiceConfig serviceConfig = appConfig.getServiceConfig(serviceTag);
                if (serviceConfig != null) {
                    productInfoEnabled = serviceConfig.productInfoEnabled;
                } else {
                    productInfoEnabled = false;
                }
            } else {
                productInfoEnabled = false;
            }
            // Product info is read only when the service config enables it. Without an app config
            // or service config, the pair is ("", "").
            if (productInfoEnabled) {
                String cachedFirst = ConfigHolder.getInstance().cachedConfig.productInfoFirst;
                String cachedSecond = ConfigHolder.getInstance().cachedConfig.productInfoSecond;
                // Both cached halves must be non-empty to reuse them; if either is empty, both are
                // read from the context again and cached, so a device that yields an empty half is
                // re-read on every call.
                if (TextUtils.isEmpty(cachedFirst) || TextUtils.isEmpty(cachedSecond)) {
                    Pair productInfo = ProductInfo.readProductInfo(environment.context);
                    String productFirst = (String) productInfo.first;
                    String productSecond = (String) productInfo.second;
                    ConfigHolder.getInstance().cachedConfig.productInfoFirst = productFirst;
                    ConfigHolder.getInstance().cachedConfig.productInfoSecond = productSecond;
                    productPair = new Pair<>(productFirst, productSecond);
                } else {
                    productPair = new Pair<>(cachedFirst, cachedSecond);
                }
            } else {
                productPair = new Pair<>("", "");
            }
            String extraInfoTag = this.appTag;
            AppConfig extraInfoConfig = ConfigHolder.getInstance().getAppConfig(extraInfoTag);
            String extraInfo = extraInfoConfig != null ? extraInfoConfig.extraInfo : "";
            // TextUtils.isEmpty is also true for null, so a null config field is stored as "" here
            // and in the extraTag, extraData and serviceParam branches below.
            if (TextUtils.isEmpty(extraInfo)) {
                romAttributes.extraInfo = "";
            } else {
                romAttributes.extraInfo = extraInfo;
            }
            // The extended property class is tried first. Build.DISPLAY is used when it gives "",
            // which includes the case where the class is missing, since getPropertyFromClass then
            // returns the "" default.
            String romVersion = CommonUtils.getPropertyFromClass("com.huawei.android.os.SystemPropertiesEx", "ro.huawei.build.display.id", "");
            HiLog.i(CommonUtils.logTag, "SystemPropertiesEx: get rom_ver: " + romVersion);
            if (TextUtils.isEmpty(romVersion)) {
                String display = Build.DISPLAY;
                HiLog.i(CommonUtils.logTag, "SystemProperties: get rom_ver: " + display);
                romVersion = display;
            }
            romAttributes.romVersion = romVersion;
            // An empty or null appVersion argument falls back to the global appVersion.
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = this.globalConfig.appVersion;
            }
            romAttributes.appVersion = appVersion;
            romAttributes.emuiVersion = emuiVersion;
            romAttributes.sdkName = "hianalytics";
            romAttributes.sdkVersion = "2.1.4.407";
            romAttributes.model = Build.MODEL;
            romAttributes.defaultAppId = this.globalConfig.defaultAppId;
            EnvironmentHolder secureEnvironment = EnvironmentHolder.getInstance();
            String secureTag = this.appTag;
            // The environment is fetched again here and its context is handed to SecureParams
            // together with both tags.
            romAttributes.secureParam = SecureParams.getSecureParam(secureEnvironment.context, secureTag, serviceTag);
            ServiceConfig paramConfig = ConfigRouter.getServiceConfig(this.appTag, serviceTag);
            String serviceParam = paramConfig != null ? paramConfig.serviceParam : "";
            if (TextUtils.isEmpty(serviceParam)) {
                romAttributes.serviceParam = "";
            } else {
                romAttributes.serviceParam = serviceParam;
            }
            romAttributes.productInfoFirst = (String) productPair.first;
            romAttributes.productInfoSecond = (String) productPair.second;
            String extraTagAppTag = this.appTag;
            AppConfig extraTagConfig = ConfigHolder.getInstance().getAppConfig(extraTagAppTag);
            String extraTag = extraTagConfig != null ? extraTagConfig.extraTag : "";
            if (TextUtils.isEmpty(extraTag)) {
                romAttributes.extraTag = "";
            } else {
                romAttributes.extraTag = extraTag;
            }
            String extraDataTag = this.appTag;
            AppConfig extraDataConfig = ConfigHolder.getInstance().getAppConfig(extraDataTag);
            String extraData = extraDataConfig != null ? extraDataConfig.extraData : "";
            if (TextUtils.isEmpty(extraData)) {
                romAttributes.extraData = "";
            } else {
                romAttributes.extraData = extraData;
            }
            return romAttributes;
        }
        throw null;
    }

    @Override
    public ServerAddrGetTask getServerAddrGetTask() {
        return new ServerAddrTask();
    }

    @Override
    public Event getSpecialEvent(String serviceTag) {
        // No special event is supplied for any service tag.
        return null;
    }

    @Override
    public boolean isEnableSession(String serviceTag) {
        // Sessions are off for a service that has no config.
        ServiceConfig serviceConfig = ConfigRouter.getServiceConfig(this.appTag, serviceTag);
        if (serviceConfig != null) {
            return serviceConfig.sessionEnabled;
        }
        return false;
    }
}
