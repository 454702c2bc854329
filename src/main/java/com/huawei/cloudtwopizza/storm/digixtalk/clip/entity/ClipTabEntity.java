/*
 * Describes one category tab as a numeric id paired with a search word; both are plain fields with
 * no validation, so a fresh instance has id 0 and a null word.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

/**
 * 视频分类列表实体
 */
public class ClipTabEntity {
    private int id;
    private String searchWord;

    public ClipTabEntity() {
    }

    public int getId() {
        return id;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
