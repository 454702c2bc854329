/*
 * Holds the response to a barrage fetch: a long end value and the list of Danmu items, which stays
 * null until set or deserialized.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

import java.util.List;

/**
 * description: 获取弹幕的响应
 */
public class DanmuRspEntity {

    private long end;
    private List<Danmu> vidoBarrageList;

    public long getEnd() {
        return end;
    }

    public List<Danmu> getVidoBarrageList() {
        return vidoBarrageList;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setVidoBarrageList(List<Danmu> vidoBarrageList) {
        this.vidoBarrageList = vidoBarrageList;
    }

}
