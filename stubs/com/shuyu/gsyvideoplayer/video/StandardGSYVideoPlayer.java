// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: shows and hides the standard widgets for
// each play state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lock button (mLockScreen) is never shown or hidden here. In the library, the UI changes
     * set its visibility from full screen and mNeedLockFull.
     */
    private void show(boolean controls, boolean start, boolean loading, boolean thumb) {
        setViewShowState(mTopContainer, controls ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, controls ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, start ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        setViewShowState(mThumbImageViewLayout, thumb ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomProgressBar, controls ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        show(false, false, false, false);
    }

    @Override
    protected void changeUiToNormal() {
        show(true, true, false, true);
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(true, false, true, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(true, true, false, false);
    }

    @Override
    protected void changeUiToPauseShow() {
        show(true, true, false, false);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(true, false, true, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(true, true, false, true);
    }

    @Override
    protected void changeUiToError() {
        show(true, true, false, false);
    }

    protected void changeUiToClear() {
        hideAllWidget();
    }

    protected void changeUiToPrepareingClear() {
        hideAllWidget();
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
    }

    /** The start button is the layout's own; its image is the subclass's to set. */
    @Override
    protected void updateStartImage() {
    }
}
