/*
 * Carries one scroll-related event: a type code from the SCROLL_TYPE constants, a vertical scroll
 * offset and a position, all plain mutable ints with getters, setters and a toString that prints
 * all three.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

public class ScrollEventEntity {
    public static final int SCROLL_TYPE_VISIBLE = 0;//外部view可见
    public static final int SCROLL_TYPE_GONE = 1;//外部view不可见
    public static final int SCROLL_TYPE_NOTIFY = 2;// 通知滚动收拢
    public static final int SCROLL_TYPE_PREVIOUS = 3;//通知播放列表view上一首
    public static final int SCROLL_TYPE_NEXT = 4;//通知播放列表view下一首
    /**
     * Nothing checks that type is one of the five constants; any int is kept.
     */
    private int type;
    private int scrollY;
    private int position;

    public ScrollEventEntity(int type, int scrollY, int position) {
        this.type = type;
        this.scrollY = scrollY;
        this.position = position;
    }

    /**
     * Two-argument form for events with no offset; scrollY stays at the int default of 0, so a
     * receiver cannot tell it apart from a real offset of zero.
     */
    public ScrollEventEntity(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScrollEventEntity{" +
                "type=" + type +
                ", scrollY=" + scrollY +
                ", position=" + position +
                '}';
    }
}
