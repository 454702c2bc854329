/*
 * Builds a transaction id by hashing the device IMEI joined with a millisecond timestamp. Event
 * reports are passed to ReportSender unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BiReportUtils {

    /**
     * 生成唯一流水号，imei+时间戳 的摘要
     */
    public static String generateTransId() {
        String imei = DeviceIds.getImei();
        // An empty IMEI, or the literal string "NULL", yields no id, and the caller receives null
        // after a log entry.
        if (!TextUtils.isEmpty(imei) && !"NULL".equals(imei)) {
            // The pattern gives seventeen digits down to milliseconds, so two calls in the same
            // millisecond on one device hash identical text.
            String timestamp = formatTimestamp("yyyyMMddHHmmssSSS");
            String clearText = imei + timestamp;
            return HashUtil.hash(clearText);
        }
        LogManager.info("BiReportUtils", "TransID get imei is null", true);
        return null;
    }

    private static String formatTimestamp(String formatStr) {
        // A fresh formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads; the English locale fixes the output symbols.
        final SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.ENGLISH);
        final Date now = new Date(System.currentTimeMillis());
        return sdf.format(now);
    }

    /**
     * 埋点上报调用
     *
     * @param context           上下文
     * @param subsysId          子系统id
     * @param clientId          终端类型
     * @param transId           流水ID
     * @param cppType           客户端类型
     * @param appId             应用id
     * @param intervertionParam 业务关键字
     */
    public static void report(Context context, int subsysId, int clientId, String transId, String cppType, String appId, String intervertionParam) {
        ReportSender.send(context, subsysId, clientId, transId, cppType, appId, intervertionParam);
    }
}
