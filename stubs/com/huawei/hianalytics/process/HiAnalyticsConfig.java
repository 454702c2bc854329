// Stand-in for HiAnalytics' HiAnalyticsConfig: where events would be collected and which device
// ids may go with them.
package com.huawei.hianalytics.process;

public class HiAnalyticsConfig {
    final String collectUrl;
    final boolean enableUdid;
    final boolean enableSn;
    final boolean enableImei;

    HiAnalyticsConfig(Builder builder) {
        collectUrl = builder.collectUrl;
        enableUdid = builder.enableUdid;
        enableSn = builder.enableSn;
        enableImei = builder.enableImei;
    }

    public static class Builder {
        private String collectUrl;
        private boolean enableUdid;
        private boolean enableSn;
        private boolean enableImei;

        public Builder setCollectURL(String url) {
            collectUrl = url;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            enableUdid = enable;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            enableSn = enable;
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            enableImei = enable;
            return this;
        }

        /**
         * The built config only holds these settings and nothing here reads them, whereas
         * HiAnalytics uses the collect URL and device-id flags when it reports events.
         */
        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
