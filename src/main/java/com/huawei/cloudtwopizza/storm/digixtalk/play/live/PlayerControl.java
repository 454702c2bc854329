package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import android.view.View;

import com.google.android.exoplayer2.Player;

/**
 * Playback contract for the live players. Only isPlaying has a default, so implementations that do
 * not track state report false.
 */
public interface PlayerControl {
    /**
     * start playing
     */
    void start();

    /**
     * stop playing
     */
    void stop();

    /**
     * pause playing
     */
    void pause();

    /**
     * for retry
     */
    void retry();

    /**
     * release resources
     */
    void release();

    /**
     * 初始化，处理控件等
     * @param parentView 包含播放器控件的根View
     */
    void init(View parentView);

    /**
     * 设置事件监听
     * @param listener 事件监听器
     */
    void setEventListener(EventListener2 listener);

    /**
     * 获取播放中的异常信息
     * @return 异常信息
     */
    Exception getPlayError();

    /**
     * 获取是否在播放
     * @return 是否在播放
     */
    default boolean isPlaying() {
        return false;
    }

    /**
     * 设置播放速度
     * @param speed 系数
     */
    void setSpeed(float speed);

    /**
     * 设置播放数据
     * @param source 播放数据
     */
    void setData(String source);

    /**
     * Listener for player events
     */
    interface EventListener2 extends Player.EventListener {

    }
}
