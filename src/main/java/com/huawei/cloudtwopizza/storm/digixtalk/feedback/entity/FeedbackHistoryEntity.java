/*
 * Holds a parsed feedback history answer: the fields of the base result plus a list of entries.
 * Each entry has an id, the user's text, the reply and a creation time as a string, and is read
 * only through getters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

/**
 * The feedback history list.
 */
public class FeedbackHistoryEntity extends HttpBaseResult {
    private List<DataBean> datas;

    public List<DataBean> getDatas() {
        return datas;
    }

    /**
     * One entry of the list.
     */
    public static class DataBean {
        private int id;
        private String content;
        private String reply;
        private String gmtCreate;

        /**
         * FeedbackPresenter.deleteFeedbacks collects these ids for the delete request.
         */
        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }
    }
}
