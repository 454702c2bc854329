/*
 * Appends query parameters to a URL. Each method returns null for null input. If the parameter's
 * marker text already appears anywhere in the URL, the URL comes back unchanged. Otherwise the
 * parameter is added after ? or &, depending on whether the URL already contains ?. The webview
 * flag also appends the current dark-mode state.
 */
package unnamed;

/**
 * webview URL附加参数
 */
public class WebUrlUtils {

    public static String appendWebviewFlag(String url){
        if (url==null){
            return null;
        }

        // 已经拼接
        if (url.contains("from=webview")){
            return url;
        }

        // 根据是否已有参数选择 & 或 ?
        if (url.contains("?")) {
            url += "&from=webview";
        } else {
            url += "?from=webview";
        }

        // 拼接深色模式
        if (DarkModeUtils.isDarkMode()) {
            url += "&isDark=1";
        } else {
            url += "&isDark=0";
        }
        return url;
    }


    /**
     * 拼接URL 地址 我们的bannerId
     */
    public static String appendBannerId(String url, int bannerId) {
        if (url == null) {
            return null;
        }
        // 已经拼接
        if (url.contains("bannerId=")) {
            return url;
        }

        // For bannerId 5, "page" becomes "page?bannerId=5" and "page?x=1" becomes
        // "page?x=1&bannerId=5".
        if (url.contains("?")) {
            url += "&bannerId=" + bannerId;
        } else {
            url += "?bannerId=" + bannerId;
        }
        return url;
    }

    /**
     * 拼接 活动id
     */
    public static String appendActivityId(String url, long activityId){
        if (url == null) {
            return null;
        }
        // 已经拼接
        if (url.contains("activityId=")) {
            return url;
        }

        if (url.contains("?")) {
            url += "&activityId=" + activityId;
        } else {
            url += "?activityId=" + activityId;
        }
        return url;
    }

    /**
     * 拼接 entry 参数
     */
    public static String appendEntry(String url, int entry){
        if (url == null) {
            return null;
        }
        // 已经拼接
        if (url.contains("entry=")) {
            return url;
        }

        if (url.contains("?")) {
            url += "&entry=" + entry;
        } else {
            url += "?entry=" + entry;
        }
        return url;
    }
}
