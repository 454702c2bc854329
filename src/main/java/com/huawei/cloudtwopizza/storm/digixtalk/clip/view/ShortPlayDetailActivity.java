/*
 * Hosts ShortVideoFragment to play short videos from a tab list, a jump id, or a single clip with
 * an optional comment to open. Each starter writes a requestType from PlayTarget.TargetType
 * together with the extras that source needs. handleIntent reads every extra, creates the fragment
 * with the comment id, and sets its source according to requestType. It then places the fragment
 * in fl_root, or finishes on an unknown type. Afterwards, handleResult closes comments or replies
 * by request code, and back, share-upload success, focus and network events are forwarded to the
 * fragment.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;

import unnamed.LogManager;
import unnamed.PlayTarget;
import unnamed.ReplyFragment;

public class ShortPlayDetailActivity extends NetMonitorActivity {
    private ShortVideoFragment detailFragment = null;
    /**
     * Read from the intent, 0 when absent. handleResult sets it to -1 after the first reply close,
     * so later reply closes resume comments instead of hiding them.
     */
    private int commentId;

    public static Intent buildIntent(Context context, int userType, int objId) {
        // A null context returns null; both callers check for that and log instead of starting.
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, ShortPlayDetailActivity.class);
        intent.putExtra("clipObjType", userType);
        intent.putExtra("clipId", objId);
        // Marks the intent for the CLIP_ID branch of handleIntent.
        intent.putExtra("requestType", PlayTarget.TargetType.CLIP_ID.getValue());
        return intent;
    }

    public static Intent buildIntentWithComment(Context context, int userType, int objId, int commentId) {
        Intent intent = buildIntent(context, userType, objId);
        if (intent != null) {
            // The comment id is added only when the base intent was built.
            intent.putExtra("key_comment_id", commentId);
        }
        return intent;
    }

    /**
     * 播放短视频的入口
     *
     * @param context 上下文对象
     * @param tabType tab类型
     * @param clipId  视频id
     * @param list    视频列表
     */
    public static void startFromTab(Context context, int tabType, int clipId, ArrayList<ShortVideoEntity> list) {
        Intent intent = new Intent(context, ShortPlayDetailActivity.class);
        intent.putExtra("tabType", tabType);
        intent.putExtra("videoId", clipId);
        // Passes the whole tab list so the fragment can play from it starting at videoId.
        intent.putParcelableArrayListExtra("shortVideoList", list);
        intent.putExtra("requestType", PlayTarget.TargetType.TAB.getValue());

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 播放短视频的入口
     *
     * @param context 上下文对象
     * @param tabType tab类型
     * @param jumpId  视频id
     */
    public static void startFromJump(Context context, int tabType, int jumpId) {
        Intent intent = new Intent(context, ShortPlayDetailActivity.class);
        intent.putExtra("tabType", tabType);
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("requestType", PlayTarget.TargetType.JUMP_ID.getValue());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 播放微课并显示评论
     *
     * @param context  上下文对象
     * @param objId   微课ID
     * @param commentId 评论ID
     */
    public static void startWithComment(Context context, int userType, int objId, int commentId) {
        Intent intent = buildIntentWithComment(context, userType, objId, commentId);
        // A null intent here can only come from a null context, which buildIntent rejects.
        if (context == null || intent == null) {
            LogManager.verbose("ShortPlayDetailActivity", "context is null");
        } else {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            IntentUtils.safeStartActivity(context, intent);
        }
    }

    /**
     * 播放微课的入口
     *
     * @param context  上下文对象
     * @param userType 对象类型
     * @param objId    微课ID
     */
    public static void startFromClip(Context context, int userType, int objId) {
        Intent intent = buildIntent(context, userType, objId);
        if (context == null || intent == null) {
            LogManager.verbose("ShortPlayDetailActivity", "context is null");
        } else {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            IntentUtils.safeStartActivity(context, intent);
        }
    }

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        ArrayList<ShortVideoEntity> list = intent.getParcelableArrayListExtra("shortVideoList");
        int tabType = intent.getIntExtra("tabType", 0);
        int videoId = intent.getIntExtra("videoId", 0);
        int jumpId = intent.getIntExtra("jumpId", 0);
        int userType = intent.getIntExtra("clipObjType", 0);
        int objId = intent.getIntExtra("clipId", 0);
        // Extras that were never written read as 0; a missing requestType reads as UNKNOWN, which
        // leads to finish below.
        int targetType = intent.getIntExtra(
            "requestType", PlayTarget.TargetType.UNKNOWN.getValue());
        commentId = intent.getIntExtra("key_comment_id", 0);

        // The fragment is created with commentId, which is 0 when no comment was requested.
        detailFragment = ShortVideoFragment.fillMediaEntity(commentId);
        if (targetType == PlayTarget.TargetType.TAB.getValue()) {
            detailFragment.setAlbumSourceAt(PlayTarget.ofTab(tabType), videoId, list);
        } else if (targetType == PlayTarget.TargetType.JUMP_ID.getValue()) {
            detailFragment.setAlbumSource(PlayTarget.ofJump(tabType, jumpId));
        } else if (targetType == PlayTarget.TargetType.CLIP_ID.getValue()) {
            // A positive commentId selects the clip target that also carries the comment;
            // otherwise the plain clip target is used.
            detailFragment.setAlbumSource(commentId > 0 ? 
                PlayTarget.ofClipWithExtra(userType, objId, commentId) : PlayTarget.ofClip(userType, objId));
        } else {
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_root, detailFragment);
        transaction.commit();
    }

    @Override
    public boolean handleResult(Fragment f, int requestCode, Object result) {
        // 0X101 hides comments and 0X102 hides replies, whichever fragment sent the result; both
        // count as handled.
        if (requestCode == 0X101) {
            if (detailFragment != null) {
                detailFragment.hideComments();
            }
            return true;
        } else if (requestCode == 0X102) {
            if (detailFragment != null) {
                detailFragment.hideReplies();
            }
            return true;
        } else if (f instanceof ReplyFragment && requestCode == 0X103) {
            // For a session started without a comment (commentId 0), a reply close resumes
            // comments and is handled here.
            if (detailFragment != null && commentId <= 0) {
                detailFragment.resumeComments();
                return true;
            }
            // For a session started with a comment, say 55, the first reply close sets the id to
            // -1, hides comments and falls through to the parent class. The next reply close then
            // takes the resume branch above.
            this.commentId = -1;
            detailFragment.hideComments();
        }
        return super.handleResult(f, requestCode, result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_play_detail;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the fragment reports needsLogin.
        if (detailFragment != null && detailFragment.needsLogin()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        if ("action_upload_share_event".equals(action)) {
            if (detailFragment != null) {
                detailFragment.onSuccess(action, result);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && detailFragment != null) {
            // Reapplies the fragment's fullscreen state each time the window regains focus.
            detailFragment.setWindowFullscreen(detailFragment.isFullScreen2());
        }
    }

    @Override
    public void onNetworkConnected(int networkType) {
        super.onNetworkConnected(networkType);
        if (detailFragment != null) {
            // A restored network connection calls the fragment's onStartResume, and a lost
            // connection calls onBackgrounded below.
            detailFragment.onStartResume();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        if (detailFragment != null) {
            detailFragment.onBackgrounded();
        }
    }
}
