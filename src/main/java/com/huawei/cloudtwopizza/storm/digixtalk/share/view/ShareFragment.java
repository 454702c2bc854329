/*
 * Shows a share sheet as a dialog that lists the enabled share channels and sends a tapped channel
 * to the share path for whichever content was handed in. A static showFor method first stores one
 * content entity (talk, media, exercise or short video), the status bar colour and the header
 * flag, then shows the fragment. onCreateView picks a layout by orientation, styles the window and
 * creates a ShareDataManager; initViews then fills the list, and onResume slides the panel in.
 * Closing goes through slideOut, and the hidden flag makes dismiss play the slide-out before the
 * real dismiss.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.y;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.analysis.entity.ShareEventRequestEntity;
import com.huawei.cloudtwopizza.storm.analysis.presenter.ShareEventReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.listener.ItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.base.manager.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.BaseShortVideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clockin.presenter.ExercisePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusBarUtils;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.session.manager.SessionDataManager;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.HorizontalItemDecoration;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.ShareAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.ShareDataManager;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.model.ShareItem;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.wxapi.TransparentActivity;
import unnamed.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.ActivityView;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import unnamed.DensityUtils;

import huawei.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享弹窗
 *
 */
public class ShareFragment extends DialogFragment implements ActivityView {
    /**
     * Stays true when there is no activity at creation; it picks the portrait layout and is the
     * only case where the slide animations and header run.
     */
    private boolean portrait = true;

    /**
     * Set by slideOut and cleared by slideInShare; dismiss reads it to choose between a real
     * dismiss and starting the slide-out.
     */
    private boolean hidden = false;

    /**
     * Set to true when the slide-in animation starts; nothing shown in this class reads it.
     */
    boolean animating = false;

    private ShareAdapter shareAdapter;

    private boolean showHead = false;

    private TalkEntity talkEntity;

    private MediaPlayInfo mediaPlayInfo;

    private ShortVideoEntity shortVideoEntity;

    private ShareEventReporter shareReporter;

    /**
     * Orientation captured in onCreateView; onConfigurationChanged compares against it to close
     * the sheet on rotation.
     */
    private int orientation;

    LinearLayout exerciseShareLl;

    ImageView exerciseShareIm;

    RelativeLayout mRlShare;

    ImageView shareIm;

    ImageView mInviteCodeIv;

    View mHead;

    View mBg;

    TextView mInviteCodeTv;

    TextView mTvCancel;

    RecyclerView mRvShare;

    LinearLayout mShareLl;

    LinearLayout mInviteCodeLl;

    HwProgressBar mProgress;

    /**
     * Exercise to share; when set, exercise and invite-code handling applies in the preview, the
     * slide animations and the share routing.
     */
    ExerciseEntity exerciseEntity;

    Unbinder unbinder;

    ShareDataManager shareManager;

    /**
     * Image from showForExercise; the exercise preview appears only when both this and the
     * exercise are non-null.
     */
    private Bitmap shareBitmap;

    /**
     * Stays 0 in the shown code; the value 1 turns on the talk cover preview and sends talk shares
     * through shareToTalk instead of shareTalkAlt.
     */
    private int sourceType = 0;

    // 默认黑色
    private int statusBarColor = Color.BLACK;

    /**
     * Set only by showForExercise; used for copying to the clipboard and for the invite-code
     * variants of exercise sharing.
     */
    private String inviteCode;

    /**
     * Channel value passed to the delayed session share report in handleShareItem; 0 unless
     * setShareChannel is called.
     */
    private int shareChannel = 0;

    /**
     * One listener instance handles the header, background, cancel and invite-code views.
     */
    private ItemClickListener clickListener = new ShareClickListener(this);

