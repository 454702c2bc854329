/*
 * Static helpers that turn millisecond and second counts, colon-separated duration strings and
 * date strings into localized text using plural and string resources from ResourceUtils. Duration
 * text is built from hour, minute and second pieces produced by ResourceUtils quantity-string
 * calls, while dates are split into year, month and day through Calendar and joined with commas,
 * with month names taken from getMonthName. parseDurationToMillis does the reverse for colon
 * strings. Parse failures fall back to the input, a formatted timestamp, or zero instead of
 * throwing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.icu.util.Calendar;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.DateFormatUtils;
import unnamed.LogManager;
import unnamed.ResourceUtils;

/**
 * 日期处理工具类.
 *
 */
public class AppDateUtil {
    /**
     * Month must be 1 to 12, as produced by Calendar.MONTH plus one; any other value is returned
     * as its plain number text.
     */
    private static String getMonthName(int month) {
        int resources;

        switch (month) {
            case 1:
                resources = R.string.month_1;
                break;
            case 2:
                resources = R.string.month_2;
                break;
            case 3:
                resources = R.string.month_3;
                break;
            case 4:
                resources = R.string.month_4;
                break;
            case 5:
                resources = R.string.month_5;
                break;
            case 6:
                resources = R.string.month_6;
                break;
            case 7:
                resources = R.string.month_7;
                break;
            case 8:
                resources = R.string.month_8;
                break;
            case 9:
                resources = R.string.month_9;
                break;
            case 10:
                resources = R.string.month_10;
                break;
            case 11:
                resources = R.string.month_11;
                break;
            case 12:
                resources = R.string.month_12;
                break;
            default:
                return "" + month;
        }
        return ResourceUtils.getStringById(resources);
    }

    /**
     * Prefixes "0" to the whole formatted text, not only the number, when num is below 10; num is
     * used both to choose the plural form and as the format argument.
     */
    private static String padNumber(int plurals, int num) {
        String string;
        if (num < 10) {
            string = "0" + ResourceUtils.getQuantityString2(plurals, num, num);
        } else {
            string = ResourceUtils.getQuantityString2(plurals, num, num);
        }
        return string;
    }

    /**
     *  按照x天x小时x分钟x秒的形式，返回某个时间段的字符串.
     *
     * @param ms 毫秒数
     * @return x天x小时x分钟x秒
     */
    public static String formatDayHourMinuteSecond(long ms) {
        long millis = ms;
        // Example: 90 061 000 ms gives day 1, then hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1
        // and second 90061 - 86400 - 3600 - 60 = 1, each part the remainder after subtracting the
        // larger units.
        int day = (int) (millis / ((60 * 60 * 1000) * 24));
        String dayStr = padNumber(R.plurals.live_banner_count_day, day);

        int hour = (int) (millis / (60 * 60 * 1000)) - day * 24;
        String hourStr = padNumber(R.plurals.live_banner_count_hour, hour);

        int minute = (int) (millis / (60 * 1000) - (day * 24 * 60) - hour * 60);
        String minuteStr = padNumber(R.plurals.live_banner_count_minute, minute);

        int second = (int) (millis / 1000 - (day * 24 * 3600) - hour * 3600 - minute * 60);
        String secondStr = padNumber(R.plurals.live_banner_count_second, second);
        return String.format(Locale.ROOT, dayStr + " " + hourStr + " " + minuteStr + " " + secondStr);
    }

