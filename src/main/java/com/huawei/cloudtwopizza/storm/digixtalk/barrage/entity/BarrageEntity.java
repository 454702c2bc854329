/*
 * Holds the display state of one on-screen barrage item: its text and styling, its vertical
 * position, its paddings, its like count, and flags for whether the current user sent or liked it.
 * It is a plain mutable holder with a getter and setter for every field. Only the shadow color
 * gets a value other than the Java default at construction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

public class BarrageEntity {
    /**
     * Paddings are stored as int, unlike the float top and bottom positions.
     */
    private int paddingLeft;

    private int paddingTop;

    private int paddingBottom;

    private int paddingRight;

    private String barrageContent;// 弹幕内容

    private float top;// 弹幕距屏幕顶端的位置
    private float bottom;// 弹幕距屏幕底部的位置

    private boolean isCurrentSend;// 表示是否处于当前发送状态
    private boolean isHeadBarrage;// 是否是头部弹幕

    private boolean isSelfPraised;// 自己是否点过赞

    private boolean isSelfBarrage;// 表示是自己发的弹幕

    private int praiseCount;// 点赞的人数
    private String colorStr;// 弹幕文字的颜色

    private float barrageSize;// 弹幕文字的大小
    private long barrageDuration;// 弹幕的持续时间

    private long timeOffset;// 该弹幕出现在播放器中的时间
    /**
     * Shadow color is a resolved color int, not a string like colorStr; the constructor fills it
     * in.
     */
    private int shadowColor;
    /**
     * The barrage id is numeric here while contentId is a String; BarrageReqEntity and
     * SendBarrageReqEntity carry the content id as a long, so callers must convert between them.
     */
    private long barrageId;
    private String extensions;
    private String contentId;
    /**
     * Stroke width stays 0 until set.
     */
    private int strokeWidth;

    /**
     * Reads the black_80 color resource at construction, so ResourceUtils must be able to resolve
     * resources whenever an entity is created. All other fields keep Java defaults: 0, false or
     * null.
     */
    public BarrageEntity() {
        shadowColor = ResourceUtils.getColor(R.color.black_80);
    }

    public String getBarrageContent() {
        return barrageContent;
    }

    public long getBarrageDuration() {
        return barrageDuration;
    }

    public long getBarrageId() {
        return barrageId;
    }

    public float getBarrageSize() {
        return barrageSize;
    }

    public float getBottom() {
        return bottom;
    }

    public String getColorStr() {
        return colorStr;
    }

    public String getContentId() {
        return contentId;
    }

    public String getExtensions() {
        return extensions;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public float getTop() {
        return top;
    }

    public boolean isCurrentSend() {
        return isCurrentSend;
    }

    public boolean isHeadBarrage() {
        return isHeadBarrage;
    }

    public boolean isSelfBarrage() {
        return isSelfBarrage;
    }

    public boolean isSelfPraised() {
        return isSelfPraised;
    }

    public void setBarrageContent(String barrageContent) {
        this.barrageContent = barrageContent;
    }

    public void setBarrageDuration(long barrageDuration) {
        this.barrageDuration = barrageDuration;
    }

    public void setBarrageId(long barrageId) {
        this.barrageId = barrageId;
    }

    public void setBarrageSize(float barrageSize) {
        this.barrageSize = barrageSize;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Boolean setters drop the is prefix; for example, setCurrentSend writes isCurrentSend.
     */
    public void setCurrentSend(boolean currentSend) {
        isCurrentSend = currentSend;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public void setHeadBarrage(boolean headBarrage) {
        isHeadBarrage = headBarrage;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Any int is stored as given, including zero or a negative number.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setSelfBarrage(boolean selfBarrage) {
        isSelfBarrage = selfBarrage;
    }

    public void setSelfPraised(boolean selfPraised) {
        isSelfPraised = selfPraised;
    }

    /**
     * Replaces the color loaded in the constructor.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setTop(float top) {
        this.top = top;
    }
}
