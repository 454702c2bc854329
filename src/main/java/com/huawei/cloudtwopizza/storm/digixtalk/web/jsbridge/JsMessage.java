package com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge;

/**
 * the info of js message
 */
final class JsMessage {
    // the method to be called
    private String name;
    // the params to be pass
    private Object data;
    // the expose public key
    private String publicKey;
    // the identification code
    private String eventId;

    JsMessage(Object data, String eventId) {
        this.data = data;
        this.eventId = eventId;
    }

    JsMessage(String name, Object data, String eventId) {
        this.name = name;
        this.data = data;
        this.eventId = eventId;
    }

    Object getData() {
        return data;
    }

    String getEventId() {
        return eventId;
    }

    String getName() {
        return name;
    }

    public String getPublicKey() {
        return publicKey;
    }

    void setData(Object data) {
        this.data = data;
    }

    void setEventId(String eventId) {
        this.eventId = eventId;
    }

    void setName(String name) {
        this.name = name;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
