package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.List;

/**
 * One page of ideas.
 */
public class IdeaEntity {
    private List<IdeaListEntity> list;
    private boolean hasNextPage;

    public List<IdeaListEntity> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
