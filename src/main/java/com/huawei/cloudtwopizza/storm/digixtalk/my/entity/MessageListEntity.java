package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageListEntity {
    private List<MessageEntity> list;
    private boolean hasNextPage;

    public List<MessageEntity> getList() {
        return list;
    }

    public void setList(List<MessageEntity> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
