/*
 * Turns a response body into the requested type with Gson. It either deserializes the body
 * directly or first unwraps a RestResult envelope, which is asked to raise any error before its
 * data is extracted using resultKey.
 */
package com.huawei.phoneservice.faq.base.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class FaqJSONResultParser implements FaqIResultParser {
    protected static final Gson gson = new Gson();
    private static final String TAG = "JSONResultParser";
    private final String resultKey;
    private boolean isDebugConfig;

    public FaqJSONResultParser() {
        this(null);
    }

    @Override
    public Object parse(Type resultType, String responseString, boolean jsonAsString) throws Throwable {
        // A null or String result type returns the raw body unparsed, even when the body is null.
        if (resultType == null || resultType == String.class) {
            return responseString;
        }
        if (responseString == null) {
            return null;
        }
        // In this mode the whole body is the target JSON, with no envelope around it.
        if (jsonAsString) {
            return gson.fromJson(responseString, resultType);
        }
        RestResult result = (RestResult) gson.fromJson(responseString, RestResult.class);
        if (result == null) {
            return null;
        }
        // The raw response is only passed on in debug configuration
        result.throwError(!isDebugConfig ? "" : responseString);
        return result.getData(resultType, this.resultKey);
    }

    /**
     * Chains to the String constructor, so resultKey is null.
     */
    public FaqJSONResultParser(boolean isDebugConfig) {
        this(null);
        this.isDebugConfig = isDebugConfig;
    }

    public FaqJSONResultParser(String resultKey) {
        this.resultKey = resultKey;
    }
}