    /**
     * copy邀请码到剪贴板，并提示用户
     */
    final void copyInviteCode(){
        // An empty or null code copies nothing and shows no toast.
        if(!TextUtils.isEmpty(inviteCode)){
            Application application = AppContext.getApplication();
            ClipboardManager cmb = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd =ClipData.newPlainText("Label",inviteCode);
            cmb.setPrimaryClip(cd);
            ToastUtils.showShort(getString(R.string.already_copy));
        }
    }

    /**
     * Rebuilds the channel list and chooses which preview block sits above it: the exercise image
     * takes precedence over the talk cover, and otherwise both blocks are hidden.
     */
    private void refreshShareViews() {
        // Initial capacity 16 only sizes the list; it does not limit how many channels are kept.
        List<ShareItem> shareItems = new ArrayList<>(0x10);
        for (ShareItem item : shareManager.getShareItems()) {
            // Disabled channels are dropped here, so the adapter only ever gets enabled ones.
            if (item.isEnabled()) {
                shareItems.add(item);
            }
        }

        shareAdapter.setData(shareItems, true);

        // 处理显示在Item上方的分享信息
        Application context = AppContext.getApplication();
        if (exerciseEntity != null && shareBitmap != null) {
            exerciseShareLl.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundBitmap(context, shareBitmap, R.drawable.dc_default_v_small,
                exerciseShareIm, DensityUtils.dp2px(context, 8));
            mShareLl.setVisibility(View.GONE);
        } else if (sourceType == 1 && talkEntity != null) {
            mShareLl.setVisibility(View.VISIBLE);
            String imageUrl = talkEntity.getShareCoverImage();
            // A null or empty share cover falls back to the home cover entry from the talk's image
            // map.
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageUrl = talkEntity.getImage().get("homeCover");
            }
            exerciseShareLl.setVisibility(View.GONE);
            ImageLoader.loadRoundImage(context, imageUrl, R.drawable.dc_default_v_small,
                shareIm, DensityUtils.dp2px(context, 8));
        } else {
            mShareLl.setVisibility(View.GONE);
            exerciseShareLl.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before refreshShareViews, which calls setData on the adapter created here.
     */
    private void initShareAdapter() {
        shareAdapter = new ShareAdapter(getContext());
        shareAdapter.setOnItemClickListener(new ShareItemListener(this));
    }

    /**
     * 上报课程打卡分享结果
     */
    final void reportExerciseShare() {
        // Without an exercise there is nothing to report.
        if (exerciseEntity == null) {
            return;
        }

        // The first share of an exercise that needs one is marked as shared, announced on the
        // event bus with the exercise id and reported to the server; the isShare check keeps later
        // shares from repeating it. Otherwise an invite exercise only posts the other event, with
        // no id.
        if (exerciseEntity.getIsNeedShare() == 1 && !exerciseEntity.isShare()) {
            AccountManager.getInstance().setExerciseShared(exerciseEntity.getId(), true);
            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setWhat(8);
            eventBusEntity.setArg1(exerciseEntity.getId());
            EventBus.getDefault().post(eventBusEntity);
            new ExercisePresenter(new EmptyView()).reportShare(exerciseEntity.getId());
        } else if (exerciseEntity.getIsInvite() == 1){
            EventBusEntity messageEntity = new EventBusEntity();
            messageEntity.setWhat(10);
            EventBus.getDefault().post(messageEntity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout was chosen for the orientation at creation, so a rotation slides the sheet
        // out instead of keeping a mismatched layout.
        if (orientation != newConfig.orientation) {
            slideOut();
        }
    }

    /**
     * 创建Fragment
     *
     * @param savedInstanceState 存储的状态信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, and the ShareDialog theme from resources supplies the dialog's look.
        setStyle(STYLE_NO_FRAME, R.style.ShareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shareReporter = new ShareEventReporter(this);
        // With no activity the orientation stays 0 and portrait keeps its default of true.
        if (getActivity() != null) {
            orientation = getActivity().getResources().getConfiguration().orientation;
            portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        }

        View view;
        if (portrait) {
            view = inflater.inflate(R.layout.fragment_share_portrait, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_share, container, false);
        }
        if (StatusBarUtils.isAdaptEnabled()) {
            StatusBarUtils.adaptView(view, 0);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The status bar colour must already be set, which the showFor methods do before
            // show().
            applyWindowStyle(dialog.getWindow());

            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // Both the down and the up of Back are consumed so the dialog does not close by
                // default; only the up starts slideOut, so one press animates once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        slideOut();
                    }
                    return true;
                }

                return false;
            });
        }

        shareManager = new ShareDataManager();
        // A new manager is created for each view and released in onDestroyView.
        shareManager.init(getActivity());

        // initViews needs shareManager, because refreshShareViews reads its share items.
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding made in initViews is undone before the manager is released.
        unbinder.unbind();

        if (shareManager != null) {
            shareManager.release();
        }

        shareManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the slide-in each time the fragment resumes, which also resets hidden to false.
        slideInShare();
    }

    @Override
    public void onSuccess(String type, Object entity) {
        // 上传Clip分享分析事件成功
        if ("action_upload_clip_share_analysic".equals(type)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseShortVideoPlayActivity) {
                ((BaseShortVideoPlayActivity) activity).onSuccess(type, entity);
            }
        }
    }

    private void reportShortVideoShare(ShortVideoEntity entity) {
        // No-op without a reporter (created in onCreateView) or without an entity.
        if (shareReporter == null || entity == null) {
            return;
        }

        ShareEventRequestEntity requestEntity = new ShareEventRequestEntity();
        requestEntity.setShareId(entity.getId());
        requestEntity.setReqType("app");
        // Short-video shares always use share type 3 and go through the clip upload, not
        // uploadShare.
        requestEntity.setShareType(3);
        shareReporter.uploadClipShare(requestEntity);
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The header appears only when requested (exercise shares) and in portrait; landscape
        // always hides it.
        if (showHead && portrait) {
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }

        mHead.setOnClickListener(clickListener);
        mBg.setOnClickListener(clickListener);
        mTvCancel.setOnClickListener(clickListener);
        mInviteCodeIv.setOnClickListener(clickListener);
        mInviteCodeLl.setOnClickListener(clickListener);

        initShareAdapter();
        refreshShareViews();

        mRvShare.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // 16 dp gap between channel items in the horizontal list.
        int spacing = DensityUtils.dp2px(AppContext.getApplication(), 16.0f);
        mRvShare.addItemDecoration(new HorizontalItemDecoration(spacing));
        mRvShare.setAdapter(shareAdapter);
    }

    /**
     * 带邀请码分享课程信息，不显示二维码
     *
     * @param item 分享的信息
     */
    private void shareExerciseWithCode(ShareItem item) {
        // Used when the exercise has neither a poster nor a compose URL, so the invite code goes
        // with the share instead of an image.
        shareManager.shareExercise(getActivity(), exerciseEntity, item.getType(),
            new ExerciseShareCallback(this, item), inviteCode);
    }

    /**
     * 分享课程信息，使用分享图片或者邀请码二维码
     *
     * @param item 分享的信息
     */
    private void shareExerciseWithBitmap(ShareItem item) {
        // Passes the stored shareBitmap to the image share.
        shareManager.shareExerciseImage(getActivity(), exerciseEntity, item.getType(), shareBitmap,
            new ExerciseBitmapShareCallback(this, item));
    }

    /**
     * 分享Media
     *
     * @param item 分享的信息
     */
    private void shareMedia(ShareItem item) {
        // For channel types 1 and 2 a TransparentActivity is started before the share call; the
        // same step appears in every talk and short-video share path.
        if (item.getType() == 1
            || item.getType() == 2) {
            Intent intent = new Intent(getContext(), TransparentActivity.class);
            startActivity(intent);
        }

        // The entity is captured into a local and handed to the callback along with the item, so
        // the callback keeps this media even if the field changes later.
        MediaPlayInfo media = mediaPlayInfo;
        shareManager.shareMedia(getActivity(), media, item.getType(), new MediaShareCallback(this, media, item));
    }

    /**
     * 分享TALK
     *
     * @param item 分享的信息
     */
    private void shareTalkAlt(ShareItem item) {
        if (item.getType() == 1
            || item.getType() == 2) {
            Intent intent = new Intent(getContext(), TransparentActivity.class);
            startActivity(intent);
        }

        // The talk is captured in a local so the callback holds the same entity that was shared.
        TalkEntity talk = talkEntity;
        shareManager.shareTalkInfo(getActivity(), talk, item.getType(), new TalkShareAltCallback(this, talk, item));
    }

    private void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    private void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public static void showForTalk(y fragmentManager, ShareFragment fragment, TalkEntity talk) {
        // Does nothing if either argument is null or the fragment is already added, so a second
        // call cannot show it twice.
        if (fragment == null || fragmentManager == null || fragment.isAdded()) {
            return;
        }

        fragment.setStatusBarColor(Color.BLACK);
        fragment.setShowHead(false);
        fragment.setTalkEntity(talk);
        fragment.show(fragmentManager, "");
    }

    private void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    private void shareShortVideoItem(ShareItem item) {
        if (item.getType() == 1
            || item.getType() == 2) {
            Intent intent = new Intent(getContext(), TransparentActivity.class);
            startActivity(intent);
        }

        ShortVideoEntity entity = shortVideoEntity;
        shareManager.shareShortVideo(getActivity(), entity, item.getType(),
            new ShortVideoShareCallback(this, item, entity));
    }

    /**
     * 分享
     *
     * @param fragmentManager y实例
     * @param fragment        ShareFragment
     * @param mediaEntity     课程内容
     */
    public static void showForMedia(y fragmentManager, ShareFragment fragment,
                                    MediaPlayInfo mediaEntity) {
        if (fragment == null || fragmentManager == null || fragment.isAdded()) {
            return;
        }

        fragment.setStatusBarColor(Color.BLACK);
        fragment.setShowHead(false);
        fragment.setMediaPlayInfo(mediaEntity);
        fragment.show(fragmentManager, "");
    }

    /**
     * 分享短视频
     *
     * @param fragmentManager y实例
     * @param fragment        ShareFragment实例
     * @param entity          短视频实体
     */
    public static void showForShortVideo(y fragmentManager, ShareFragment fragment, ShortVideoEntity entity) {
        if (fragment == null || fragmentManager == null || fragment.isAdded()) {
            return;
        }

        // Short videos get a translucent status bar colour; in portrait, any colour other than
        // black also turns on the light status bar flag.
        fragment.setStatusBarColor(Color.parseColor("#61000000"));
        fragment.setShowHead(false);
        fragment.setShortVideoEntity(entity);
        fragment.show(fragmentManager, "");
    }

    private void shareExerciseItem(ShareItem item) {
        String sharePic = exerciseEntity.getSharePosterImage();
        String qrCodeUrl = exerciseEntity.getComposeUrl();
        // The text share with the code runs only when both the poster and the compose URL are
        // empty; if either is present the bitmap path is used.
        if (TextUtils.isEmpty(sharePic ) && TextUtils.isEmpty(qrCodeUrl)) {
            shareExerciseWithCode(item);
        } else {
            shareExerciseWithBitmap(item);
        }
    }

    public static void showForExercise(y fragmentManager, ShareFragment fragment,
                                        ExerciseEntity entity,
                                        String inviteCode,
                                        Bitmap shareBitmap) {
        if (fragment == null || fragmentManager == null || fragment.isAdded()) {
            return;
        }

        // Exercise shares use a colour from resources and are the only case that turns the header
        // on.
        fragment.setStatusBarColor(AppContext.getApplication()
            .getColor(R.color.share_exercise_status_bar_color));
        fragment.setShowHead(true);
        fragment.setInviteCode(inviteCode);
        fragment.setExercise(entity, shareBitmap);
        fragment.show(fragmentManager, "");
    }

    private void applyWindowStyle(Window window) {
        // Without an activity or a window the style is left unchanged.
        if (getActivity() == null || window == null) {
            return;
        }

        if (portrait) {
            // Only non-black colours request a light status bar, which makes the system draw dark
            // icons on it.
            if (statusBarColor != Color.BLACK) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            window.setStatusBarColor(statusBarColor);
        } else {
            // Landscape hides the status bar and lays the content out fullscreen, ignoring
            // statusBarColor.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void slideInShare() {
        hidden = false;

        // Without the panel view or outside portrait no animation runs, so the sheet simply stays
        // where it was laid out.
        if (mRlShare != null && portrait) {
            animating = true;
            // The panel starts below its resting place by 100 dp converted to pixels, plus 77 more
            // pixels for an invite exercise that has a code. For example, if dp2px returns 300,
            // the panel moves from 377 to 0.
            float height = DensityUtils.dp2px(AppContext.getApplication(), 100f);
            if (exerciseEntity != null && exerciseEntity.getIsInvite() == 1
                && !TextUtils.isEmpty(inviteCode)) {
                height += 77;
                // 打卡分享的时候不显示邀请码
                mInviteCodeLl.setVisibility(View.GONE);
                mInviteCodeTv.setText(inviteCode);
            } else {
                mInviteCodeLl.setVisibility(View.GONE);
            }
            // The panel slide and the background fade from 0 to 0.38 alpha run together over 300
            // ms.
            AnimatorSet set = new AnimatorSet();
            final ObjectAnimator rlAnimator = ObjectAnimator.ofFloat(mRlShare, "translationY", height, 0f);
            rlAnimator.addListener(new SlideInAnimatorListener(this));
            final ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(mBg, "alpha", 0f, 0.38f);
            set.play(rlAnimator).with(bgAnimator);
            set.setDuration(300);
            set.start();
        }
    }

    @Override
    public void dismiss() {
        // First call: hidden is false, so slideOut sets it to true and starts the exit; once
        // hidden, dismiss closes the dialog for real.
        if (hidden) {
            super.dismiss();
        } else {
            slideOut();
        }
    }

    /**
     * Public so other code can trigger the animated close; it always sets hidden first so a later
     * dismiss closes the dialog.
     */
    public void slideOut() {
        hidden = true;

        if (mRlShare != null && portrait) {
            // Uses the same offset as slideInShare so the panel leaves by the distance it came in.
            float height = DensityUtils.dp2px(AppContext.getApplication(), 100f);
            if (exerciseEntity != null && exerciseEntity.getIsInvite() == 1
                && !TextUtils.isEmpty(inviteCode)) {
                height += 77;
                // 打卡分享的时候不显示邀请码
                mInviteCodeLl.setVisibility(View.GONE);
            } else {
                mInviteCodeLl.setVisibility(View.GONE);
            }

            // Reverses the slide-in: the panel moves down while the background fades from 0.38 to
            // 0 over 300 ms.
            AnimatorSet set = new AnimatorSet();
            final ObjectAnimator rlAnimator = ObjectAnimator.ofFloat(mRlShare, "translationY", 0f, height);
            rlAnimator.addListener(new SlideOutAnimatorListener(this));
            final ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(mBg, "alpha", 0.38f, 0f);

            set.play(rlAnimator).with(bgAnimator);
            set.setDuration(300);
            set.start();
        } else {
            // When nothing animates, this dismiss sees hidden already true and closes the dialog
            // at once instead of calling slideOut again.
            dismiss();
        }
    }

    /**
     * Checks the content fields in a fixed order (talk, media, exercise, short video), so if more
     * than one is set the first non-null wins. With none set it logs an error and closes the
     * sheet.
     */
    private void handleShareItem(ShareItem item) {
        int id = 0;
        if (talkEntity != null) {
            id = talkEntity.getId();
            if (sourceType == 1) {
                shareToTalk(item);
            } else {
                shareTalkAlt(item);
            }
        } else if (mediaPlayInfo != null) {
            id = mediaPlayInfo.getId();
            shareMedia(item);
        } else if (exerciseEntity != null) {
            id = exerciseEntity.getId();
            shareExerciseItem(item);
        } else if (shortVideoEntity != null) {
            id = shortVideoEntity.getId();
            shareShortVideoItem(item);
        } else {
            Logger2.getInstance().error("ShareFragment", "mTalkEntity or mExerciseEntity is null!");
            slideOut();
        }

        // An id of 0, from no content or from an entity whose id is 0, skips the session report.
        if (id != 0) {
            final int shareId = id;
            // The report is posted on the calling thread's Looper 5000 ms later, with the share
            // channel and the id as a string.
            new Handler().postDelayed(() -> SessionDataManager.getInstance().reportShare(shareChannel, String.valueOf(shareId)),
                    5000L);
        }
    }

    private void reportMediaShare(MediaPlayInfo media, int shareType) {
        // No-op without a reporter or media; the share type comes from the caller, unlike the
        // fixed types in the other report methods.
        if (shareReporter == null || media == null) {
            return;
        }

        ShareEventRequestEntity entity = new ShareEventRequestEntity();
        entity.setShareId(media.getId());
        entity.setReqType("app");
        entity.setShareType(shareType);
        shareReporter.uploadShare(entity);
    }

    private void reportExercise(ExerciseEntity entity) {
        if (shareReporter == null || entity == null) {
            return;
        }

        ShareEventRequestEntity requestEntity = new ShareEventRequestEntity();
        // The exercise id is used as both the activity id and the share id, with share type 1.
        requestEntity.setActivityId(entity.getId());
        requestEntity.setShareId(entity.getId());
        requestEntity.setReqType("app");
        requestEntity.setShareType(1);
        shareReporter.uploadShare(requestEntity);
    }

    private void shareToTalk(ShareItem item) {
        // Used for talks when sourceType is 1; it calls shareTalk, while shareTalkAlt calls
        // shareTalkInfo with a different callback.
        if (item.getType() == 1
            || item.getType() == 2) {
            Intent intent = new Intent(getContext(), TransparentActivity.class);
            startActivity(intent);
        }

        TalkEntity talk = talkEntity;
        shareManager.shareTalk(getActivity(), talk, item.getType(), new TalkShareCallback(this, talk, item));
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    private void setTalkEntity(TalkEntity entity) {
        // A null talk leaves every content field as it was.
        if (entity == null) {
            return;
        }

        talkEntity = entity;
        // Clears the short video and the exercise but leaves mediaPlayInfo as it was.
        shortVideoEntity = null;
        exerciseEntity = null;
    }

    private void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        // A null argument keeps the previous content.
        if (mediaPlayInfo == null) {
            return;
        }

        // Clears every other content field so handleShareItem routes to the media path.
        this.mediaPlayInfo = mediaPlayInfo;
        this.talkEntity = null;
        this.shortVideoEntity = null;
        this.exerciseEntity = null;
    }

    private void setShortVideoEntity(ShortVideoEntity entity) {
        if (entity == null) {
            return;
        }

        // Clears the other content fields, so only the short video is set and handleShareItem uses
        // the short-video path.
        mediaPlayInfo = null;
        talkEntity = null;
        shortVideoEntity = entity;
        exerciseEntity = null;
    }

    private void setExercise(ExerciseEntity entity, Bitmap bitmap) {
        // A null exercise returns early and leaves shareBitmap unchanged as well.
        if (entity == null) {
            return;
        }

        mediaPlayInfo = null;
        talkEntity = null;
        shortVideoEntity = null;
        // The bitmap is stored even when null; the preview then stays hidden.
        shareBitmap = bitmap;
        exerciseEntity = entity;
    }
}
