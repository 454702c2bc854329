/*
 * Settings screen whose layout and wiring depend on FunctionLockUtil. When it is locked, the
 * simple layout is used and most init helpers return early, so only the title, version and entry
 * rows get wired. Each row either opens a choice dialog, whose answer is saved in AppPrefs and
 * echoed in a tip TextView, or starts another activity. The cache size arrives asynchronously:
 * handleIntent asks the presenter for it, and onSuccess parses the reply into setCacheSize. The
 * overlay permission is changed in the system settings screen, opened with request code 0 or 1,
 * and onActivityResult uses that code to decide how to update overlayTip and the no-ask
 * preference.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.account.ChildModeManager;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyInfoEditActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.OverlayDialogFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.AboutUsActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.presenter.SettingActivityProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.BackgroundTipDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.digixtalk.update.UpdateChecker;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.CastUtils;
import unnamed.CommonDialog2;
import unnamed.DarkModeUtils;
import unnamed.EventTracker;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.NotifyUtils;
import unnamed.ResourceUtils;
import unnamed.TextStyle;
import unnamed.ToastUtils;
import unnamed.UpgradeListener;
import unnamed.ViewUtils;

/**
 * Settings
 */
public class SettingActivity extends BasePresenterActivity<SettingActivityProxyPresenter>
        implements UpgradeListener {
    /**
     * Bound only when unlocked, which is why onLoginStatusChanged null-checks it before reloading
     * the avatar.
     */
    private ImageView avatarView;
    private TextView backTipView;
    private TextView childModelTip;
    private TextView cacheSizeView;
    private TextView clearCacheTitle;

    /**
     * Stays null in the simple layout, where initCacheViews returns early; setCacheSize therefore
     * checks each cache view for null.
     */
    private View clearCacheLayout;
    private BackgroundTipDialog playBackgroundDialog;

    private OverlayDialogFragment overlayDialog;

    /**
     * Assigned in refreshOverlayTip and later rewritten by the overlay dialog callbacks and by
     * onActivityResult for request codes 0 and 1.
     */
    private TextView overlayTip;

    /**
     * A size of 0 makes the row unclickable and greys both texts. For example, 0 shows "0M" and
     * cannot be tapped, while 12 shows "12M" and opens the clear dialog. A nonzero size only
     * restores clickability; it does not set the colours back.
     */
    private void setCacheSize(long size) {
        final boolean canClearCache = size != 0L;
        if (clearCacheLayout != null) {
            clearCacheLayout.setClickable(canClearCache);
        }
        if (cacheSizeView != null) {
            if (!canClearCache) {
                cacheSizeView.setTextColor(getColor(R.color.cache_size_color));
            }
            cacheSizeView.setText(size + "M");
        }
        if (clearCacheTitle != null && !canClearCache) {
            clearCacheTitle.setTextColor(getColor(R.color.gray_333333));
        }
    }

    /**
     * Guard order matters: login or network first, then the child restriction, and only then the
     * profile editor. Request code 102 lets onActivityResult close this screen when the editor
     * returns 202.
     */
    private void inflateContentLayout() {
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        if (AccountLoginGuard.isRestricted()) {
            ToastUtils.showShortToast(getString(R.string.child_protect_tip));
            return;
        }
        Intent intent = new Intent(this, MyInfoEditActivity.class);
        IntentUtils.safeStartActivityForResult(this, intent, 102);
    }

    /**
     * The logged-in child account check comes before the system child-mode check; each shows a
     * toast explaining why the child-mode screen is not opened. Only when neither applies does
     * ChildModelActivity start.
     */
    private void checkFuncTip() {
        int tipRes;
        if (AccountManager.getInstance().isLoggedIn()
                && AccountManager.getInstance().getStateSnapshot().isChildUser()) {
            tipRes = R.string.account_is_child_account;
        } else if (ChildModeManager.getInstance().isChildModeEnabled()) {
            tipRes = R.string.system_enabled_child_mode;
        } else {
            ChildModelActivity.start(this);
            return;
        }
        ToastUtils.showShortToast(tipRes);
    }

    /**
     * Three states are possible: granted shows yes; not granted with the no-ask flag shows no;
     * otherwise it shows ask every time.
     */
    private void refreshOverlayTip() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        overlayTip = findViewById(R.id.tv_over_lay_tip);
        if (!Settings.canDrawOverlays(this)) {
            if (AppPrefs.isOverlayPermissionNoAsk()) {
                overlayTip.setText(getResources().getString(R.string.no));
            } else {
                overlayTip.setText(getResources().getString(R.string.ask_every_time));
            }
        } else {
            overlayTip.setText(getResources().getString(R.string.yes));
        }
    }

    private void initAvatar() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        avatarView = findViewById(R.id.iv_avator);
        findViewById(R.id.ll_user_info).setOnClickListener(createClickListener());
        ImageLoader.loadCircleImage(this,
                AccountManager.getInstance().getStateSnapshot().getAvatar(), R.drawable.default_head,
                avatarView);
    }

    /**
     * The stored audio choice is shown only when the no-ask flag is set; otherwise the row reads
     * ask every time.
     */
    private void initBackTip() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        backTipView = findViewById(R.id.tv_back_tip);
        if (AppPrefs.isBackTipNoAsk()) {
            if (AppPrefs.isAllowPlayAudioInBg()) {
                backTipView.setText(getResources().getString(R.string.yes));
            } else {
                backTipView.setText(getResources().getString(R.string.no));
            }
        } else {
            backTipView.setText(getResources().getString(R.string.ask_every_time));
        }
    }

    /**
     * Joins the notify label and the on/off label with a comma into one accessibility description;
     * Locale.ROOT keeps the format independent of the device locale.
     */
    private String buildNotifyDescription(boolean isChecked) {
        return String.format(Locale.ROOT, "%s,%s", getString(R.string.app_setting_notify),
                getString(
                        isChecked ? R.string.setting_child_model_is_on : R.string.setting_child_model_is_off));
    }

    private void initCacheViews() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        cacheSizeView = findViewById(R.id.tv_cache);
        clearCacheTitle = findViewById(R.id.tv_clear_cache_title);
        clearCacheLayout = findViewById(R.id.ll_clear_cache);
        clearCacheLayout.setOnClickListener(createClickListener());
    }

    private void initChildModelTip() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        findViewById(R.id.ll_child_model).setOnClickListener(createClickListener());
        childModelTip = findViewById(R.id.tv_child_model_tip);
        if (AccountLoginGuard.isRestricted()) {
            childModelTip.setText(getString(R.string.setting_child_model_is_on));
        } else {
            childModelTip.setText(getString(R.string.setting_child_model_not_open));
        }
    }

    private void initTitle() {
        CommonTopTitle title = findViewById(R.id.ctt_title);
        title.setLeftTitle(getString(R.string.setting_text));
        title.setOnClickListener(createClickListener());
    }

    private void initVersion() {
        TextView version = findViewById(R.id.tv_version);
        version.setText("" + AppUtils.getVersionName());
        findViewById(R.id.ll_version).setOnClickListener(createClickListener());
    }

    private void initEntries() {
        ViewUtils.setOnClickListener(findViewById(R.id.ll_about_us), createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.ll_paly_background), createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.ll_over_lay), createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.ll_all_function), createClickListener());
    }

    /**
     * Runs from initView and again when a login happens. The row is hidden for restricted
     * accounts, otherwise the switch reflects and writes the notification preference.
     */
    private void initNotifySwitch() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        View notifyContainer = findViewById(R.id.ll_notify);
        if (AccountLoginGuard.isRestricted()) {
            notifyContainer.setVisibility(View.GONE);
        } else {
            notifyContainer.setVisibility(View.VISIBLE);
            HwSwitch sw = findViewById(R.id.sw_notify);
            // The listener is attached after this setChecked, so loading the stored value on the
            // first call does not write it straight back through NotifyUtils.
            sw.setChecked(AppPrefs.isReceiveNotificationAbility());
            AccessibilityUtils.setContentDescription(notifyContainer,
                    buildNotifyDescription(sw.isChecked()));
            sw.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> {
                        NotifyUtils.setReceiveNotification(isChecked);
                        AccessibilityUtils.setContentDescription(notifyContainer,
                                buildNotifyDescription(isChecked));
                    });
        }
    }

    private void initStatusBar() {
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
    }

    /**
     * The dialog only triggers the clear through the presenter on confirm; cancel just closes it.
     */
    private void showClearCacheDialog() {
        TextStyle style = new TextStyle();
        style.setSecondaryText(getString(R.string.alert_clear_cache));
        style.setSecondaryColor(getColor(R.color.blue_007DFF));
        style.setPrimaryColor(getColor(R.color.red_F4111B));
        style.setActionText(getString(R.string.common_dialog_cancel));
        style.setTertiaryText(getString(R.string.common_dialog_sure));
        style.setEnabled(false);
        CommonDialog2 dialog = new CommonDialog2(this,
                new CommonDialog2.DialogClickListener() {
                    @Override
                    public void onPositive(View v) {
                        if (presenter instanceof SettingActivityProxyPresenter) {
                            (
                                    presenter).clearCache();
                        }
                    }
                }, style, true);
        dialog.show();
    }

    /**
     * Each answer is matched against the localized yes, no and ask-every-time strings; an empty
     * item is ignored.
     */
    private void showOverlayDialog() {
        overlayDialog = new OverlayDialogFragment();
        overlayDialog.setListener(new OverlayDialogFragment.OnOverlayChoiceListener() {
            @Override
            public void onCancel() {
                overlayDialog.dismiss();
            }

            @Override
            public void onSelect(int position, String item) {
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                if (item.equals(getResources().getString(R.string.ask_every_time))) {
                    // Without permission, ask every time is just saved. With permission granted,
                    // the system screen is opened with code 1 so the user can revoke it, and
                    // onActivityResult then sets the tip.
                    if (!Settings.canDrawOverlays(SettingActivity.this)) {
                        overlayTip.setText(getResources()
                                .getString(R.string.ask_every_time));
                        AppPrefs.setOverlayPermissionNoAsk(false);
                    } else {
                        setCheckBoxStatus(1);
                    }
                } else if (item.equals(getResources().getString(R.string.yes))) {
                    // Granting needs the system screen, so it opens with code 0; that result path
                    // also saves the no-ask flag as true.
                    setCheckBoxStatus(0);
                } else if (item.equals(getResources().getString(R.string.no))) {
                    // Without permission, no is saved directly. If the permission is still
                    // granted, the system screen must be used to revoke it, again with code 0.
                    if (!Settings.canDrawOverlays(SettingActivity.this)) {
                        AppPrefs.setOverlayPermissionNoAsk(true);
                        overlayTip.setText(getResources().getString(R.string.no));
                        overlayDialog.dismiss();
                    } else {
                        setCheckBoxStatus(0);
                    }
                }
            }
        });
        overlayDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The code is passed through as the request code, and onActivityResult interprets it: 1 comes
     * from ask every time, 0 from yes or no. A missing settings activity is only logged.
     */
    private void setCheckBoxStatus(int code) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            IntentUtils.safeStartActivityForResult(this, intent, code);
        } catch (ActivityNotFoundException exception) {
            LogManager.error("SettingActivity", "onCreate", exception);
        }
    }

    /**
     * The dialog instance is reused across taps; if it is still attached it is dismissed before
     * being shown again.
     */
    private void showBackgroundDialog() {
        if (playBackgroundDialog == null) {
            playBackgroundDialog = new BackgroundTipDialog();
        }

        if (playBackgroundDialog.isAdded()) {
            playBackgroundDialog.dismiss();
        }

        playBackgroundDialog.setTipListener((position, item) -> {
            if (TextUtils.isEmpty(item)) {
                return;
            }
            // Event codes are 0 for ask every time, 1 for yes and 2 for any other non-empty item,
            // which is treated as no.
            if (item.equals(getResources().getString(R.string.ask_every_time))) {
                AppPrefs.setBackTipNoAsk(false);
                EventTracker.reportPlayBackgroundSetting(0);
            } else if (item.equals(getResources().getString(R.string.yes))) {
                AppPrefs.setBackTipNoAsk(true);
                AppPrefs.setAllowPlayAudioInBg(true);
                EventTracker.reportPlayBackgroundSetting(1);
            } else {
                AppPrefs.setBackTipNoAsk(true);
                AppPrefs.setAllowPlayAudioInBg(false);
                EventTracker.reportPlayBackgroundSetting(2);
            }
            // The row shows the chosen item text itself rather than reading it back from the
            // preferences.
            backTipView.setText(item);
        });
        playBackgroundDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    protected SettingActivityProxyPresenter createPresenter() {
        return new SettingActivityProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // The size comes back through onSuccess under the path "path_get_cache_size".
        if (presenter instanceof SettingActivityProxyPresenter) {
            presenter.refreshCacheSize();
        }
    }

    @Override
    public void onUpgradeInfo(ApkUpgradeInfo info, boolean isDesc) {
        // Passes the upgrade information on to the update SDK, which shows its own dialog.
        UpdateSdkAPI.showUpdateDialog(this, info, isDesc);
    }

    @Override
    public void start() {
    }

    /**
     * The avatar is reloaded on any change of login state, but the notify switch is rebuilt only
     * after a login.
     */
    @Override
    protected void onLoginStatusChanged(boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        if (avatarView != null) {
            ImageLoader.loadCircleImage(this,
                    AccountManager.getInstance().getStateSnapshot().getAvatar(), R.drawable.default_head,
                    avatarView);
        }
        if (isLoggedIn) {
            initNotifySwitch();
        }
    }

    @Override
    public int getLayoutId() {
        // The locked state picks the simple layout, matching the early returns in the init helpers
        // that skip views missing from it.
        if (FunctionLockUtil.isLocked()) {
            return R.layout.activity_setting_simple;
        }
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // The avatar, cache, child-mode, notify, back-tip and overlay helpers return at once when
        // locked; the title, version and entry rows are always wired.
        initStatusBar();
        initTitle();
        initAvatar();
        initCacheViews();
        initChildModelTip();
        initNotifySwitch();
        initBackTip();
        refreshOverlayTip();
        initVersion();
        initEntries();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 202 from the profile editor, opened with request code 102, closes settings as
        // well.
        if (requestCode == 102 && resultCode == 202) {
            finish();
            return;
        }
        // After the ask-every-time trip, a missing permission clears the no-ask flag, while a
        // granted one shows yes.
        if (requestCode == 1) {
            if (!Settings.canDrawOverlays(SettingActivity.this)) {
                if (!Settings.canDrawOverlays(SettingActivity.this)) {
                    AppPrefs.setOverlayPermissionNoAsk(false);
                    overlayTip.setText(getResources().getString(R.string.ask_every_time));
                }
            } else {
                overlayTip.setText(getResources().getString(R.string.yes));
            }
        } else if (requestCode == 0) {
            AppPrefs.setOverlayPermissionNoAsk(true);
            if (!Settings.canDrawOverlays(SettingActivity.this)) {
                if (!Settings.canDrawOverlays(SettingActivity.this)) {
                    overlayTip.setText(getResources().getString(R.string.no));
                }
            } else {
                overlayTip.setText(getResources().getString(R.string.yes));
            }
        }
    }

    /**
     * Every clickable row registered through createClickListener is dispatched here by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_version:
                UpdateChecker.checkUpdate(getApplicationContext(), true, false);
                break;
            case R.id.ll_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                IntentUtils.safeStartActivity(this, intent);
                break;
            case R.id.ll_user_info:
                inflateContentLayout();
                break;
            case R.id.ll_child_model:
                checkFuncTip();
                break;
            case R.id.ll_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.ll_paly_background:
                showBackgroundDialog();
                break;
            case R.id.ll_over_lay:
                showOverlayDialog();
                break;
            case R.id.ll_all_function:
                // Opens the basic/all-function chooser screen.
                intent = new Intent(this, AppServiceSettingActivity.class);
                IntentUtils.safeStartActivity(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String path, Object resp) {
        // Replies for other paths are ignored.
        if ("path_get_cache_size".equals(path)) {
            final String size = CastUtils.cast(resp, String.class);
            long longSize = 0;
            try {
                // Text that fails to parse, including null, leaves the size at 0. For example,
                // "35" gives 35 and shows "35M", while "abc" gives 0 and disables the row.
                longSize = Long.parseLong(size);
            } catch (NumberFormatException e) {
                // size stays 0
            }
            setCacheSize(longSize);
        }
    }

    @Override
    public void onUpgradeDismissed() {
    }
}
