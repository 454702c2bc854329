package com.huawei.cloudtwopizza.storm.foundation.json;

import unnamed.JsonUtil;

/**
 * Shared parser that turns a response object (a JSON string or a Gson tree/map) into an entity.
 */
public final class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    private JsonParser() {
    }

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(Object obj, Class<T> clazz) {
        return JsonUtil.convert(obj, clazz);
    }

    public <T> T parse(Object obj, Class<T> clazz) {
        return JsonUtil.convert(obj, clazz);
    }
}
