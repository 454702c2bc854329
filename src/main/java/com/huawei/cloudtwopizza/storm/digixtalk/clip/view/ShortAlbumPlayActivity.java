/*
 * Hosts AlbumPlayFragment to play a clip album. The four static starters put an albumId, a clipId
 * with an albumId, or a parcelable ShortAlbumTransEntity into the intent. handleIntent configures
 * the fragment from the first usable source, or finishes when there is none, and places the
 * fragment in fl_root. After that the activity forwards comment-panel results, back presses,
 * share-upload successes and window focus changes to the fragment.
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
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ShortAlbumTransEntity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.CommentFragment;
import unnamed.VideoStateCache;

public class ShortAlbumPlayActivity extends NetMonitorActivity {
    /**
     * Assigned in handleIntent; the null checks elsewhere cover calls before that.
     */
    private AlbumPlayFragment albumFragment;

    /**
     * 播放专辑的入口
     *
     * @param context 上下文对象
     * @param albumId 视频所在专辑
     */
    public static void startByAlbumId(Context context, int albumId) {
        Intent intent = new Intent(context, ShortAlbumPlayActivity.class);
        intent.putExtra("albumId", albumId);

        // A context that is not an Activity has no task to join, so the new task flag is required.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 播放专辑的入口
     *
     * @param context 上下文对象
     * @param clipId  视频ID
     * @param albumId 视频所在专辑
     */
    public static void startByClipAndAlbum(Context context, int clipId, int albumId) {
        Intent intent = new Intent(context, ShortAlbumPlayActivity.class);
        intent.putExtra("clipId", clipId);
        intent.putExtra("albumId", albumId);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 播放活动入口
     *
     * @param context    上下文对象
     * @param albumTrans 数据
     */
    public static void startWithAlbumData(Context context, ShortAlbumTransEntity albumTrans) {
        Intent intent = new Intent(context, ShortAlbumPlayActivity.class);
        intent.putExtra("albumData", albumTrans);
        // SINGLE_TOP with CLEAR_TOP clears activities above an existing instance of this activity
        // and has it receive the intent instead of creating a new one.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!(context instanceof Activity)) {
            // addFlags, unlike setFlags in the first two starters, keeps the SINGLE_TOP and
            // CLEAR_TOP flags set above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 播放专辑的入口
     *
     * @param context 上下文对象
     * @param albumId 专辑ID
     */
    public static void startAlbumNoHistory(Context context, int albumId) {
        Intent intent = new Intent(context, ShortAlbumPlayActivity.class);
        intent.putExtra("albumId", albumId);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // Missing extras read as 0, which the checks below treat as absent because only positive
        // ids are accepted.
        int albumId = intent.getIntExtra("albumId", 0);
        int clipId = intent.getIntExtra("clipId", 0);

        ShortAlbumTransEntity albumTransEntity =
            intent.getParcelableExtra("albumData");
        albumFragment = AlbumPlayFragment.hidePlayerController();
        // The album data parcel takes priority, then clipId with albumId, then albumId alone. For
        // example, clipId 0 and albumId 7 leads to fillMediaEntity(7).
        if (albumTransEntity != null) {
            // The list carried in the parcel is replaced with the videos that VideoStateCache
            // holds for its album id.
            albumTransEntity.setDataList(
                VideoStateCache.getInstance().getVideosById(albumTransEntity.getAlbumId()));
            albumFragment.setAlbumEntity(albumTransEntity);
        } else if (clipId > 0 && albumId > 0) {
            albumFragment.reportPlayEnd(clipId, albumId);
        } else if (albumId > 0) {
            albumFragment.fillMediaEntity(albumId);
        } else {
            // With no usable source, the activity finishes without adding the fragment.
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_root, albumFragment);
        transaction.commit();
    }

    @Override
    public boolean handleResult(Fragment f, int requestCode, Object result) {
        // Request code 0X101 from a CommentFragment closes the fragment's comment panel and is
        // reported as handled; every other result goes to the parent class.
        if (requestCode == 0X101 && f instanceof CommentFragment) {
            if (albumFragment != null) {
                albumFragment.hideComments();
            }
            return true;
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
        if (albumFragment != null && albumFragment.needsLogin()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        // Of the successes reaching the activity, only share-upload events are passed to the
        // fragment.
        if ("action_upload_share_event".equals(action)) {
            if (albumFragment != null) {
                albumFragment.onSuccess(action, result);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the fragment's fullscreen state each time the window regains focus.
        if (hasFocus && albumFragment != null) {
            albumFragment.setWindowFullscreen(albumFragment.isFullScreen2());
        }
    }
}
