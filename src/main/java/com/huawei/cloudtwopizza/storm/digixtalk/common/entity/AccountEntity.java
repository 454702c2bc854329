/*
 * Read-only account data. There are no setters and no constructor taking values, so each field
 * keeps its default (null, or false for the boolean) unless filled by other means such as
 * reflection.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

/**
 * The signed-in account as the app keeps it.
 */
public class AccountEntity {
    private String userId;
    private String nickName;
    private String avatar;
    private String userCd;
    /**
     * The getter of this boolean is isChildren.
     */
    private boolean isChildren;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserCd() {
        return userCd;
    }

    public boolean isChildren() {
        return isChildren;
    }
}
