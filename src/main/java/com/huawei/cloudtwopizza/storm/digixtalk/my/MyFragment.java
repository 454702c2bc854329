/*
 * Shows the account tab: the signed-in user's nickname, code and avatar or a login prompt,
 * shortcut rows for favorites, cache, play history, activities, the robot page and feedback, a
 * message badge and an activity banner carousel. initView binds the views, wires the clickable
 * ones to the shared click listener and then hides modules in review mode. onClick routes each
 * click by view id through handleViewClick, where the favorites, cache, history, activity and
 * login entries first pass AccountLoginGuard. MyPresenter2 delivers banners through onBannerLoaded
 * and account events through the PresenterView callbacks, each of which re-renders through
 * updateUserInfo. The visibility callbacks start or pause the carousel and reapply the saved
 * unread count.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.BasePresenterFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import unnamed.ClickFilter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils2;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SmartRobotActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CopyPopwindow;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.ExerciseBannerViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UserCreditEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyPresenter2;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.SettingActivity;
import unnamed.AppContext;
import unnamed.DensityUtils;
import unnamed.DialogController;
import unnamed.EventTracker;
import unnamed.LoginState;
import unnamed.RouteManager;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import java.util.List;

/**
 *  我的界面
 */

public class MyFragment extends BasePresenterFragment<MyPresenter2> implements DialogController, MyPresenter2.PresenterView {
    /**
     * Last count accepted by setUnreadCount; onVisible reapplies it so the badge keeps its state
     * across hide and show. It stays 0 until set and is never updated in review mode.
     */
    private int unreadCount;

    private RelativeLayout loginLayout;
    private RelativeLayout userInfoLayout;

    private ImageView avatar;
    private TextView nickname;
    private TextView userCode;
    private TextView badge;

    private LinearLayout favoriteLayout; //我的收藏
    private LinearLayout cacheLayout; //离线缓存
    private LinearLayout playRecordLayout; //播放历史
    private LinearLayout exerciseLayout; //我的活动
    private LinearLayout robotLayout; //我的机器人
    private LinearLayout feedbackLayout; //帮助与反馈
    private ImageView msgIcon;
    private ImageView settingIcon;
    private MzBannerView<BannerEntity> bannerView;
    private ImageView tipIcon;
    private TextView tipText;

    /**
     * Slides from the latest onBannerLoaded; null until the first load, and onVisible asks for
     * banners again while it is null or empty.
     */
    private List<BannerEntity> bannerList = null;

    private ImageView topImage;
    /**
     * Looked up in setListeners rather than bindViews, so applyReviewMode must run after
     * setListeners or it dereferences null.
     */
    private LinearLayout dataLayout;


    /**
     * Must run before setListeners and applyReviewMode, which use these fields without null
     * checks.
     */
    private void bindViews() {
        loginLayout = findView(R.id.my_login_title_layout);
        userInfoLayout = findView(R.id.my_userinfo_layout);
        avatar = findView(R.id.iv_avator);
        nickname = findView(R.id.my_nick_name);
        userCode = findView(R.id.my_user_code);
        badge = findView(R.id.tv_messagebadge);
        msgIcon = findView(R.id.iv_msgcentre);
        settingIcon = findView(R.id.my_settings);
        favoriteLayout = findView(R.id.layout_my_favorite);
        cacheLayout = findView(R.id.layout_cache);
        playRecordLayout = findView(R.id.layout_my_playrecord);
        exerciseLayout = findView(R.id.layout_my_exercise);
        robotLayout = findView(R.id.layout_my_robot);
        feedbackLayout = findView(R.id.layout_feedback);
        bannerView = findView(R.id.my_banner_view);
        tipIcon = findView(R.id.tip_icon);
        topImage = findView(R.id.iv_my);
        tipText = findView(R.id.tv_noBind);
    }

    private void openMsgCentre() {
        Intent intent = new Intent(getActivity(), MsgCentreActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void openFavoriteList() {
        //判断当前是否有账号
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            Intent intent = new Intent(getActivity(), MyFavoriteListActivity.class);
            startActivity(intent);
        }
    }

    private void openFileCache() {
        //判断当前是否有账号
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            Intent intent = new Intent(getActivity(), FileCacheActivity.class);
            startActivity(intent);
        }
    }

