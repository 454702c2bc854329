/*
 * Wraps the list of invite records; the getter returns the stored list as is, so it stays null
 * until the setter runs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

/**
 * Invited user list
 */
public class InviteRecordListEntity {
    private List<InviteRecordEntity> invitedUserList;

    public List<InviteRecordEntity> getInvitedUserList() {
        return invitedUserList;
    }

    public void setInvitedUserList(List<InviteRecordEntity> invitedUserList) {
        this.invitedUserList = invitedUserList;
    }
}
