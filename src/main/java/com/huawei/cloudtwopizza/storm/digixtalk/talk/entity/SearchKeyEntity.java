package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * A search keyword.
 */
public class SearchKeyEntity {
    private String input;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
