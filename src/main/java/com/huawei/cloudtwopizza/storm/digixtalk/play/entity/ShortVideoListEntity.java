package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import java.util.List;

/**
 * One page of short videos.
 */
public class ShortVideoListEntity {
    private List<ShortVideoEntity> list;

    public List<ShortVideoEntity> getList() {
        return list;
    }
}