    private void openPlayRecord() {
        //判断当前是否有账号
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            Intent intent = new Intent(getActivity(), MyPlayRecordActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Same guard as the other list pages: the activity opens only when checkLoginOrNetwork returns
     * true.
     */
    private void openExerciseList(){
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            Intent intent = new Intent(getActivity(), MyExerciseListActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Starts the account sign-in flow only when the guard passes and the fragment is still
     * attached, since getActivity is null once detached.
     */
    private void login() {
        FragmentActivity context = getActivity();
        if (AccountLoginGuard.checkLoginOrNetwork() && context != null) {
            AccountManager.getInstance().login(context);
        }
    }

    /**
     * Every listener comes from createClickListener, so clicks arrive in onClick and are
     * dispatched by view id in handleViewClick.
     */
    private void setListeners() {
        dataLayout = findView(R.id.layout_my_data);
        playRecordLayout.setOnClickListener(createClickListener());
        exerciseLayout.setOnClickListener(createClickListener());
        /*
         * 点击头像登录
         */
        avatar.setOnClickListener(createClickListener());
        nickname.setOnClickListener(createClickListener());
        favoriteLayout.setOnClickListener(createClickListener());

        cacheLayout.setOnClickListener(createClickListener());
        loginLayout.setOnClickListener(createClickListener());
        robotLayout.setOnClickListener(createClickListener());
        // On devices without feedback support the row is hidden instead of wired; openFeedback
        // checks the same condition again.
        if (DeviceUtils2.isFeedbackSupported()) {
            feedbackLayout.setOnClickListener(createClickListener());
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
        msgIcon.setOnClickListener(createClickListener());
        settingIcon.setOnClickListener(createClickListener());
    }

    /**
     * 进入意见反馈界面
     */
    private void openFeedback() {
        // A click is ignored when feedback is not supported on the device.
        if (DeviceUtils2.isFeedbackSupported()) {
            SdkProblemManager.getManager().gotoFeedback(getActivity(), null, -1);
        }
    }

    /**
     * 适配评审态
     */
    private void applyReviewMode() {
        //审核模式下隐藏要屏蔽的图标模块
        if (AccountUtils.isReviewMode()) {
            msgIcon.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            robotLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            // setUnreadCount also returns early in review mode, so the badge stays hidden for the
            // life of the view.
            badge.setVisibility(View.GONE);
            //调整顶部图片的位置
            adjustTopMargin();
            //评审态下显示提示信息
            tipIcon.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes topImage sits inside a LinearLayout; the cast throws ClassCastException for any
     * other parent's params.
     */
    private void adjustTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        // 156dp is converted for the screen density, e.g. 468px at a density of 3.
        params.topMargin = DensityUtils.dpToPx(getContext(), 156f);
        topImage.setLayoutParams(params);
    }

    /**
     * A null account means signed out: the login layout, the login prompt as nickname, an empty
     * user code and the default head are shown; otherwise the avatar URL is loaded through
     * ImageLoader with the default head drawable passed along.
     */
    private void updateUserInfo(LoginState account) {
        if (account == null) { //未登录
            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

            nickname.setText(getString(R.string.my_login));
            userCode.setText("");
            avatar.setImageResource(R.drawable.default_head);
        } else { //已登录
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            nickname.setText(account.getNickName());
            userCode.setText(account.getUserCode());
            ImageLoader.display(getContext(), account.getAvatar(), R.drawable.default_head, avatar);
        }
    }

    /**
     * Each case reports its click event, where there is one, before opening its page; the avatar
     * and nickname share the login branch.
     */
    private void handleViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msgcentre:
                EventTracker.reportMsgCentreClick();
                openMsgCentre();
                break;

            case R.id.my_settings:
                EventTracker.reportSettingClick();
                openSettings();
                break;

            case R.id.layout_my_favorite:
                EventTracker.reportCollectClick();
                openFavoriteList();
                break;

            case R.id.layout_cache:
                EventTracker.reportDownloadClick();
                openFileCache();
                break;

            case R.id.my_nick_name:
            case R.id.iv_avator:
                //登录
                login();
                break;

            case R.id.layout_my_playrecord:
                EventTracker.reportHistoryClick();
                openPlayRecord();
                break;

            case R.id.my_login_title_layout:
                // Only the guard's side effect is wanted here; its result is discarded.
                AccountLoginGuard.checkLoginOrNetwork();
                break;

            case R.id.layout_my_exercise:
                EventTracker.reportExerciseClick();
                openExerciseList();
                break;

            case R.id.layout_my_robot://我的机器人
                EventTracker.reportHelpClick();
                // Unlike the list pages, the robot page opens without the login guard.
                Intent robotIntent = new Intent(MyFragment.this.getActivity(), SmartRobotActivity.class);
                startActivity(robotIntent);
                break;

            case R.id.layout_feedback:
                openFeedback();
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected MyPresenter2 createPresenter() {
        return new MyPresenter2(this);
    }

    @Override
    public void initView() {
        bindViews();
        setListeners();
        applyReviewMode();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Skips dispatch once the fragment is detached, because every branch builds an intent or
        // calls a service from the activity.
        if (getActivity() == null) {
            return;
        }
        handleViewClick(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Asks the presenter for banners, then renders the current account straight from
        // AccountManager.
        if (presenter != null && presenter instanceof MyPresenter2) {
            presenter.loadBanners();
        }

        updateUserInfo(currentAccount());
    }

    /**
     * The signed-in account, or null when signed out.
     */
    private LoginState currentAccount() {
        return AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance().getStateSnapshot() : null;
    }

    /**
     * Reapplies the saved badge count, then resumes a visible carousel or, when it is hidden and
     * holds no slides, asks for banners again; finally asks the presenter to refresh.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        setUnreadCount(unreadCount);
        if (bannerView != null) {
            if (bannerView.getVisibility() == View.VISIBLE) {
                bannerView.start();
            } else if (presenter != null) {
                // A hidden carousel that already holds slides is not refetched.
                if (bannerList == null || bannerList.isEmpty()) {
                    if (presenter instanceof MyPresenter2) {
                        presenter.loadBanners();
                    }
                }
            }
        }
        if (presenter != null && presenter instanceof MyPresenter2) {
            presenter.refresh();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    /**
     * In review mode the count is dropped, not deferred. Before bindViews the badge is null; the
     * count is still stored and onVisible applies it later. Example: 3 shows the badge, 0 or a
     * negative count hides it.
     */
    public void setUnreadCount(int count) {
        //评审态下不显示
        if (AccountUtils.isReviewMode()) {
            return;
        }

        unreadCount = count; //保存，在 onVisible 时重新应用

        if (badge == null) {
            return;
        }

        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * An empty code, as in the signed-out state where updateUserInfo clears it, opens nothing. The
     * code is highlighted while the popup is up, and dismiss restores the transparent background.
     */
    private void showCopyPopup(View view, final String copyText) {
        if (TextUtils.isEmpty(copyText)) {
            return;
        }

        if (userCode != null) {
            userCode.setBackgroundColor(AppContext.get().getColor(R.color.user_code_bg));
        }

        // The popup receives this fragment as its DialogController together with the text to copy.
        CopyPopwindow copyPopwindow = new CopyPopwindow(getContext(), this, copyText);
        copyPopwindow.show(view);
    }

    @Override
    public void dismiss() {
        if (userCode != null) {
            userCode.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 点击复制
         */
        userCode.setOnClickListener(v -> showCopyPopup(v, userCode.getText().toString()));

        updateUserInfo(currentAccount());

        // 开始记录，在 onDestroyView 中结束
        EventTracker.includeClass(MyFragment.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventTracker.excludeClass(MyFragment.class);
    }

    /**
     * Renders the account as given, so null shows the signed-out state.
     */
    public void onAccountLoaded(LoginState account) {
        updateUserInfo(account);
    }

    @Override
    public void setMessage(String text) {
        ClipboardManager cbm = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", text);
        cbm.setPrimaryClip(cd);
        ToastUtils.showShort(getString(R.string.copy_success));
    }

    @Override
    public void onAccountChanged() {
        updateUserInfo(currentAccount());
    }

    @Override
    public void onAccountCleared() {
        updateUserInfo(null);
    }

    @Override
    public void onBannerLoaded(ActivityBannerEntity entity) {
        bannerList = entity.getBannerList();
        if (bannerList == null || bannerList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE); //需要显示
            setupBanner(bannerView, bannerList, entity.getSlideTime());
        }
    }

    /**
     * Height keeps a 60:163 ratio to the width left after 24dp margins on both sides. Example: a
     * 1080px screen at density 3 gives width 1080 - 72*2 = 936 and height 936*60/163 = 344 after
     * integer division.
     */
    private void setupBanner(MzBannerView<BannerEntity> banner, List<BannerEntity> slideList, int slideTime) {
        int width = AppContext.getScreenWidth() - DensityUtils.dpToPx(getContext(), 24f) * 2;
        //设置Banner高度
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = width * 60 / 163;
        banner.setLayoutParams(params);

        // Clicks inside the fast-click window are dropped and an index outside the list is
        // ignored; otherwise the slide is reported and then routed.
        banner.setBannerPageClickListener((view, i) -> {
            // 防止快速双击
            if (ClickFilter.isFastClick()) {
                return;
            }
            if (slideList != null && i >= 0 && i < slideList.size()) {
                //获取点击的banner
                BannerEntity clickSlide = slideList.get(i);
                //上报
                EventTracker.reportBannerClick(1, clickSlide);
                //路由跳转
                RouteManager.routeAction(getActivity(), clickSlide);
            }
        });

        //是否可以循环播放
        if (slideList.size() > 1) {
            banner.setCanLoop(true);
        } else {
            banner.setCanLoop(false);
        }
        //绑定页面View
        banner.setPages(slideList, ExerciseBannerViewHolder::new);

        //是否显示小圆点指示器
        if (slideList.size() > 1) {
            banner.setIndicatorVisible(true);
            //设置轮播时间
            if (slideTime > 0) {
                // The seconds value is multiplied by 1000, so 5 sets a delay of 5000; zero or a
                // negative value keeps the banner's existing delay.
                banner.setDelayedTime(slideTime * 1000);
            }
        } else {
            banner.setIndicatorVisible(false);
        }

        // Started only after the pages, loop flag and indicator are set.
        banner.start();
    }

    @Override
    public void onCreditLoaded(UserCreditEntity entity) {
    }

}
