/*
 * Builds a one-line info string from two optional text parts and an optional date, placing a
 * resource separator only between parts that are present.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.DateFormatUtils;
import unnamed.ResourceUtils;

public class TalkInfoTextUtils {
    /**
     * The first part is prefixed with tag1. The separator tag2 goes before the second part and the
     * date only when something precedes them. For example, an empty first part with a date gives
     * second part + tag2 + date. A dateInMs of 0 or less omits the date, and the date is formatted
     * as "yyyy.MM.dd".
     */
    public static String buildTalkInfoText(String nianxuan, String ziliu, long dateInMs) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(nianxuan)) {
            builder.append(ResourceUtils.getStringById(R.string.talk_text_tag1)).append(nianxuan);
        }

        if (!TextUtils.isEmpty(ziliu)) {
            if (builder.length() > 0) {
                builder.append(ResourceUtils.getStringById(R.string.talk_text_tag2));
            }

            builder.append(ziliu);
        }

        if(dateInMs <= 0){
            return builder.toString();
        }

        String date = DateFormatUtils.format(dateInMs, "yyyy.MM.dd");
        if (!TextUtils.isEmpty(date)) {
            if (builder.length() > 0) {
                builder.append(ResourceUtils.getStringById(R.string.talk_text_tag2));
            }

            builder.append(date);
        }

        return builder.toString();
    }
}
