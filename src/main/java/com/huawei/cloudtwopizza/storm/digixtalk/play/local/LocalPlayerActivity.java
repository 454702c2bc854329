/*
 * Hosts a full-screen video player for one MediaPlayInfo sent through the "data" Intent extra.
 * initView creates a LocalVideoAbility and attaches it to the player_container view. handleIntent
 * then builds a MediaItem from the info's getVideoHlsUrl and title and hands it to that ability,
 * so initView must have run before handleIntent. The lifecycle callbacks start the player on
 * resume, pause it on pause and release it on destroy, and onBack lets the player's back control
 * close the activity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.local.video.ability.LocalVideoAbility;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.MediaItem;
import unnamed.PlayerActivityListener;
import unnamed.StatusBarUtils;

public class LocalPlayerActivity extends BaseActivity implements PlayerActivityListener {
    private LocalVideoAbility videoAbility;

    /**
     * Callers open the player through this method; the extra key "data" must match the key
     * handleIntent reads.
     */
    public static void start(Context context, MediaPlayInfo playInfo) {
        Intent intent = new Intent(context, LocalPlayerActivity.class);
        intent.putExtra("data", playInfo);
        // A context that is not an Activity has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        IntentUtils.safeStartActivity(context, intent);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        StatusBarUtils.setImmersiveStickyMode(this.getWindow());
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra leaves the player without a source, but the orientation and service
        // steps below still run; videoAbility is used without a null check, so it must already
        // exist.
        MediaPlayInfo mediaPlayInfo = (MediaPlayInfo) intent.getParcelableExtra("data");
        if (mediaPlayInfo != null) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setUrl(mediaPlayInfo.getVideoHlsUrl());
            mediaItem.setTitle(mediaPlayInfo.getTitle());
            this.videoAbility.setVideoSource(mediaItem);
        }

        this.setRequestedOrientation(6);
        this.stopService(new Intent(this, AudioPlayService.class));
    }

    public int getLayoutId() {
        return R.layout.activity_local_player;
    }

    public void initView() {
        this.videoAbility = new LocalVideoAbility(this);
        this.videoAbility.attachTo((ViewGroup)this.findViewById(R.id.player_container));
        // The activity passes itself; LocalPlayerView.setAbilityToService keeps such an object as
        // its PlayerActivityListener, and its back button calls onBack on it.
        this.videoAbility.setAbilityToService(this);
    }

    @Override
    public void onBack() {
        this.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover lifecycle callbacks that arrive before initView has set
        // videoAbility.
        if (this.videoAbility != null) {
            this.videoAbility.release();
        }

    }

    protected void onPause() {
        super.onPause();
        if (this.videoAbility != null) {
            this.videoAbility.pause();
        }

    }

    protected void onResume() {
        super.onResume();
        if (this.videoAbility != null) {
            this.videoAbility.start();
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time focus returns, because the system bars can
        // reappear while another window holds focus.
        if (hasFocus) {
            StatusBarUtils.setImmersiveStickyMode(this.getWindow());
        }

    }
}
