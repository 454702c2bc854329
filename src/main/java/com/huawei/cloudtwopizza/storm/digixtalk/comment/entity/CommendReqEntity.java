/*
 * Request body for posting a new comment. CommentRequester.sendComment fills in the speech id,
 * text, comment type and the device terminal type before sending it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

public class CommendReqEntity {
    private String content;
    private int speechId;
    private String terminalType;
    /**
     * Receives the presenter's commentType, not a list sort type.
     */
    private int type;

    public String getContent() {
        return this.content;
    }

    public int getSpeechId() {
        return this.speechId;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public int getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSpeechId(int speechId) {
        this.speechId = speechId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
