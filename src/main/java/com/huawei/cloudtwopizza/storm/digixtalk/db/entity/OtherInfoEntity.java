/*
 * Key-value row that holds one content string under a type key, with plain setters and no checks;
 * both fields start as null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

/**
 * One stored content string per type key.
 */
public class OtherInfoEntity {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
