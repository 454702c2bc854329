/*
 * Static helpers that convert MessageOptions and TalkEntity to and from JSON strings through
 * JsonUtil.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageOptions;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.JsonUtil;

public class JsonConverter {

    /**
     * A null string yields a new default MessageOptions instead of being passed to JsonUtil.
     */
    public static MessageOptions jsonToMessageOptions(String optionsStr) {
        if (null == optionsStr) {
            return new MessageOptions();
        }
        return JsonUtil.fromJson(optionsStr, MessageOptions.class);
    }

    public static String messageOptionsToJson(MessageOptions options) {
        return JsonUtil.toJson(options);
    }

    public static String talkEntityToJson(TalkEntity options) {
        return JsonUtil.toJson(options);
    }

    /**
     * Unlike jsonToMessageOptions there is no null check, so a null string goes straight to
     * JsonUtil.fromJson.
     */
    public static TalkEntity jsonToTalkEntity(String optionsStr) {
        return JsonUtil.fromJson(optionsStr, TalkEntity.class);
    }
}
