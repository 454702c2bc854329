package com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity;

import java.util.List;

/**
 * The messages of one feedback.
 */
public class MessageListEntity {
    private List<DataBean> datas;

    public List<DataBean> getDatas() {
        return datas;
    }

    /**
     * One entry of the list.
     */
    public static class DataBean {
    }
}
