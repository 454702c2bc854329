package com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity;

import java.util.List;

/**
 * The feedback history list.
 */
public class FeedbackHistoryEntity {
    private int resultCode;
    private List<DataBean> datas;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getDatas() {
        return datas;
    }

    /**
     * One entry of the list.
     */
    public static class DataBean {
    }
}
