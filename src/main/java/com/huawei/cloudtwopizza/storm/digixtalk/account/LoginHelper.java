/*
 * Reacts to AccountManager login states and login errors once init has registered its listeners.
 * States arrive through the login LiveData. App-level checking applies the account's skin and
 * starts a privacy sign check, whose completion reports back via handleAppLevelResult. Logged-in
 * starts background sync and enables tracking; not-logged-in clears flags and queues a logout
 * task. loginSuccess, set only by the error listener for one code, decides whether the overseas
 * hint shows, and OverseasAccountHintActivity reads it too. pendingHint records a logout handled
 * while the app was in background, so the next resume checks agreement signing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.PrivacyChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.VisitorActivity;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.AppConfig;
import unnamed.AppLifecycleTracker;
import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.AuthException;
import unnamed.Configurable;
import unnamed.DatabaseHelper;
import unnamed.EventDispatcher;
import unnamed.EventTracker;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.LoginLevel;
import unnamed.LoginState;
import unnamed.LogoutTask;
import unnamed.PlayRecordUploader;
import unnamed.PrivacySignChecker;
import unnamed.SkinManager;
import unnamed.SkinTheme;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UnreadMessageSyncTask;

/**
 * 登录助手类，统一处理用户登录业务
 *
 */
public class LoginHelper {
    /**
     * Guards init so that the listeners register only once.
     */
    private boolean initialized = false;
    /**
     * observeForever delivers the current value at once if one is set; this flag drops that first
     * delivery, so only later changes are handled.
     */
    private boolean firstCallbackPending = true;
    private boolean pendingHint;    // 退出登录时记录，回到前台后检查协议签署状态
    /**
     * Set only when the error listener reports code 310000000; cleared by every later checking or
     * logged-in state and by resetHintFlag.
     */
    private boolean loginSuccess;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return LoginHelperHolder.instance;
    }

    private void performLogout() {
        // Does nothing unless AppConfig reports hidden; callers still go on with their own steps
        // afterwards.
        if (!AppConfig.getInstance().isHidden()) {
            return;
        }

        // Under a function lock the background check is skipped, so pendingHint keeps its earlier
        // value.
        if (!FunctionLockUtil.isLocked()) {
            saveCurrentActivity();
        }

        // Tracking is switched to the logged-out state and then gated again on restricted mode,
        // which for a logged-out user depends on stored preferences.
        AppConfig.getInstance().clearFlags();
        EventTracker.updateTrackingState(false);
        EventTracker.setTrackingEnabled(AccountLoginGuard.isRestricted());
        LogManager.info("LoginHelper", "login Out");
    }

    private void onLoginSuccess() {
        // Under a lock, a successful login is handled as a local logout, without calling
        // AccountManager.logout.
        if (FunctionLockUtil.isLocked()) {
            performLogout();
            return;
        }

        // Drops any pending agreement check, since a logged-in user no longer needs it.
        pendingHint = false;

        ThreadPoolUtil.submitBackground(new UnreadMessageSyncTask());
        ThreadPoolUtil.submitBackground(new PlayRecordUploader());
        ThreadPoolUtil.submitBackground(() -> DatabaseHelper.getInstance().getPlayRecordDao().update("default"));

        EventTracker.updateTrackingState(true);
        EventTracker.setTrackingEnabled(AccountLoginGuard.isRestricted());
        LogManager.info("LoginHelper", "Login success");
    }

    private void saveCurrentActivity() {
        Activity activity = AppLifecycleTracker.getInstance().getTopActivity();
        // With no top activity, or splash on top, nothing is recorded.
        if (activity == null || activity instanceof SplashActivity) {
            return;
        }

        // True only when logout happened while the app was in background; onActivityResumed then
        // checks agreements.
        pendingHint = AppLifecycleTracker.getInstance().isBackground();
    }

    private void handleLoginResult(AuthException exception) {
        // Code 310000000 sets loginSuccess and tries the overseas hint on the top activity. Code
        // 310000001 opens the expired-login screen, and all other codes, 300000001 included, only
        // show a toast.
        if (exception.getCode() == 310000000) {
            loginSuccess = true;
            showOverseasHint(AppLifecycleTracker.getInstance().getTopActivity());
        } else {
            loginSuccess = false;
            final int msgId;
            final int code = exception.getCode();

            if (code == 300000001) {
                msgId = R.string.auth_failed;
            } else if (code == 310000001) {
                // 跳转到登录失效提示页
                Activity context = AppLifecycleTracker.getInstance().getTopActivity();
                // The expired-login screen is skipped while splash is on top.
                if (context != null && !(context instanceof SplashActivity)) {
                    IntentUtils.safeStartActivity(context, AccountDeregisterActivity.createIntent(context, false));
                }
                // Returns before the toast, so this code shows no toast even when the screen is
                // not opened.
                return;
            } else {
                msgId = R.string.server_sign_login_fail;
            }

            ToastUtils.showLongToast(msgId);
        }
    }

    public void logout() {
        performLogout();
        // Local cleanup runs before AccountManager logs out; this passes false, where
        // AccountLoginGuard and AccountDeregisterActivity pass true.
        AccountManager.getInstance().logout(false);
    }

    public void showOverseasHint(Activity activity) {
        if (activity == null) {
            return;
        }

        // 启动页和提示页本身不弹出提示
        if (activity instanceof SplashActivity || activity instanceof OverseasAccountHintActivity) {
            return;
        }

        // Nothing shows unless the last login result set loginSuccess.
        if (!loginSuccess) {
            return;
        }

        // 游客页面执行返回，其他页面弹出海外账号提示
        if (activity instanceof VisitorActivity) {
            activity.onBackPressed();
        } else {
            OverseasAccountHintActivity.start(activity);
        }
    }

    /**
     * 重置海外账号提示标记
     */
    void resetHintFlag() {
        // Called when a silent login from the hint screen fails, so later resumes and
        // configuration changes close that screen.
        if (loginSuccess) {
            loginSuccess = false;
        }
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }

        // While an overseas result is pending, the agreement check is skipped and the pending flag
        // is dropped.
        if (loginSuccess) {
            pendingHint = false;
            return;
        }

        // 调试状态下不检查协议签署状态
        if (AppConfig.getInstance().isDebugMode()) {
            pendingHint = false;
            return;
        }

        // pendingHint is not cleared by the check, so each resume repeats it until a login or
        // debug mode clears the flag.
        if (!pendingHint) {
            return;
        }

        checkRequiredData();
    }

    private void showPrivacyChange(int type) {
        // Posted to the main looper so the start runs on the main thread; NEW_TASK is needed
        // because the application context starts it.
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, PrivacyChangeActivity.class);
            // Carries the bit mask built in checkRequiredData.
            intent.putExtra("type_str", type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            IntentUtils.safeStartActivity(context, intent);
        });
    }

    /**
     * 校验用户协议签署状态
     *
     * @param loginState 用户登录返回信息
     */
    private void verifyUser(LoginState loginState) {
        // Only a completed signing is acted on; a signing still required is ignored.
        PrivacySignChecker checker = new PrivacySignChecker(loginState.getUserId(), false,
                new PrivacySignChecker.Callback() {
                    @Override
                    public void onSignRequired(String userId) {
                    }

                    @Override
                    public void onSignCompleted(String userId) {
                        // Completion reports the app-level result through updateAgreement.
                        updateAgreement(userId);
                    }
                });

        ThreadPoolUtil.submitEmergency(checker);
    }

    private void checkRequiredData() {
        // 检查协议当前版本是否已签署，若未签署，则进入签署页面
        int type = 0x00000001;
        String userId = "default";
        // Bit 1 is always set; bit 2 is added when the user agreement at the stored version has no
        // row, and bit 4 when the privacy statement has none. With only the privacy statement
        // unsigned, for example, type is 1|4 = 5.
        if (DatabaseHelper.getInstance().getAgreementDao().query(userId, 236,
                AppPrefs.getUserAgreementVersion()) == null) {
            type |= 0x00000002;
        }

        if (DatabaseHelper.getInstance().getAgreementDao().query(userId, 10081,
                AppPrefs.getPrivacyStatementVersion()) == null) {
            type |= 0x00000004;
        }

        // type stays 1 when both are signed, so the change screen opens only when a bit beyond bit
        // 1 was added.
        if (type > 1) {
            showPrivacyChange(type);
        }
    }

    private void updateAgreement(String userId) {
        // Allowed only while the snapshot is in app-level checking and the given user id is
        // non-empty and matches the current one; a notice for another user, or one that arrives
        // after the state moved on, reports false.
        boolean allowed = (AccountManager.getInstance().getStateSnapshot().getLoginState()
                == LoginLevel.APP_LEVEL_CHECKING
                && StringUtils.isNotEmpty(userId)
                && StringUtils.equalsSafe(userId, AccountManager.getInstance().getStateSnapshot().getUserId()));

        AccountManager.getInstance().handleAppLevelResult(allowed);
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }

        // Set before the listeners register, and synchronized, so concurrent or repeated calls
        // return early.
        initialized = true;

        // 注册登录监听器
        registerListeners();

        LoginHelper helper = this;
        // Login errors from AccountManager are routed to handleLoginResult.
        AccountManager.getInstance().setLoginListener(loginException -> helper.handleLoginResult(loginException));
    }

    private void registerListeners() {
        AccountManager.getInstance().getLoginLiveData().observeForever(state -> {
            if (firstCallbackPending) {
                firstCallbackPending = false;
                return;
            }

            // 功能受限状态下不处理登录状态变更
            if (FunctionLockUtil.isLocked()) {
                // Under a lock every state change is dropped, not-logged-in included.
                return;
            }

            if (state.getLoginState() == LoginLevel.APP_LEVEL_CHECKING) {
                // The theme is stored and the skin applied before the sign check starts.
                AppPrefs.setSkinThemeType(state.getThemeType());
                SkinManager.getInstance().loadSkinOrReset(SkinTheme.fromId(state.getThemeType()).getSkinName());
                verifyUser(state);
                // Cleared for checking and logged-in alike, so an earlier overseas result does not
                // survive a new login pass.
                loginSuccess = false;
            } else if (state.getLoginState() == LoginLevel.LOGGED_IN) {
                loginSuccess = false;
                onLoginSuccess();
            } else if (state.getLoginState() == LoginLevel.NOT_LOGIN) {
                // Local cleanup runs first, then a logout task is queued.
                performLogout();
                LogoutTask task = new LogoutTask();
                ThreadPoolUtil.submitEmergency(task);
            }
        });

        // 用户签署状态变更消息通知
        Configurable signConfig = EventDispatcher.getInstance().createSession(extras -> {
            if (extras.matchesName("use_agree_privacy_and_agreements")) {
                String userId = extras.getExtra("userId");
                updateAgreement(userId);
            }
        });

        // The listener also checks this name on each delivery before it updates the agreement.
        signConfig.withName("use_agree_privacy_and_agreements");
        signConfig.reset();
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    private static final class LoginHelperHolder {
        private static final LoginHelper instance = new LoginHelper();
    }
}
