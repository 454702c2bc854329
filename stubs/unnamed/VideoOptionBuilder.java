// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder, under the name the app gives it: collects
// player options and applies them to a player view. Rotation, gesture and animation options are
// kept by the builder only: the stand-in player neither rotates nor animates.
package unnamed;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class VideoOptionBuilder {
    private boolean rotateViewAuto;
    private boolean needLockFull;
    private boolean cacheWithPlay;
    private VideoAllCallBack videoAllCallBack;

    public VideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public VideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public VideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        return this;
    }

    public VideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public VideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public VideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public VideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public VideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public VideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public void build(GSYBaseVideoPlayer player) {
        player.setRotateViewAuto(rotateViewAuto);
        player.setNeedLockFull(needLockFull);
        player.setCacheWithPlay(cacheWithPlay);
        player.setVideoAllCallBack(videoAllCallBack);
    }
}
