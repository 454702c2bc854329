/*
 * Shows a bottom share sheet for one piece of content (special feature, talk, media play, exercise
 * or short video), lists the enabled share channels, hands the chosen one to ShareHelper and
 * reports the share afterwards. A caller uses a static show method, which sets the status bar
 * colour, invite flag and content fields before show(). onCreateView then builds the views and the
 * helper, and onResume plays the slide-in. The close paths go through hideWithAnimation, so the
 * real dismiss runs only after the slide-out. The content fields, isDismissing and isAnimating are
 * state shared by the click, share and animation methods.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.ExercisePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.ShareAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.SpacingItemDecoration;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.ShareEventPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.wxapi.TransparentActivity;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹框
 */
public class ShareDialogFragment extends DialogFragment implements RequestCallback<Object> {
    /**
     * Tag checked in onSuccess; results carrying any other tag are dropped instead of being
     * forwarded to the activity.
     */
    private static final String ACTION_UPLOAD_SHARE_EVENT = "action_upload_share_event";
    /**
     * Zero is the unset value: shareType and requestCode start at it, and shareMode skips the
     * delayed log when the content id equals it.
     */
    private static final int TRANSPARENT = 0;
    /**
     * Corner radius in dp for both cover images, converted to pixels with DensityUtils before
     * loading.
     */
    private static final int COVER_RADIUS_DP = 8;
    /**
     * 垂直设置
     */
    private boolean isPortrait = true;
    /**
     * 当前orientation
     */
    private int orientation;
    /**
     * 关闭弹框过程中
     */
    private boolean isDismissing = false;
    /**
     * 弹框打开动画过程中
     */
    private boolean isAnimating = false;
    /**
     * 是否显示顶部区域
     */
    private boolean isInviteVisible = false;
    /**
     * 分享模式值
     */
    private int shareType = TRANSPARENT;
    /**
     * 上报服务端分享行为所需请求码
     */
    private int requestCode = TRANSPARENT;
    /**
     * 状态栏颜色
     */
    private int statusBarColor = Color.BLACK;
    /**
     * 专题
     */
    private SpecialFeatureEntity specialFeatureEntity;
    /**
     * 短视频
     */
    private ShortVideoEntity shortVideoEntity;
    /**
     * 媒体播放信息
     */
    private MediaPlayInfo mediaPlayInfo;
    /**
     * talk分享
     */
    private TalkEntity talkEntity;
    /**
     * 练习题
     */
    private ExerciseEntity exerciseEntity;
    /**
     * 练习题分享封面
     */
    private Bitmap posterBitmap;
    /**
     * 进度条
     */
    private HwProgressBar progressBar;
    /**
     * 平台列表recycle view
     */
    private RecyclerView shareList;
    /**
     * 适配器
     */
    private ShareAdapter shareAdapter;
    /**
     * 分享封面布局
     */
    private LinearLayout shareLayout;
    /**
     * talk分享封面
     */
    private ImageView shareImage;
    /**
     * 分享入口rl
     */
    private RelativeLayout shareContainer;
    /**
     * 背景蒙层
     */
    private View backgroundView;
    /**
     * 邀请码上方空白部分
     */
    private View headView;
    /**
     * 邀请码容器view
     */
    private LinearLayout inviteCodeLayout;
    /**
     * 邀请码值
     */
    private String inviteCode;
    /**
     * 邀请码小图标
     */
    private ImageView inviteCodeImage;
    /**
     * 练习题布局
     */
    private LinearLayout exerciseShareLayout;
    /**
     * 邀请码文本
     */
    private TextView inviteCodeText;
    /**
     * 练习题分享封面
     */
    private ImageView exerciseShareImage;
    /**
     * 分享管理类
     */
    private ShareHelper shareManager;
    /**
     * 取消
     */
    private TextView cancelText;
    /**
     * 分享事件上报
     */
    private ShareEventPresenter sharePresenter;

    /**
     * Set in onAttach only when the host is a BasePresenterActivity, and read in onSuccess; the
     * weak reference does not keep the activity from being collected.
     */
    private WeakReference<BasePresenterActivity> activityRef;

