/*
 * Shows the audio-playback screen for one talk: a speaker avatar that rotates while audio plays,
 * the title, a favorite toggle with its count, a playback-speed picker and a cache button.
 * initData registers the fragment as an AudioPlayService listener. Player-state callbacks drive
 * updateRotation, and talk changes go through setTalk, which clears shareInfo and calls
 * refreshTalkInfo. refreshTalkInfo asks the presenter for upvote info, and onSuccess copies that
 * reply into the views, talkEntity and the activity result. A confirmed favorite change flips the
 * local state in toggleFavorite, and a speed pick is sent to the service before applySpeed redraws
 * the icon.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.download.CacheService;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ApvoteShareInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.SingleChoicePopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.AudioProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccessibilityUtils;
import unnamed.AlertDialogFragment;
import unnamed.CastUtils;
import unnamed.DatabaseHelper;
import unnamed.EventTracker;
import unnamed.ExitDialogHelper;
import unnamed.FloatCompareUtils;
import unnamed.LogManager;
import unnamed.MvpFragment;
import unnamed.NetworkUtil;
import unnamed.PlaybackListener;
import unnamed.ResourceUtils;
import unnamed.UnderscoreUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class AudioFragment extends MvpFragment<AudioProxyPresenter> implements PlaybackListener {
    private static final String tag = AudioFragment.class.getSimpleName();

    /**
     * Selectable playback speeds; entry i pairs with speedIcons[i], so both arrays must keep the
     * same length and order.
     */
    private static final float[] speedValues = new float[]{0.8f, 1.0f, 1.25f, 1.5f, 2f};

    private static final int[] speedIcons = new int[]{
            R.drawable.play_speed_0_8,
            R.drawable.play_speed_1_0,
            R.drawable.play_speed_1_25,
            R.drawable.play_speed_1_5,
            R.drawable.play_speed_2_0
    };

    /**
     * Dialog returned by ExitDialogHelper when the download list is opened during playback;
     * onActivityResult dismisses it for request code 3.
     */
    private OverlayPermissionDialog dialog;

    /**
     * Elapsed time of rotateAnimator saved when rotation pauses, so the next start resumes at the
     * same angle instead of 0 degrees.
     */
    private long animPlayTime = 0;

    /**
     * Keeps updateRotation from starting the animator twice or cancelling one that is already
     * stopped.
     */
    private boolean animRunning = false;

    /**
     * Last speed stored by applySpeed; an equal value makes applySpeed return early.
     */
    private float playSpeed = 1.0f;

    /**
     * Index of the current audio playback speed
     */
    private int speedIndex = 1;

    private SingleChoicePopupWindow speedPopup;

    private ImageView avatarView;
    private TextView titleView;
    private TextView nameView;
    private ImageView collectView;
    private ImageView speedView;
    private TextView collectCountView;
    private ImageView cacheView;
    private TalkEntity talkEntity;
    /**
     * Latest upvote reply for the current talk; setTalk clears it so toggleFavorite never reports
     * the previous talk's share count.
     */
    private ApvoteShareInfo shareInfo;
    private ObjectAnimator rotateAnimator;

    /**
     * Does nothing until a talk is set; otherwise fills the speaker and title, syncs the favorite
     * state from the entity and requests fresh upvote info, whose reply arrives in onSuccess.
     */
    private void refreshTalkInfo() {
        if (null != talkEntity) {
            bindSpeecher();

            if (null != this.titleView) {
                titleView.setText(talkEntity.getTitle());
            }

            refreshFavoriteState();

            if (presenter instanceof AudioProxyPresenter) {
                presenter.upvote(talkEntity.getId());
            }
        }
    }

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onNightMode() {
        super.onNightMode();

        // Reapplies colors and drawables from resources so the views match the current mode; the
        // popup is themed separately because it lives outside the layout.
        updateThemeColors();

        if (speedPopup != null) {
            speedPopup.setDarkTheme(true);
        }
    }

    @Override
    public void onDayMode() {
        super.onDayMode();

        updateThemeColors();

        if (speedPopup!= null) {
            speedPopup.setDarkTheme(false);
        }
    }

    /**
     * Unregisters from AudioPlayService and pauses the rotation, which saves its position in
     * animPlayTime.
     */
    @Override
    protected void initViews() {
        AudioPlayService.removeListener(this);
        updateRotation(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    protected void initData() {
        // From here on, onPlayerStateChanged and onTalkChanged are delivered to this fragment.
        AudioPlayService.addListener(this);
    }

    @Override
    public void initView() {
        avatarView = findView(R.id.iv_head);

        titleView = findView(R.id.tv_title);

        nameView = findView(R.id.tv_name);

        collectView = findView(R.id.iv_collect);
        collectView.setOnClickListener(createClickListener());

        speedView = findView(R.id.iv_speed);
        speedView.setOnClickListener(createClickListener());

        collectCountView = findView(R.id.tv_collect_count);

        cacheView = findView(R.id.iv_cache);
        cacheView.setOnClickListener(createClickListener());

        // Guest mode hides collection and cache buttons
        hideActionsForGuest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // The event reports the new state: a selected view means the talk is already a
                // favorite, so the click removes it.
                EventTracker.reportSpeechCollect(!view.isSelected(), talkEntity);
                if (AccountLoginGuard.checkLoginOrNetwork() && presenter instanceof AudioProxyPresenter) {
                    // Sends "del" when already a favorite, otherwise "add"; the view flips only
                    // when the presenter reports success on path_video_favorite.
                    presenter.favorite(talkEntity.getId(), view.isSelected() ? "del" : "add", 1);
                }
                break;
            case R.id.iv_cache:
                onCacheClick();
                break;
            case R.id.iv_speed:
                // Speed can change only while the player is active; otherwise the tap is just
                // logged.
                if (AudioPlayService.isPlaybackActive()) {
                    showSpeedPopup();
                } else {
                    LogManager.verbose(tag,"showSpeedSwitchPopup fail: AudioPlayService.isPrepare() is false");
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 2: buffering, 3: ready
        boolean isPlaying = (playbackState == 2
                || playbackState == 3)
                && playWhenReady;
        // Example: state 3 with playWhenReady false, as when paused, gives false and stops the
        // rotation; any state other than 2 or 3 stops it too.
        updateRotation(isPlaying);
    }

    @Override
    public void onTalkChanged(TalkEntity talkEntity) {
        setTalk(talkEntity);
    }

    @Override
    public void onSuccess(String path, Object obj) {
        // Mirrors the reply's count and favorite flag into the views and talkEntity, then hands
        // them to the host activity as its result.
        if ("path_get_talk_share_upvote".equals(path)) {
            ApvoteShareInfo entity = CastUtils.cast(obj, ApvoteShareInfo.class);
            // A null cast result leaves the views and entity unchanged.
            if (entity != null) {
                shareInfo = entity;
                updateCollectCount(entity.getFavoriteCount());
                talkEntity.setFavoriteCount(entity.getFavoriteCount());
                talkEntity.setFavorite(entity.isFavorite());
                collectView.setSelected(entity.isFavorite());
                AccessibilityUtils.setAccessibilityText(collectView, getString(collectView.isSelected() ? R.string.collect_yes : R.string.collect_no));

                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("share_count", entity.getShareCount());
                    intent.putExtra("collect_count", entity.getFavoriteCount());
                    intent.putExtra("collect_status", entity.isFavorite());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
            }
        } else if ("path_video_favorite".equals(path)) {
            // Server confirmed the add or delete sent from onClick, so the local state is flipped.
            toggleFavorite();
        }
    }

    @Override
    protected AudioProxyPresenter createPresenter() {
        return new AudioProxyPresenter();
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        refreshTalkInfo();

        // Zeroing playSpeed first keeps applySpeed's equality check from returning early, so the
        // icon is redrawn for the stored speed.
        float tempSpeed = playSpeed;
        playSpeed = 0;
        applySpeed(tempSpeed);
    }
    /**
     * Stores the playback speed and shows the matching icon on the speed button.
     */
    public void applySpeed(float speed) {
        if (FloatCompareUtils.isEqual(playSpeed, speed)) {
            return;
        }
        playSpeed = speed;
        // Without the view only the value is kept; the next differing applySpeed or handleIntent
        // draws the icon.
        if (speedView == null) {
            return;
        }
        // Unmatched speeds fall back to index 1; e.g. 1.25 selects index 2, while 1.1 matches
        // nothing and shows the 1.0 icon.
        speedIndex = 1;
        for (int i = 0; i < speedValues.length; i++) {
            if (FloatCompareUtils.isEqual(speed, speedValues[i])) {
                speedIndex = i;
            }
        }
        if (speedIndex >= 0 && speedIndex < speedIcons.length) {
            speedView.setImageResource(speedIcons[speedIndex]);
        }
    }

    /**
     * Sets the talk to show and refreshes its info, unless it is already shown.
     */
    public void setTalk(TalkEntity talkEntity) {
        // The same id means the same talk, so shareInfo is kept and no new upvote request is sent;
        // a null argument clears talkEntity, and refreshTalkInfo then does nothing.
        if (null != this.talkEntity
                && null != talkEntity
                && this.talkEntity.getId() == talkEntity.getId()
        ) {
            return;
        }

        this.talkEntity = talkEntity;
        shareInfo = null;
        refreshTalkInfo();
    }

    /**
     * Starts or pauses the avatar rotation;
     * animPlayTime keeps the position so the rotation resumes where it stopped.
     */
    public void updateRotation(boolean isPlaying) {
        if (null == avatarView) {
            return;
        }

        if (isPlaying) {
            if (this.rotateAnimator == null) {
                // Created lazily on the first play: one full turn every 10 s, repeating forever at
                // constant speed.
                rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0f, 360f);
                rotateAnimator.setDuration(10000L);
                rotateAnimator.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
                rotateAnimator.setRepeatMode(android.animation.ValueAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
            }
            if (!animRunning) {
                rotateAnimator.start();
                // Seeks to the saved position after starting; e.g. 2500 ms of the 10000 ms cycle
                // resumes at 90 degrees.
                rotateAnimator.setCurrentPlayTime(animPlayTime);
                animRunning = true;
            }
        } else {
            if (rotateAnimator != null && animRunning) {
                // The position is read before cancel so the next start can resume from it.
                animPlayTime = rotateAnimator.getCurrentPlayTime();
                rotateAnimator.cancel();
                animRunning = false;
            }
        }
    }

    /**
     * Runs after the server confirms a change; it flips the state from the view's selected flag
     * rather than from the reply.
     */
    private void toggleFavorite() {
        // Update status
        int originCount = talkEntity.getFavoriteCount();
        // Example: count 5 while selected becomes 4 and unselected; count 5 while unselected
        // becomes 6.
        int newCount = collectView.isSelected() ? originCount - 1 : originCount + 1;
        updateCollectCount(newCount);
        collectView.setSelected(!collectView.isSelected());
        AccessibilityUtils.setAccessibilityText(collectView, getString(collectView.isSelected() ? R.string.collect_yes : R.string.collect_no));
        talkEntity.setFavorite(collectView.isSelected());
        talkEntity.setFavoriteCount(newCount);
        // Posts two events: one built with 1, then one with what 6 carrying the counts and status
        // in an intent.
        EventBusEntity event = new EventBusEntity(1);
        EventBus.getDefault().post(event);

        if (getActivity() != null) {
            Intent intent = new Intent();
            // share_count is added only once upvote info has arrived for this talk.
            if (shareInfo != null) {
                intent.putExtra("share_count", shareInfo.getShareCount());
            }
            intent.putExtra("collect_count", newCount);
            intent.putExtra("collect_status", collectView.isSelected());

            EventBusEntity entity = new EventBusEntity();
            entity.setWhat(6);
            entity.setObj(intent);
            EventBus.getDefault().post(entity);
        }
        ToastUtils.showShortToast(ResourceUtils.getStringById(talkEntity.isFavorite() ? R.string.collected : R.string.cancel_collected));
    }

    private void updateThemeColors() {
        ViewUtils.setBackgroundColor(findView(R.id.fragment_audio_content),
                ResourceUtils.getColor(R.color.white));

        ViewUtils.setImageViewResource(findView(R.id.imageView), R.drawable.audio_bg);
        ViewUtils.setTextColor(titleView,
                ResourceUtils.getColor(R.color.list_headline));

        ViewUtils.setTextColor(nameView,
                ResourceUtils.getColor(R.color.black_99));

        ViewUtils.setTextColor(collectCountView,
                ResourceUtils.getColor(R.color.gray_333333));

        ViewUtils.setImageViewResource(collectView, R.drawable.selector_video_collect);

        ViewUtils.setImageViewResource(cacheView, R.drawable.download);

        // Uses speedIndex so the current speed icon survives the theme reset.
        ViewUtils.setImageViewResource(speedView, speedIcons[speedIndex]);
    }

    private void refreshFavoriteState() {
        if (collectView != null) {
            // Before initView the view is null; updateCollectCount below checks for that on its
            // own.
            collectView.setSelected(talkEntity.isFavorite());
            AccessibilityUtils.setAccessibilityText(collectView, getString(collectView.isSelected() ? R.string.collect_yes : R.string.collect_no));
        }

        updateCollectCount(talkEntity.getFavoriteCount());
    }

    private void bindSpeecher() {
        // Skipped entirely if the speaker, the avatar view or the name view is null.
        if (talkEntity.getSpeecher() != null && avatarView != null && nameView != null) {
            ImageLoader.loadCircleImage(getContext(),
                    talkEntity.getSpeecher().getAvatar(),
                    R.drawable.default_head,
                    avatarView);

            final String nameText = talkEntity.getSpeecher().getName() + " / " + talkEntity.getSpeecher().getIntroduce();
            nameView.setText(nameText);
        }
    }

    private void showSpeedPopup() {
        String[] allSpeed = getResources().getStringArray(R.array.play_speed);
        if (getContext() == null) {
            return;
        }
        if (speedIndex >= 0 && speedIndex < allSpeed.length) {
            // Preselects the entry at speedIndex; the chosen index is parsed into a speed below.
            speedPopup = new SingleChoicePopupWindow(getContext(), allSpeed, allSpeed[speedIndex], index -> {
                float newSpeed = 1.0f;
                try {
                    if (index >= 0 && index < allSpeed.length) {
                        // Takes lastSegment of the label, drops its last character and parses the
                        // rest; an out-of-range index gives 0 and a parse failure keeps 1.0.
                        String speedString = UnderscoreUtils.lastSegment(allSpeed[index]);
                        String parseSpeed = SafeString.substring(speedString, 0, speedString.length() - 1);
                        newSpeed = Float.parseFloat(parseSpeed);
                    } else {
                        newSpeed = 0.0f;
                    }
                } catch (NumberFormatException e) {
                    // NOOP
                }
                // The service gets the new speed before the icon is updated here.
                Intent intent = AudioPlayService.createSpeedIntent(getContext(), newSpeed);
                getContext().startService(intent);
                applySpeed(newSpeed);
            });
            speedPopup.showAsDropDown(speedView);
        }
    }

    private void downloadAudio() {
        // Sets media type 1 on the talk, queues the audio URL and size with CacheService, then
        // offers to open the download list.
        talkEntity.setMediaType(1);
        CacheService.startDownloadTask(getContext(), talkEntity.getAudio().getUrl(),
                talkEntity.getAudio().getSize(), 2, talkEntity);

        AlertTemple temple = new AlertTemple(getString(R.string.jump_to_download_list));

        temple.setPositiveClick(view -> {
            // During playback ExitDialogHelper may show a dialog whose callback opens the list;
            // the list opens at once only when no dialog is returned.
            if (AudioPlayService.isPlaying()) {
                dialog = ExitDialogHelper.showExitDialog(this, () -> openDownloadList());
                if (dialog != null) {
                    return;
                }
            }
            openDownloadList();
        });

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.applyTemplate(temple);
        builder.build().updateLayout();
    }

    private void confirmWifiDownload() {
        AlertTemple template = new AlertTemple(ResourceUtils.getStringById(R.string.no_wifi_download_confirm_message));

        // Nothing is downloaded unless the positive button is pressed.
        template.setPositiveClick(view -> downloadAudio());

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.applyTemplate(template);
        builder.build().updateLayout();
    }

    private void updateCollectCount(int favoriteCount) {
        if (collectCountView == null) {
            return;
        }

        String collectCountText = "";
        // Example: 1500 shows "999+", 42 shows "42", and 0 or a negative count shows empty text.
        if (favoriteCount > 999) {
            collectCountText = "999+";
        } else if (favoriteCount > 0) {
            collectCountText = String.valueOf(favoriteCount);
        }
        collectCountView.setText(collectCountText);
    }

    private void onCacheClick() {
        // A failed login or network check stops here with no download.
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        SpeechFileCacheEntnty entity = DatabaseHelper.getInstance()
                .getSpeechFileCacheDao().findByUrl(talkEntity.getAudio().getUrl());
        // A record counts as cached only with status 3 and its local file still on disk, so a
        // deleted file leads to a new download.
        boolean fileExists = entity != null && entity.getStatus() == 3
                && new File(entity.getLocalUrl()).exists();
        if (fileExists) {
            // Already cached
            ToastUtils.showLongToast(getString(R.string.cache_complete_hint_new));
        } else if (NetworkUtil.getNetworkType() != -1) {
            // Type 1 downloads directly; any other connected type asks for confirmation first, and
            // -1 shows the network error.
            if (NetworkUtil.getNetworkType() != 1){
                confirmWifiDownload();
            } else {
                downloadAudio();
            }
        } else {
            ToastUtils.showLongToast(getString(R.string.net_error));
        }
    }

    private void openDownloadList() {
        Intent intent = new Intent(getContext(), FileCacheActivity.class);
        // Opens FileCacheActivity on its audio page.
        intent.putExtra("key_page", "extra_audio");
        startActivity(intent);
    }

    /**
     * Hide the collect and cache buttons and the collect count in guest mode
     */
    private void hideActionsForGuest() {
        // Called from initView right after the three views are found; they are hidden only when
        // the account is restricted.
        if (AccountLoginGuard.isRestricted()) {
            cacheView.setVisibility(View.GONE);
            collectView.setVisibility(View.GONE);
            collectCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog kept by downloadAudio is dismissed for request code 3 if one exists.
        if (requestCode == 3 && dialog != null) {
            dialog.dismiss();
        }
    }
}
