// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: full screen. A full-screen player is a new
// instance of the same class laid over the activity's content, taking over the state; leaving
// full screen hands the state back and removes it.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected GSYVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mNormalPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.getActivityContext(context);
        if (activity == null) {
            return null;
        }
        GSYVideoPlayer full;
        try {
            full = (GSYVideoPlayer) getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        full.mNormalPlayer = this;
        copyState(this, full);
        // The full-screen player's back and full-screen buttons leave full screen.
        View.OnClickListener leave = v -> backFromWindowFull(activity);
        if (full.mBackButton != null) {
            full.mBackButton.setOnClickListener(leave);
        }
        if (full.mFullscreenButton != null) {
            full.mFullscreenButton.setOnClickListener(leave);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        full.setStateAndUi(mCurrentState);
        return full;
    }

    /** Leaves full screen in the activity behind the context; false when nothing was full screen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.getActivityContext(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (!(full instanceof GSYVideoPlayer)) {
            return false;
        }
        GSYBaseVideoPlayer normal = ((GSYVideoPlayer) full).mNormalPlayer;
        if (normal != null) {
            normal.resolveNormalVideoShow(full, content, (GSYVideoPlayer) full);
        } else {
            content.removeView(full);
        }
        return true;
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            copyState(gsyVideoPlayer, this);
        }
        mFullPlayer = null;
        mIfCurrentIsFullscreen = false;
        setStateAndUi(mCurrentState);
    }

    private static void copyState(GSYVideoView from, GSYVideoView to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSpeed = from.mSpeed;
        to.mHadPlay = from.mHadPlay;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    /** The end of play reaches the full-screen player too, while it is shown. */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mFullPlayer != null) {
            mFullPlayer.setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** No video size is known, so full screen is never vertical by size. */
    public boolean isVerticalFullByVideoSize() {
        return false;
    }
}
