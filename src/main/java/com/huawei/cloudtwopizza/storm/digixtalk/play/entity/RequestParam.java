/*
 * Holds one mutable set of request values, each of them optional. Callers fill only the fields a
 * given request needs through the setters and read them back through the getters. Every field
 * starts as null, and no method checks, trims or converts what it is given, so values such as
 * percent stay strings exactly as set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import java.util.List;

/**
 * A field that was never set reads back as null, and that includes the five list fields
 * favoriteIds, ids, list, speechIds and urlList. Unlike SeriesVideoEntity, no getter here
 * substitutes an empty list, so callers must check for null before iterating.
 */
public class RequestParam {
    private String from;
    private String mobileTerminal;
    private String activityId;
    private String allowNotify;
    private String authStatus;
    private String commentId;
    private String content;
    /**
     * Elements are Integer rather than int, so the list may hold null entries, and nothing here
     * filters them out.
     */
    private List<Integer> favoriteIds;
    private String ideaId;
    private List<Integer> ids;
    private String inviteCode;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later additions to that
     * list by the caller show up through getList.
     */
    private List<PlayRecordRequestEntity> list;
    private String objId;
    private String operationType;
    /**
     * Kept as text rather than a number, so no numeric range is enforced and any string, including
     * an empty one, is accepted.
     */
    private String percent;
    private String reqType;
    private String resType;
    private String speechId;
    private List<Integer> speechIds;
    private String mediaType;
    /**
     * uid and userId are separate fields, so setting one leaves the other unchanged and still null
     * if never set.
     */
    private String uid;
    private String userId;
    private List<String> urlList;

    public String getActivityId() {
        return activityId;
    }

    public String getAllowNotify() {
        return allowNotify;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public List<Integer> getFavoriteIds() {
        return favoriteIds;
    }

    public String getFrom() {
        return from;
    }

    public String getIdeaId() {
        return ideaId;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<PlayRecordRequestEntity> getList() {
        // Returns the stored reference, so changes the caller makes to the returned list change
        // this object's state too.
        return list;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMobileTerminal() {
        return mobileTerminal;
    }

    public String getObjId() {
        return objId;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getPercent() {
        return percent;
    }

    public String getReqType() {
        return reqType;
    }

    public String getResType() {
        return resType;
    }

    public String getSpeechId() {
        return speechId;
    }

    public List<Integer> getSpeechIds() {
        return speechIds;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAllowNotify(String allowNotify) {
        this.allowNotify = allowNotify;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavoriteIds(List<Integer> favoriteIds) {
        this.favoriteIds = favoriteIds;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setList(List<PlayRecordRequestEntity> list) {
        this.list = list;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMobileTerminal(String mobileTerminal) {
        this.mobileTerminal = mobileTerminal;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setSpeechId(String speechId) {
        this.speechId = speechId;
    }

    public void setSpeechIds(List<Integer> speechIds) {
        this.speechIds = speechIds;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
