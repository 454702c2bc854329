/*
 * Holds one reported batch as two lists, event records and page records, set and read through
 * plain accessors that neither copy the lists nor check them for null; toString renders both lists
 * through their own toString, printing null for an unset list.
 */
package com.huawei.cloudtwopizza.storm.analysis.entity;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;
import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

import java.util.List;

public class EventRequestEntity {
    private List<EventEntity> eventData;
    private List<PageEntity> pageData;

    public List<EventEntity> getEventData() {
        return eventData;
    }

    public List<PageEntity> getPageData() {
        return pageData;
    }

    public void setEventData(List<EventEntity> eventData) {
        this.eventData = eventData;
    }

    public void setPageData(List<PageEntity> pageData) {
        this.pageData = pageData;
    }

    @Override
    public String toString() {
        return "EventRequestEntity{" + "eventData=" + eventData + ", pageData=" + pageData + '}';
    }
}
