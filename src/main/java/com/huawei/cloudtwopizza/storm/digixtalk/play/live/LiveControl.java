package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

/**
 * Adds UI hooks for the live screen to PlayerControl. Every method except setMediaInfo and
 * setViewEventListener is a no-op default, so implementers override only what their view supports.
 */
public interface LiveControl extends PlayerControl {

    /**
     * showLoading
     */
    default void showLoading() {

    }

    /**
     * setProgress
     */
    default void setProgress(int progress) {

    }

    /**
     * show title
     * @param title to show
     */
    default void showTitle(String title) {

    }

    /**
     * show control center
     */
    default void setControllerVisible(boolean isControlCenter) {

    }

    /**
     * setMuted
     */
    default void setMuted(boolean isMuted) {

    }

    /**
     * set looping
     */
    default void setLooping(boolean isLooping) {

    }

    /**
     * set reserved state
     */
    default void setReservedState(boolean isReserved) {

    }

    /**
     * set MediaPlayInfo
     */
    void setMediaInfo(MediaPlayInfo info);

    /**
     * Whether the player uses its controller
     */
    default void setUseController(boolean playControlCenter) {

    }

    /**
     * set viewEvent listener
     *
     * @param listener 事件监听器
     */
    void setViewEventListener(ViewEventListener listener);


    /**
     * View callbacks layered on the player events. Only onBackPressed2 has to be implemented,
     * since share and full screen default to doing nothing.
     */
    interface ViewEventListener extends EventListener2 {
        /**
         * 分享
         */
        default void onShare() {

        }

        /**
         * 全屏
         */
        default void onFullScreen() {

        }

        /**
         * 返回活动
         */
        void onBackPressed2();
    }

}
