/*
 * Plain data holder for one invite record, pairing an integer id with an invite time string and a
 * nickname, each stored and returned unchanged through its setter and getter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * Invite Relationship
 */
public class InviteRecordEntity {
    private int id;
    private String inviteTime;
    private String nickName;

    public int getId() {
        return id;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