    /**
     * 获取相对时间.
     *
     * @param currentTimeMillis 当前时间
     * @param timeMillis        时间戳
     * @return 相对时间
     */
    public static String formatRelativeTime(long currentTimeMillis, long timeMillis) {
        // A zero or negative offset, meaning the timestamp is not in the past, skips the relative
        // wording and returns a formatted timestamp.
        long timeOffse = currentTimeMillis - timeMillis;
        if (timeOffse <= 0) {
            return DateFormatUtils.format(timeMillis, "");
        }
        // Thresholds in seconds: under 60, under 3600 and under 86400 pick the seconds, minutes
        // and hours strings; for example, an offset of 90 000 ms is 90 s and selects the minutes
        // string. These strings get no arguments.
        long second = timeOffse / 1000;
        if (second < 60) {
            return ResourceUtils.getString(R.string.comments_seconds_before, new Object[]{});
        }
        if (second < 3600) {
            return ResourceUtils.getString(R.string.comments_minutes_before, new Object[]{});
        }
        if (second < 86400) {
            return ResourceUtils.getString(R.string.comments_hours_before, new Object[]{});
        }
        // Beyond a day, the years of both timestamps are extracted with the "yyyy" pattern and
        // parsed as integers; a parse failure is caught and also returns a formatted timestamp.
        String timeStr = DateFormatUtils.format(timeMillis, "yyyy");
        String nowStr = DateFormatUtils.format(currentTimeMillis, "yyyy");
        try {
            int nowYear = Integer.parseInt(nowStr);
            int timeYear = Integer.parseInt(timeStr);
            if (timeYear < nowYear) {
                return DateFormatUtils.format(timeMillis, "");
            }
            return DateFormatUtils.format(timeMillis, "");
        } catch (NumberFormatException ignore) {
            return DateFormatUtils.format(timeMillis, "");
        }
    }