    /**
     * 点击监听器
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            // The head and background cases fall through into the cancel case, so tapping outside
            // the sheet closes it like Cancel, except while the opening animation runs.
            // inviteCodeLayout also uses this listener but matches no case, so taps on it do
            // nothing.
            switch (view.getId()) {
                case R.id.invite_code_iv:
                    copyInviteCode();
                    break;
                case R.id.v_head:
                case R.id.v_bg:
                    if (isAnimating) {
                        return;
                    }
                case R.id.tv_cancel:
                    hideWithAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 专题分享
     */
    public static void showSpecialFeature(FragmentManager fragmentManager, ShareDialogFragment shareDialog,
        SpecialFeatureEntity specialFeatureEntity) {
        // Returns without showing when either argument is null or the dialog is already added. The
        // content setter ignores a null entity, which leaves any content set earlier in place.
        if (shareDialog == null || fragmentManager == null || shareDialog.isAdded()) {
            return;
        }
        // These setters must run before show(), because applyWindowStyle, initViews and
        // loadShareCover read the stored values while the view is being created.
        shareDialog.setStatusBarColor(Color.BLACK);
        shareDialog.setInviteVisible(false);
        shareDialog.setSpecialFeature(specialFeatureEntity);
        shareDialog.show(fragmentManager, "");
    }

    /**
     * 练习题分享
     */
    public static void showExercise(FragmentManager fragmentManager, ShareDialogFragment shareDialog,
        ExerciseEntity exerciseEntity, String inviteCode, Bitmap posterBitmap) {
        if (shareDialog == null || fragmentManager == null || shareDialog.isAdded()) {
            return;
        }
        // The light grey is not black, so in portrait applyWindowStyle also switches the status
        // bar icons to dark.
        shareDialog.setStatusBarColor(ResourceUtils.getColor(R.color.gray_F2F2F2));
        // headView is shown only in portrait. The invite code row is shown only when the exercise
        // has getIsInvite() == 1 and the code is non-empty.
        shareDialog.setInviteVisible(true);
        shareDialog.setInviteCode(inviteCode);
        // A null exercise is ignored by setExercise, so the earlier content and poster stay in
        // place.
        shareDialog.setExercise(exerciseEntity, posterBitmap);
        shareDialog.show(fragmentManager, "");
    }

    /**
     * 媒体播放分享
     */
    public static void showMediaPlay(FragmentManager fragmentManager, ShareDialogFragment shareDialog,
        MediaPlayInfo mediaPlayInfo) {
        if (shareDialog == null || fragmentManager == null || shareDialog.isAdded()) {
            return;
        }
        // Black keeps the default light status bar icons in applyWindowStyle.
        shareDialog.setStatusBarColor(Color.BLACK);
        shareDialog.setInviteVisible(false);
        shareDialog.setMediaPlayInfo(mediaPlayInfo);
        shareDialog.show(fragmentManager, "");
    }

    /**
     * 短视频分享
     */
    public static void showShortVideo(FragmentManager fragmentManager, ShareDialogFragment shareDialog,
        ShortVideoEntity shortVideoEntity) {
        if (shareDialog == null || fragmentManager == null || shareDialog.isAdded()) {
            return;
        }
        // In dark mode the colour is not set here, so the instance keeps whatever it last held,
        // which starts as black.
        if (!DarkModeUtils.isEnabled()) {
            shareDialog.setStatusBarColor(ResourceUtils.getColor(R.color.dialog_top_transparent));
        }
        shareDialog.setInviteVisible(false);
        shareDialog.setShortVideo(shortVideoEntity);
        shareDialog.show(fragmentManager, "");
    }

    /**
     * talk分享
     */
    public static void showTalk(FragmentManager fragmentManager, ShareDialogFragment shareDialog,
        TalkEntity talkEntity) {
        if (shareDialog == null || fragmentManager == null || shareDialog.isAdded()) {
            return;
        }
        shareDialog.setStatusBarColor(Color.BLACK);
        shareDialog.setInviteVisible(false);
        shareDialog.setTalk(talkEntity);
        shareDialog.show(fragmentManager, "");
    }

