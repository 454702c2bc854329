/*
 * Keeps one shared gate in front of the analytics reporter. Every tracking, user-id and upload
 * call passes through isReady, which drops the call unless AppConfig.isHidden() returns true. The
 * first call that passes sets up the reporter and installs a filter. The filter re-checks the
 * disabled flag and FunctionLockUtil's lock on each report, so setDisabled takes effect without
 * another init.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ChannelUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;

import java.util.HashMap;

/**
 * Gate in front of the analytics reporter: initializes it lazily and drops calls
 * while reporting is not allowed.
 */
class AnalyticsGate {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AnalyticsGate INSTANCE = new AnalyticsGate();
    private boolean initialized;
    private boolean disabled;

    private AnalyticsGate() {
        initialized = false;
        disabled = false;
    }

    static AnalyticsGate getInstance() {
        return INSTANCE;
    }

    private void init() {
        if (initialized) {
            return;
        }
        // The flag is set before configuring, so a repeated or nested init call returns at once
        // instead of configuring the reporter twice.
        initialized = true;

        AnalyticsConfig config = new AnalyticsConfig();
        config.setDeviceId(DeviceUtil.getDeviceId());
        config.setVersion("9.1.9.302");
        config.setChannelType(ChannelUtil.getChannelType());
        config.setChannelName(ChannelUtil.getChannelName());
        config.setCollectUrl(UrlConfig.getHaCollectUrl());
        // The supplier is called at report time, so each event gets the synced time of its own
        // report, not the time of init.
        config.setTimeSupplier(() -> TimeSyncUtils.getInstance().getSyncedTime());
        AnalyticsReporter.getInstance().init(config);

        AnalyticsReporter.getInstance().setFilter(
                new AnalyticsReporter.ReportFilter() {
                    @Override
                    public boolean allowReport(AnalyticsReporter.ReportTarget target,
                            AnalyticsEvent event,
                            HashMap<String, Object> attributes) {
                        return !disabled && !FunctionLockUtil.isLocked();
                    }

                    @Override
                    public boolean allowEvent(AnalyticsReporter.ReportTarget target,
                            String eventId) {
                        // Beyond the report-level checks, single events aimed at APP_INNER are
                        // always rejected.
                        return !disabled
                                && !FunctionLockUtil.isLocked()
                                && target != AnalyticsReporter.ReportTarget.APP_INNER;
                    }
                });
    }

    private boolean isReady() {
        // While isHidden is false, calls are dropped and init does not run, so the reporter stays
        // unconfigured until the first call made when it is true.
        if (!AppConfig.getInstance().isHidden()) {
            return false;
        }
        if (!initialized) {
            init();
        }
        return true;
    }

    void track(AnalyticsEvent event, HashMap<String, Object> eventParams) {
        if (isReady()) {
            AnalyticsReporter.getInstance().report(event, eventParams);
        }
    }

    void setUserId(String userId) {
        if (isReady()) {
            AnalyticsReporter.getInstance().setUserId(userId);
        }
    }

    void setUploadEnabled(boolean enabled) {
        if (isReady()) {
            AnalyticsReporter.getInstance().setEnabled(enabled);
        }
    }

    void trackPage(boolean measure, Class<?> cls) {
        if (!isReady()) {
            return;
        }
        // Classes with no registered title produce no page events. measure true ends the page and
        // false starts it.
        String title = PageTitleRegistry.getInstance().getTitle(cls);
        if (StringUtils.isNotEmpty(title)) {
            if (measure) {
                AnalyticsReporter.getInstance().onPageEnd(title, cls);
            } else {
                AnalyticsReporter.getInstance().onPageStart(title, cls);
            }
        }
    }

    /**
     * Bypasses isReady, so the flag can be set before init; the filter reads it later.
     */
    void setDisabled(boolean disable) {
        disabled = disable;
    }
}
