/*
 * Holds the messages of one feedback conversation. Each entry carries its own id, the feedback's
 * id, who wrote it, a message type, the text and a creation time. Entries can be built in code
 * through the setters as well as read back.
 */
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
        private int id;
        private int suggestionId;
        /**
         * Read through getRole, which documents 0 and 1; any other value gets no special meaning
         * in this class.
         */
        private int role;
        private int msgType;
        private String content;
        /**
         * Kept as a string, so the reader does any formatting or parsing.
         */
        private String gmtCreate;

        public void setId(int id) {
            this.id = id;
        }

        public void setSuggestionId(int suggestionId) {
            this.suggestionId = suggestionId;
        }

        /**
         * 0 for the user, 1 for the official answer.
         */
        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }
}