    /**
     * 设置专题信息
     */
    private void setSpecialFeature(SpecialFeatureEntity specialFeatureEntity) {
        // Null is ignored, so the earlier content stays. shareMode takes the first non-null field
        // in the order special feature, talk, media play, exercise, short video. This setter
        // clears only short video and exercise, and special feature comes first in that order
        // anyway.
        if (specialFeatureEntity == null) {
            return;
        }
        this.specialFeatureEntity = specialFeatureEntity;
        shortVideoEntity = null;
        exerciseEntity = null;
    }

    /**
     * 设置是否显示顶部区域，默认不显示
     */
    private void setInviteVisible(boolean isInviteVisible) {
        this.isInviteVisible = isInviteVisible;
    }

    /**
     * 上报练习题分享事件
     */
    private void reportExercise(ExerciseEntity exerciseEntity) {
        if (sharePresenter != null && exerciseEntity != null) {
            // Exercise shares are reported with share type 1 in this method.
            sharePresenter.uploadShareEvent(exerciseEntity.getId(), 1);
        }
    }

    /**
     * 设置练习题信息
     */
    private void setExercise(ExerciseEntity exerciseEntity, Bitmap bitmap) {
        if (exerciseEntity == null) {
            return;
        }
        // Clears every other content field except specialFeatureEntity, which shareMode checks
        // before the exercise. The poster bitmap is replaced together with the entity.
        mediaPlayInfo = null;
        talkEntity = null;
        shortVideoEntity = null;
        posterBitmap = bitmap;
        this.exerciseEntity = exerciseEntity;
    }

