package com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge;

/**
 * the service called from js
 */

public interface JsService {
    /**
     * handles a sync call from js
     *
     * @param name  the method name
     * @param data  the params
     * @return return the data passed
     */
    Object callService(String name, String data);

    /**
     * handles an async call from js
     *
     * @param name  the method name
     * @param data  the params
     * @param handler   the result returned async
     */
    void callServiceAsync(String name, String data, JsBridge.Responder handler);
}
