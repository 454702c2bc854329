/*
 * Sends analytics events and page start and end notices to up to three reporters: a first-party
 * one, a third-party one and an in-app one, all built by init from the config. Each call checks
 * each reporter for null, so anything sent before init is dropped. An optional ReportFilter can
 * block each target on its own. report copies the caller's extras and adds a formatted time and
 * the current user id before handing them on. The user id is kept here and also pushed to the
 * third-party and in-app reporters.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据上报工具类
 * 支持一方数据上报、三方数据上报、App内部上报
 *
 */
public class AnalyticsReporter {

    /**
     * Created eagerly; the private constructor makes getInstance the only way to get it.
     */
    private static AnalyticsReporter instance = new AnalyticsReporter();

    private AppInnerReporter appInnerReporter = null;//App内部上报

    private HaOneReporter oneParty = null; //一方数据上报
    private HaThirdReporter thirdParty = null;// 三方数据上报
    private ReportFilter filter = null;
    private String userId;
    private AnalyticsConfig config = null;

    public enum ReportTarget {
        HA_ONE_PARTY,//一方数据上报
        HA_THIRD_PARTY,//三方数据上报
        APP_INNER//APP内部上报
    }

    public interface ReportFilter {

        /**
         * 判断是否过滤上报目标
         * @param target 上报目标
         * @param event 自定义事件
         * @param data 扩展数据
         * @return true 允许上报
         */
        boolean allowReport(ReportTarget target, AnalyticsEvent event, HashMap<String, Object> data);

        /**
         * 判断是否过滤上报目标
         * @param target 上报目标
         * @param eventId 事件ID
         * @return true 允许上报
         */
        boolean allowEvent(ReportTarget target, String eventId);

    }

    private AnalyticsReporter() {}

    public static AnalyticsReporter getInstance() {
        return instance;
    }

    /**
     * Each value goes through String.valueOf, so a null value becomes the text "null". A null
     * source gives an empty map rather than null, which is what the first-party reporter receives
     * when report gets no extras.
     */
    private LinkedHashMap<String, String> toStringMap(final HashMap<String, Object> srcMap) {
        final LinkedHashMap<String, String> dstMap = new LinkedHashMap<>(0);;
        if (srcMap != null) {
            for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
                dstMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return dstMap;
    }

    /**
     * True for androidx Fragment and its subclasses; third-party page events are sent only for
     * such classes.
     */
    private boolean isFragmentClass(Class<?> clazz) {
        return Fragment.class.isAssignableFrom(clazz);
    }

    /**
     * 初始化
     */
    public void init(AnalyticsConfig config) {
        this.config = config;
        // Calling init again replaces all three reporters with fresh ones built from the new
        // config.
        appInnerReporter = new AppInnerReporter(config);
        Context context = AppContext.getContext();
        oneParty = new HaOneReporter(context, config.getAppId(), config.getChannel());
        thirdParty = new HaThirdReporter(context, config.getAppId());
    }

    public void report(AnalyticsEvent event, HashMap<String, Object> extend) {
        HashMap<String, Object> newExtend = null;
        String[] logMessage = null;

        if (extend != null) {

            // Works on a copy so the caller's map is left without the keys added below; the filter
            // still receives the original extend.
            newExtend = new HashMap<>(extend);
            // The in-app extras are built before the time and user id keys are added, so they do
            // not contain them.
            if (appInnerReporter != null) {
                //App内部上报
                logMessage = appInnerReporter.buildExtras(newExtend);
            }

            // Once init has run, the config's time replaces the device clock; the clock is used
            // only before init.
            long time = System.currentTimeMillis();
            if (config != null) {
                time = config.getTime();
            }
            newExtend.put("TK_PARAM_TIME", DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss"));
            // Stays null until setUserId is called.
            newExtend.put("TK_PARAM_USERID", userId);
        }

        //一方数据上报：eventId，参数
        if (oneParty != null && (filter == null || filter.allowReport(ReportTarget.HA_ONE_PARTY, event, extend))) {
            // First-party gets the report name and an all-string copy; third-party below gets the
            // plain name and the object map, which is still null when extend was null.
            oneParty.report(event.getReportName(), toStringMap(newExtend));
        }

        //三方数据上报：key，参数
        if (thirdParty != null && (filter == null || filter.allowReport(ReportTarget.HA_THIRD_PARTY, event, extend))) {
            thirdParty.report(event.getName(), newExtend);
        }

        //App内部上报
        if (appInnerReporter != null && (filter == null || filter.allowReport(ReportTarget.APP_INNER, event, extend))) {
            appInnerReporter.report(event.getCode(), event.getDescription(), logMessage);
        }
    }

    public void setFilter(ReportFilter filter) {
        this.filter = filter;
    }

    public void setUserId(String userId) {
        // The first-party reporter gets the user id only through the TK_PARAM_USERID extra added
        // in report.
        this.userId = userId;
        if (thirdParty != null) {
            thirdParty.setUserId(userId);
        }
        if (appInnerReporter != null) {
            appInnerReporter.setUserId(userId);
        }
    }

    /**
     * 页面开始上报
     */
    public void onPageStart(String eventId, Class<?> clazz) {
        //一方数据上报：eventId，参数
        if (oneParty != null && (filter == null || filter.allowEvent(ReportTarget.HA_ONE_PARTY, eventId))) {
            oneParty.onPageStart(eventId, new LinkedHashMap<>(0));
        }

        //三方数据上报：pageName
        if (thirdParty != null && isFragmentClass(clazz) && (filter == null || filter.allowEvent(ReportTarget.HA_THIRD_PARTY, eventId))) {
            thirdParty.onPageStart(eventId);
        }

        //App内部上报
        if (appInnerReporter != null && (filter == null || filter.allowEvent(ReportTarget.APP_INNER, eventId))) {
            appInnerReporter.onPageStart(eventId);
        }
    }

    public void setEnabled(boolean enabled) {
        if (appInnerReporter != null) {
            appInnerReporter.setEnabled(enabled);
        }
        // flush one-party reporter
        if (oneParty != null) {
            // Flushed for both true and false; only the in-app reporter receives the flag itself.
            oneParty.flush();
        }
    }


    /**
     * 页面结束上报
     */
    public void onPageEnd(String eventId, Class<?> clazz) {
        //一方数据上报：eventId，参数
        if (oneParty != null && (filter == null || filter.allowEvent(ReportTarget.HA_ONE_PARTY, eventId))) {
            oneParty.onPageEnd(eventId, new LinkedHashMap<>(0));
        }

        //三方数据上报：pageName,pageClass
        if (thirdParty != null && isFragmentClass(clazz) && (filter == null || filter.allowEvent(ReportTarget.HA_THIRD_PARTY, eventId))) {
            // Unlike the start notice, the third-party end notice also carries the page class
            // name.
            thirdParty.onPageEnd(eventId, clazz.getName());
        }

        //App内部上报
        if (appInnerReporter != null && (filter == null || filter.allowEvent(ReportTarget.APP_INNER, eventId))) {
            appInnerReporter.onPageEnd(eventId);
        }
    }

}