    /**
     * 设置媒体播放信息
     */
    private void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        if (mediaPlayInfo == null) {
            return;
        }
        // Leaves specialFeatureEntity in place; shareMode checks it before mediaPlayInfo.
        this.mediaPlayInfo = mediaPlayInfo;
        talkEntity = null;
        shortVideoEntity = null;
        exerciseEntity = null;
    }

    /**
     * 上报媒体分享事件
     */
    private void reportMediaPlay(MediaPlayInfo mediaPlayInfo, int type) {
        // The type comes from the caller: 9 from shareMediaPlay, 2, 10 or 4 from the talk paths.
        if (sharePresenter != null && mediaPlayInfo != null) {
            sharePresenter.uploadShareEvent(mediaPlayInfo.getId(), type);
        }
    }

    /**
     * 设置短视频分享模式
     */
    private void setShortVideo(ShortVideoEntity shortVideoEntity) {
        if (shortVideoEntity == null) {
            return;
        }
        // Special feature is not cleared here and still wins in shareMode if it was set earlier.
        mediaPlayInfo = null;
        talkEntity = null;
        this.shortVideoEntity = shortVideoEntity;
        exerciseEntity = null;
    }

    /**
     * 上报短视频数据
     */
    private void reportShortVideo(ShortVideoEntity shortVideoEntity) {
        if (sharePresenter != null && shortVideoEntity != null) {
            // Maps the entity type to the reported share type: 35 gives 10, 22 gives 9 and
            // anything else gives 3. For example, a type 7 video is reported as 3.
            int type = shortVideoEntity.getType();
            int shareType = 3;
            if (type == 35) {
                shareType = 10;
            } else if (type == 22) {
                shareType = 9;
            }
            sharePresenter.uploadShareEvent(shortVideoEntity.getId(), shareType);
        }
    }

    /**
     * 设置talk模式
     */
    private void setTalk(TalkEntity talkEntity) {
        if (talkEntity == null) {
            return;
        }
        // Neither mediaPlayInfo nor specialFeatureEntity is cleared. Talk still beats a leftover
        // media play in shareMode, but a leftover special feature beats the talk.
        this.talkEntity = talkEntity;
        shortVideoEntity = null;
        exerciseEntity = null;
    }

    @Override
    public void onDestroyView() {
        // The onReady callbacks test shareManager for null, so releasing and clearing it here
        // turns late share callbacks into no-ops once the view is gone.
        super.onDestroyView();
        if (shareManager != null) {
            shareManager.release();
        }
        shareManager = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BasePresenterActivity) {
            activityRef = new WeakReference<>((BasePresenterActivity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = R.style.shareDialog;
        // Must be set in onCreate, before onCreateDialog builds the dialog with this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a share target replays the slide-in and resets
        // isDismissing.
        showWithAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is made on each view creation, with this fragment as its callback, so
        // upload results arrive in onSuccess.
        sharePresenter = new ShareEventPresenter(this);
        if (getActivity() != null) {
            // The orientation captured here is what onConfigurationChanged compares against.
            // Without an activity, the portrait defaults stay and the portrait layout is inflated.
            orientation = getActivity().getResources().getConfiguration().orientation;
            isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        View view = inflater.inflate(
            isPortrait ? R.layout.fragment_share_laout : R.layout.fragment_share_horizonal_laout, container, false);
        // Saturation 0 renders the whole sheet in greyscale while the global image filter is on.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window style is applied here rather than in onCreateDialog because isPortrait is
            // known only after the read above.
            applyWindowStyle(dialog.getWindow());
            // Both the down and the up event of Back are consumed, so the dialog's own cancel
            // never runs. The sheet hides once, on the up event.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        hideWithAnimation();
                    }
                    return true;
                }
                return false;
            });
        }
        // The helper must exist before initViews, since loadShareCover reads its channel list.
        shareManager = new ShareHelper();
        shareManager.init(getActivity());
        initViews(view);
        return view;
    }

    private void applyWindowStyle(Window window) {
        // Without an activity or window the window keeps its theme colours.
        if (getActivity() == null || window == null) {
            return;
        }
        // 导航栏使用白色
        window.setNavigationBarColor(ResourceUtils.getColor(R.color.white));
        if (isPortrait) {
            // Any colour other than black is treated as light, so the status bar icons turn dark
            // for contrast; with black, the default icons stay.
            if (statusBarColor != Color.BLACK) {
                // 设置状态栏字体暗色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.setStatusBarColor(statusBarColor);
        } else {
            // Landscape ignores statusBarColor and switches to immersive mode instead.
            StatusBarUtils.setImmersiveMode(window);
        }
    }

    private void initViews(View view) {
        bindViews(view);
        // Even in portrait the spacer stays gone unless the exercise path asked for the invite
        // area.
        if (isInviteVisible && isPortrait) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
        headView.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
        inviteCodeImage.setOnClickListener(clickListener);
        inviteCodeLayout.setOnClickListener(clickListener);
        // setupAdapter must run before loadShareCover, because loadShareCover fills the adapter
        // with the enabled channels.
        setupAdapter();
        loadShareCover();
        // Channels scroll in a single horizontal row, spaced 16 dp apart by the decoration below.
        shareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shareList.addItemDecoration(
            new SpacingItemDecoration(DensityUtils.dpToPx(AppContext.getContext(), 16.0F)));
        shareList.setAdapter(shareAdapter);
        setupCancelText();
    }

    private void bindViews(View view) {
        shareList = view.findViewById(R.id.rv_share);
        progressBar = view.findViewById(R.id.progress);
        inviteCodeLayout = view.findViewById(R.id.invite_code_ll);
        exerciseShareLayout = view.findViewById(R.id.exercise_share_ll);
        shareContainer = view.findViewById(R.id.rl_share);
        shareLayout = view.findViewById(R.id.share_ll);
        backgroundView = view.findViewById(R.id.v_bg);
        headView = view.findViewById(R.id.v_head);
        inviteCodeText = view.findViewById(R.id.invite_code_tv);
        cancelText = view.findViewById(R.id.tv_cancel);
        inviteCodeImage = view.findViewById(R.id.invite_code_iv);
        shareImage = view.findViewById(R.id.share_im);
        exerciseShareImage = view.findViewById(R.id.exercise_share_im);
    }

    /**
     * 专题分享事件上报
     */
    private void reportSpecialFeature(SpecialFeatureEntity specialFeatureEntity) {
        if (sharePresenter != null && specialFeatureEntity != null) {
            // Special feature shares are reported with share type 11.
            sharePresenter.uploadShareEvent(specialFeatureEntity.getId(), 11);
        }
    }

    private void loadShareCover() {
        List<ShortcutItem> list = new ArrayList<>(16);
        // Only channels whose isEnabled() is true are listed; if none are, the row stays empty.
        for (ShortcutItem shortcutItem : shareManager.getChannels()) {
            if (shortcutItem.isEnabled()) {
                list.add(shortcutItem);
            }
        }
        shareAdapter.updateItems(list, true);
        Context context = AppContext.getContext();
        // Picks the cover: an exercise with a poster bitmap shows the exercise cover, a talk in
        // poster mode shows the talk cover, and otherwise neither is shown. Each branch leaves at
        // most one cover layout visible.
        if (exerciseEntity != null && posterBitmap != null) {
            exerciseShareLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmapWithRadius(context, posterBitmap, R.drawable.default_img_cover, exerciseShareImage,
                DensityUtils.dpToPx(context, COVER_RADIUS_DP));
            // The exercise title is put into the content description so screen readers announce
            // the poster.
            String text = getString(R.string.exercise_poster, exerciseEntity.getTitle());
            AccessibilityUtils.setPlainDescription(exerciseShareImage, text);
            shareLayout.setVisibility(View.GONE);
        } else if (shareType == 1 && talkEntity != null) {
            shareLayout.setVisibility(View.VISIBLE);
            String coverImage = talkEntity.getShareCoverImage();
            // When no dedicated share cover is set, the homeCover entry of the talk's image map is
            // used.
            if (coverImage == null || coverImage.isEmpty()) {
                coverImage = talkEntity.getImage().get("homeCover");
            }
            exerciseShareLayout.setVisibility(View.GONE);
            ImageLoader.loadImageWithRadius(context, coverImage, R.drawable.default_img_cover, shareImage,
                DensityUtils.dpToPx(context, COVER_RADIUS_DP));
        } else {
            shareLayout.setVisibility(View.GONE);
            exerciseShareLayout.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        shareAdapter = new ShareAdapter(getContext());
        shareAdapter.setWhiteText(DarkModeUtils.isEnabled());
        shareAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int action,
                Object data) {
                // Action 1 shows the network error toast and then closes the sheet. Action 2 swaps
                // the channel row for the progress bar and starts the share, and the share
                // callbacks close the sheet. Any other action is only logged and leaves the sheet
                // open.
                if (action == 1) {
                    ToastUtils.showShortToast(getString(R.string.net_error_reminder));
                } else if (action == 2) {
                    progressBar.setVisibility(View.VISIBLE);
                    shareList.setVisibility(View.INVISIBLE);
                    if (data instanceof ShortcutItem) {
                        ShortcutItem item = (ShortcutItem) data;
                        shareMode(item);
                        return;
                    }
                    // Reached when the clicked data is not a ShortcutItem; the progress bar stays
                    // visible while the sheet closes below.
                    LogManager.verbose("ShareFragment", "BaseShareMode is null!");
                } else {
                    LogManager.verbose("ShareFragment", "onItemElementClick is error what!");
                    return;
                }
                hideWithAnimation();
            }
        });
    }

    private void shareMode(ShortcutItem item) {
        // Holds the id of the content being shared, or stays 0 when no content field is set.
        int requestExerciseId = TRANSPARENT;
        // The chain fixes the priority when several content fields are set: special feature, then
        // talk, media play, exercise, short video.
        if (specialFeatureEntity != null) {
            requestExerciseId = specialFeatureEntity.getId();
            shareSpecialFeature(item);
        } else if (talkEntity != null) {
            requestExerciseId = talkEntity.getId();
            if (shareType == 1) {
                shareTalkPoster(item);
            } else {
                shareTalk(item);
            }
        } else if (mediaPlayInfo != null) {
            requestExerciseId = mediaPlayInfo.getId();
            shareMediaPlay(item);
        } else if (exerciseEntity != null) {
            requestExerciseId = exerciseEntity.getId();
            shareExercise(item);
        } else if (shortVideoEntity != null) {
            requestExerciseId = shortVideoEntity.getId();
            shareShortVideo(item);
        } else {
            LogManager.verbose("ShareFragment", "mTalkEntity or mExerciseEntity is null!");
            // With no content the sheet just closes, and no delayed log is scheduled because the
            // id is still 0.
            hideWithAnimation();
        }
        // Five seconds after a share starts, the content id is logged together with requestCode
        // from setRequestCode. The id is copied into a final local for the lambda.
        if (requestExerciseId != TRANSPARENT) {
            int id = requestExerciseId;
            new Handler().postDelayed(
                () -> TaskPoster.getInstance().log(requestCode, String.valueOf(id)), 5000L);
        }
    }

    private void shareShortVideo(ShortcutItem item) {
        // Channel orders 1 and 2 launch TransparentActivity before the share content is built.
        if (item.getOrder() == 1 || item.getOrder() == 2) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }
        // The entity is captured at click time, so the server report uses it even if the field is
        // replaced before onReady. The tracker call reads the field instead.
        ShortVideoEntity shortVideoEntityNew = shortVideoEntity;
        shareManager.shareShortVideo(getActivity(), shortVideoEntityNew, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                // shareManager is null once onDestroyView has run, so a late callback publishes
                // and reports nothing.
                if (shareManager == null) {
                    return;
                }
                if (shortVideoEntity != null) {
                    EventTracker.reportShortVideoShare(shortVideoEntity.getId(), shortVideoEntity.getTitle(),
                        item.getTitle());
                }
                shareManager.publish(content, item.getOrder());
                reportShortVideo(shortVideoEntityNew);
                hideWithAnimation();
            }
        });
    }

    private void shareExercise(ShortcutItem item) {
        String sharePosterImage = exerciseEntity.getSharePosterImage();
        String composeUrl = exerciseEntity.getComposeUrl();
        // Only an exercise with neither a poster image nor a compose URL takes the plain path,
        // which also passes the invite code. Otherwise the poster path uses posterBitmap.
        if (TextUtils.isEmpty(sharePosterImage) && TextUtils.isEmpty(composeUrl)) {
            shareExerciseImage(item);
        } else {
            shareExerciseWithPoster(item);
        }
    }

    private void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    private void shareExerciseImage(ShortcutItem item) {
        shareManager.shareExercise(getActivity(), exerciseEntity, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                // The tracker event is sent before the null check, so it fires even after the view
                // is destroyed.
                EventTracker.reportExerciseShare(exerciseEntity, item.getTitle());
                if (shareManager == null) {
                    return;
                }
                reportExercise(exerciseEntity);
                shareManager.publish(content, item.getOrder());
                hideWithAnimation();
                // Runs after publishing, so the shared flag and its broadcasts follow a share that
                // reached onReady.
                markExerciseShared();
            }
        }, inviteCode);
    }

    private void shareExerciseWithPoster(ShortcutItem item) {
        shareManager.shareExercisePoster(getActivity(), exerciseEntity, item.getOrder(), posterBitmap,
            new ShareCallback() {
                @Override
                public void onCancel() {
                    hideWithAnimation();
                }

                @Override
                public void onReady(ShareContent content) {
                    // As in shareExerciseImage, tracking runs before the null check, while the
                    // server report runs only while the helper exists.
                    EventTracker.reportExerciseShare(exerciseEntity, item.getTitle());
                    if (shareManager == null) {
                        return;
                    }
                    shareManager.publish(content, item.getOrder());
                    reportExercise(exerciseEntity);
                    hideWithAnimation();
                    markExerciseShared();
                }
            });
    }

    private void markExerciseShared() {
        if (exerciseEntity == null) {
            return;
        }
        // An exercise that requires sharing and is not yet shared is flagged locally, broadcast
        // with what 8 and its id, and reported through ExercisePresenter. The return then skips
        // the invite event.
        if (exerciseEntity.getIsNeedShare() == 1 && !exerciseEntity.isShare()) {
            AppConfig.getInstance().setFlag(exerciseEntity.getId(), true);
            EventBusEntity busEntity = new EventBusEntity();
            busEntity.setWhat(8);
            busEntity.setArg1(exerciseEntity.getId());
            EventBus.getDefault().post(busEntity);
            new ExercisePresenter(null).notifyShareStatus(exerciseEntity.getId());
            return;
        }
        // Otherwise an invite exercise posts what 10, with no id attached.
        if (exerciseEntity.getIsInvite() == 1) {
            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setWhat(10);
            EventBus.getDefault().post(eventBusEntity);
        }
    }

    private void setupCancelText() {
        // The background doubles as a cancel target, so it gets the cancel label for
        // accessibility.
        AccessibilityUtils.setPlainDescription(backgroundView, getString(R.string.share_cancel));
    }

    private void shareTalk(ShortcutItem item) {
        if (item.getOrder() == 1 || item.getOrder() == 2) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }
        // A local copy is used, so the callback reports the talk that was clicked.
        TalkEntity talk = talkEntity;
        shareManager.shareTalk(getActivity(), talk, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                if (shareManager == null) {
                    return;
                }
                if (talk != null) {
                    EventTracker.reportMediaShare((MediaEntity) talk, item.getTitle());
                    // Media type 4 is reported as share type 10 and any other type as 2. For
                    // example, a talk of media type 1 is reported as 2.
                    int type = talk.getMediaType() == 4 ? 10 : 2;
                    reportMediaPlay(MediaInfoConverter.toMediaPlayInfo(talk, talk.getMediaType()), type);
                }
                // The talk link path sets share type 0, and shareTalkPoster sets 1 on the same
                // content object.
                content.setShareType(0);
                shareManager.publish(content, item.getOrder());
                hideWithAnimation();
            }
        });
    }

    private void shareTalkPoster(ShortcutItem item) {
        if (item.getOrder() == 1 || item.getOrder() == 2) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }
        TalkEntity talk = talkEntity;
        shareManager.shareTalkImage(getActivity(), talk, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                if (shareManager == null) {
                    return;
                }
                if (talk != null) {
                    EventTracker.reportMediaShare((MediaEntity) talk, item.getTitle());
                    // Poster shares of a talk are reported with type 4, whatever the media type.
                    reportMediaPlay(MediaInfoConverter.toMediaPlayInfo(talk, talk.getMediaType()), 4);
                }
                content.setShareType(1);
                shareManager.publish(content, item.getOrder());
                hideWithAnimation();
            }
        });
    }

    private void shareSpecialFeature(ShortcutItem item) {
        if (item.getOrder() == 1 || item.getOrder() == 2) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }
        // The callback uses this captured feature, so a null field at click time skips both
        // reports but still publishes.
        SpecialFeatureEntity feature = specialFeatureEntity;
        shareManager.shareSpecialFeature(getActivity(), feature, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                if (shareManager == null) {
                    return;
                }
                if (feature != null) {
                    EventTracker.reportSpecialFeatureShare(feature, item.getTitle());
                    reportSpecialFeature(feature);
                }
                content.setShareType(0);
                shareManager.publish(content, item.getOrder());
                hideWithAnimation();
            }
        });
    }

    private void shareMediaPlay(ShortcutItem item) {
        if (item.getOrder() == 1 || item.getOrder() == 2) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }
        MediaPlayInfo playInfo = mediaPlayInfo;
        shareManager.shareMediaPlay(getActivity(), playInfo, item.getOrder(), new ShareCallback() {
            @Override
            public void onCancel() {
                hideWithAnimation();
            }

            @Override
            public void onReady(ShareContent content) {
                if (shareManager == null) {
                    return;
                }
                if (playInfo != null) {
                    EventTracker.reportMediaShare(playInfo, item.getTitle());
                    // Media play shares are reported with type 9.
                    reportMediaPlay(playInfo, 9);
                }
                shareManager.publish(content, item.getOrder());
                hideWithAnimation();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window is translucent while it is being created, and the flag is cleared once the
        // dialog is shown.
        StatusBarUtils.setTranslucentFlag(dialog.getWindow());
        dialog.setOnShowListener(dialogInterface -> StatusBarUtils.clearTranslucentFlag(dialog.getWindow()));
        return dialog;
    }

    /**
     * 取消分享
     */
    public void hideWithAnimation() {
        // Set first, so that the dismiss() call at the end of the animation, or the direct call
        // below, reaches super.dismiss instead of looping back here.
        isDismissing = true;
        if (shareContainer != null && isPortrait) {
            // Slide distance is 100 dp in pixels, plus 77 pixels when the invite row was shown. At
            // density 3 that is 300 or 377 pixels, matching the start offset in showWithAnimation.
            float startTranslation = DensityUtils.dpToPx(AppContext.getContext(), 100.0F);
            float endTranslation = startTranslation;
            if (exerciseEntity != null && exerciseEntity.getIsInvite() == 1 && !TextUtils.isEmpty(inviteCode)) {
                endTranslation = startTranslation + 77.0F;
            }
            // The invite row is hidden at once, so it does not trail behind the sliding container.
            inviteCodeLayout.setVisibility(View.GONE);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(shareContainer, "translationY", 0F,
                endTranslation);
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The dialog is dismissed only after the slide ends; the fade runs alongside
                    // with the same 300 ms duration.
                    dismiss();
                }
            });
            // Fades the backdrop from the 0.3 alpha set on show down to transparent.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0.3F, 0F);
            animatorSet.play(translationAnimator).with(backgroundAnimator);
            animatorSet.setDuration(300);
            animatorSet.start();
        } else {
            // In landscape, or before the views exist, the dialog closes without animation.
            dismiss();
        }
    }

    /**
     * 弹框打开动画
     */
    private void showWithAnimation() {
        // Cleared so that a later dismiss() animates again instead of closing at once.
        isDismissing = false;
        if (shareContainer != null && isPortrait) {
            // Stays true until the slide ends; until then, taps on the head or the background are
            // ignored.
            isAnimating = true;
            float endTranslation = DensityUtils.dpToPx(AppContext.getContext(), 100.0F);
            if (exerciseEntity != null && exerciseEntity.getIsInvite() == 1 && !TextUtils.isEmpty(inviteCode)) {
                endTranslation += 77.0F;
                // The invite row is filled and shown here, not in initViews, and the slide starts
                // 77 pixels lower to make room for it.
                inviteCodeLayout.setVisibility(View.VISIBLE);
                inviteCodeText.setText(inviteCode);
            } else {
                inviteCodeLayout.setVisibility(View.GONE);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(shareContainer, "translationY", endTranslation,
                0F);
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                }
            });
            // Dims the backdrop from clear to 0.3 alpha while the container slides up to its
            // resting place.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0F, 0.3F);
            animatorSet.play(translationAnimator).with(backgroundAnimator);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    @Override
    public void dismiss() {
        // Any outside call to dismiss() is routed through hideWithAnimation first. That method
        // sets isDismissing and calls back here once the slide-out ends.
        if (isDismissing) {
            super.dismiss();
        } else {
            hideWithAnimation();
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    /**
     * 复制邀请码
     */
    private void copyInviteCode() {
        // With no invite code, nothing is copied and no toast is shown.
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        ClipboardUtil.copyToClipboard("Label", inviteCode, R.string.copy_success);
    }

    /**
     * 屏幕方向变化时关闭弹框
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares with the orientation captured in onCreateView. A rotation closes the sheet
        // instead of rebuilding it with the other layout.
        if (orientation != newConfig.orientation) {
            hideWithAnimation();
        }
    }

    public void setRequestCode(int requestCode) {
        // Passed to the delayed log in shareMode; it must be set before a channel is clicked to
        // take effect.
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (!ACTION_UPLOAD_SHARE_EVENT.equals(tag)) {
            return;
        }
        // activityRef stays null when the host is not a BasePresenterActivity, so the result is
        // dropped.
        if (activityRef == null) {
            return;
        }
        BasePresenterActivity activity = activityRef.get();
        if (activity != null) {
            // The result is forwarded on the UI thread, and nothing happens once the activity has
            // been collected.
            activity.runOnUiThread(() -> activity.onSuccess(tag, result));
        }
    }
}
