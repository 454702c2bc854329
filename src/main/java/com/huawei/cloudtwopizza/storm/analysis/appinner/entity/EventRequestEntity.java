/*
 * Batch request that pairs a list of events with a list of page records. The setters keep the
 * lists they are given, and both lists are null until set. toString prints each list through its
 * own toString, so an unset list shows as null.
 */
package com.huawei.cloudtwopizza.storm.analysis.appinner.entity;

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
        return "EventRequestEntity{"
                + "eventData=" + eventData
                + ", pageData=" + pageData
                + "}";
    }

}