    /**
     * 把时长转换为本地化格式，例如：36分46秒
     *
     * @param duration 转换前的时间格式
     *
     * @return 转换后的时间格式
     */
    public static String localizeDurationString(String duration) {
        String newDurationString = duration;
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        // Example: "36:46" splits into two parts and yields the minute text for 36 followed by the
        // second text for 46; "1:02:03" yields hour, minute and second texts.
        String[] itemArr = duration.split("\\:");
        // A string made only of colons splits into an empty array because trailing empty parts are
        // dropped.
        if (itemArr.length == 0) {
            return duration;
        }
        StringBuilder strBuilder = new StringBuilder();
        try {
            // Part counts other than two or three leave newDurationString as the original input.
            if (itemArr.length == 2) {
                newDurationString = strBuilder.append(
                        ResourceUtils.getQuantityString3(R.plurals.live_banner_count_minute,
                                Integer.parseInt(itemArr[0].trim())))
                        .append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_second,
                                Integer.parseInt(itemArr[1].trim())))
                        .toString();

            } else if (itemArr.length == 3) {
                newDurationString = strBuilder
                        .append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_hour,
                                Integer.parseInt(itemArr[0].trim())))
                        .append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_minute,
                                Integer.parseInt(itemArr[1].trim())))
                        .append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_second,
                                Integer.parseInt(itemArr[2].trim())))
                        .toString();
            }
        } catch (NumberFormatException e) {
            newDurationString = duration;
        }
        return newDurationString;
    }

    /**
     * 格式化日期.
     *
     * @param source        原始日期
     * @param srcFormatted  原始日期的格式
     * @return 格式化后的日期
     */
    public static String formatDateString(String source, String srcFormatted) {
        String formatDateStr = source;
        if (TextUtils.isEmpty(source)) {
            return formatDateStr;
        }
        // With an empty source or pattern, the source is returned unchanged.
        if (TextUtils.isEmpty(srcFormatted)) {
            return formatDateStr;
        }
        // The pattern is parsed with the Chinese locale, so locale-dependent fields such as month
        // names must match that locale.
        SimpleDateFormat srcDateFormat = new SimpleDateFormat(srcFormatted, Locale.CHINESE);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(srcDateFormat.parse(source));
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to get the 1 to 12 range that
            // getMonthName expects.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            formatDateStr = ResourceUtils.getString(R.string.year, new Object[]{year}) + ","
                    + getMonthName(month) + ","
                    + ResourceUtils.getString(R.string.day, new Object[]{day});
        } catch (ParseException ignored) {

        }
        return formatDateStr;
    }

    /**
     * 转换时间.
     *
     * @param duration 时间
     * @return 毫秒
     */
    public static long parseDurationToMillis(final String duration) {
        String messsage = "formatDurationString fail:";
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            String[] timeStrings = duration.split(":");
            int hour = 0;
            int minute = 0;
            int second = 0;
            // Three or more parts read the first three as hours, minutes and seconds; two parts
            // read minutes and seconds; a single part parses nothing and yields 0.
            if (timeStrings.length > 2) {
                hour = Integer.parseInt(timeStrings[0]);
                minute = Integer.parseInt(timeStrings[1]);
                second = Integer.parseInt(timeStrings[2]);
            } else if (timeStrings.length == 2) {
                minute = Integer.parseInt(timeStrings[0]);
                second = Integer.parseInt(timeStrings[1]);
            }
            // Example: "1:02:03" gives (1 * 60 + 2) * 60 + 3 = 3723 seconds, then 3 723 000 ms;
            // the seconds are summed as int and only the final multiplication by 1000L is done in
            // long.
            return ((hour * 60 + minute) * 60 + second) * 1000L;
        } catch (ArrayIndexOutOfBoundsException e) {
            messsage += "ArrayIndexOutOfBoundsException";
        } catch (NumberFormatException e) {
            messsage += "NumberFormatException";
        }
        // Only the failure paths reach this point; the log names the exception type and the method
        // returns 0.
        LogManager.warn("AppDateUtil", messsage);
        return 0L;
    }

    /**
     * 将秒转化为 分秒.
     *
     * @param secondTime 秒格式的时间
     * @return 分秒字符串
     */
    public static String formatSecondsAsMinutes(final long secondTime) {
        String d;
        // Seconds are not zero-padded in either branch: 5 gives "00'5" and 125 gives "2'5".
        if (secondTime < 60) {
            d = "00'" + secondTime;
        } else {
            long minute = secondTime / 60;
            long profileSecond = secondTime % 60;
            d = minute + "'" + profileSecond + "";
        }
        return d;
    }

    /**
     * 将毫秒时间格式化为日期.
     *
     * @param millisec 毫秒数
     * @return date like yyyy年MM月dd日
     */
    public static String formatDate(long millisec) {
        String dateStr;
        // The timestamp is read in the default Calendar time zone and locale, so the same value
        // can give a different day on another device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisec);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        dateStr = ResourceUtils.getString(R.string.year, new Object[]{year}) + ","
                + getMonthName(month) + ","
                + ResourceUtils.getString(R.string.day, new Object[]{day});
        return dateStr;
    }

    /**
     * 将秒转化为 分:秒.
     *
     * @param second 秒格式的时间
     * @return MM:SS
     */
    public static String formatMinutesColon(long second) {
        String d;
        if (second < 60) {
            // Example: 5 gives "00:05" and 42 gives "00:42".
            d = "00:" + (second >= 0 && second < 10 ? "0" + second : String.valueOf(second));
        } else {
            // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
            long minute = second / 60;
            long temp = second % 60;
            String tempStr = String.valueOf(temp);
            if (temp < 10 && tempStr.length() == 1) {
                tempStr = "0" + tempStr;
            }
            d = (minute < 10 ? "0" + minute : minute) + ":" + tempStr;
        }
        return d;
    }

    /**
     * 将秒转化为 Hmin（小时+分钟）.
     *
     * @param second 秒格式的时间
     * @return h m s
     */
    public static String formatDurationWithUnits(long second) {
        StringBuilder sb = new StringBuilder();
        int secondsInMinute = 60;
        int minutesInHour = 60;
        int hour = 0;
        int minute = 0;
        int sec;
        // Example: 3725 seconds is at least an hour, so hour = 62 / 60 = 1, minute = 62 % 60 = 2
        // and sec = 5, giving hour, minute and second texts.
        if (second < secondsInMinute) {
            sec = (int) second;
        } else if (second < (secondsInMinute * minutesInHour)) {
            minute = (int) (second / secondsInMinute);
            sec = (int) (second % secondsInMinute);
        } else {
            hour = (int) ((second / secondsInMinute) / minutesInHour);
            minute = (int) ((second / secondsInMinute) % minutesInHour);
            sec = (int) (second % secondsInMinute);
        }
        // The result always starts with a space.
        sb.append(" ");
        if (hour > 0) {
            sb.append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_hour, hour));
        }
        // Minutes appear whenever there are hours, even as zero: 3600 gives hour 1, minute 0 and
        // second 0; seconds are always appended.
        if (hour > 0 || minute > 0) {
            sb.append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_minute, minute));
        }
        sb.append(ResourceUtils.getQuantityString3(R.plurals.live_banner_count_second, sec));
        return sb.toString();
    }
}
