/*
 * Keeps the app's single login session and publishes it to observers through LiveData. A login
 * starts in loginInternal, which moves the state to WAIT_CHANNEL_AUTH and either authorizes
 * directly or opens an auth page. HmsAuthCallback then calls beginLogin, which moves to LOGGING_IN
 * and passes the auth code to LoginPresenter, or cancelWaitAuth, which returns to NOT_LOGIN. Token
 * and profile work is delegated to LoginPresenter. HmsBroadcastManager is registered after an HMS
 * Core login and unregistered on logout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.AccountInfo;
import unnamed.AppContext;
import unnamed.AuthException;
import unnamed.BooleanCallback;
import unnamed.HmsAccountHelper;
import unnamed.HmsCoreChecker;
import unnamed.HuaweiUser;
import unnamed.LogManager;
import unnamed.LoginFailureListener;
import unnamed.LoginLevel;
import unnamed.LoginState;
import unnamed.RealNameCallback;
import unnamed.UserInfo;

/**
 * This class includes functions such as login, and logout.
 */
public final class AccountManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final AccountManager instance = new AccountManager();

    /**
     * The one mutable session; each notification hands the LiveData this same object, not a new
     * one.
     */
    private final AccountSession loginState = new AccountSession();

    private final MutableLiveData<LoginState> stateLiveData = new MutableLiveData<>();

    private final LoginPresenter userInfoCache = new LoginPresenter();

    private LoginFailureListener loginListener;

    /**
     * Channel that completed the current login; null after logout, a cancelled wait or a failed
     * app-level check.
     */
    private HmsAccountHelper.LoginChannel loginType;

    /**
     * True while the current attempt was started without login pages. In that case beginLogin
     * skips the loading page and onLoginFailure forwards only two error codes.
     */
    private volatile boolean disposableLogin = false;

    /**
     * The search hint the home page last received; the other tabs show it in their search boxes.
     */
    private String searchHint;

    private AccountManager() {
    }

    /**
     * A disposable login authorizes directly with an HmsAuthCallback; otherwise LoginNavigator
     * opens the auth page.
     */
    private void startLogin(Context context, boolean disposable) {
        if (disposable) {
            HmsAccountHelper.authorize(context, false, new HmsAuthCallback());
        } else {
            LoginNavigator.openHmsAuth(context);
        }
    }

    /**
     * Publishes only when setLoginState reports a change, so setting the same level again notifies
     * no observer.
     */
    private void updateState(LoginLevel newState) {
        boolean changed = loginState.setLoginState(newState);
        if (changed) {
            notifyStateChanged();
        }
    }

    /**
     * Gets instance of the current class.
     *
     * @return AccountManager instance
     */
    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * LiveData.setValue may only be called on the main thread; from any other thread postValue
     * hands the update to the main thread later.
     */
    private void notifyStateChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            stateLiveData.setValue(loginState);
        } else {
            stateLiveData.postValue(loginState);
        }
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * get value by key.
     *
     * @param key key
     * @return value
     */
    public String getCachedValue(String key) {
        return userInfoCache.getAccessToken(key);
    }

    /**
     * Calls refreshToken with no callback; AtRefreshService calls this when its countdown
     * finishes.
     */
    void clearUserInfo()
    {
        userInfoCache.refreshToken(null);
    }

    /**
     * Ignores null info, calls made while logged out, and updates that the session reports as
     * unchanged.
     */
    void updateAccountInfo(UserInfo info) {
        if (info == null || !isLoggedIn() || !loginState.updateUserInfo(info)) {
            return;
        }
        notifyStateChanged();
    }


    /**
     * Opens the HMS account flow for the logged-in user.
     *
     * @param activity activity
     */
    public void login(Activity activity) {
        // With an HMS Core login and HMS Core present, the account center opens directly.
        // Otherwise the account page opens through loginWithCallback, and a true result logs out
        // and notifies the server.
        if (activity == null || !isLoggedIn()) {
            return;
        }

        if (loginType == HmsAccountHelper.LoginChannel.HMS_CORE && HmsCoreChecker.isAvailable()) {
            HmsAccountHelper.openAccountCenter(activity);
        } else {
            loginWithCallback(activity, (result) -> {
                if (result) {
                    logoutAndNotify();
                }
            });
        }
    }

    /**
     * Does nothing while logged out. An expired token is refreshed first and the page is opened
     * from the refresh callback, so the page opens only after the refresh completes; the refresh
     * response itself is not checked.
     */
    void loginWithCallback(Activity activity, HmsAccountHelper.ResultCallback callback) {
        if (!isLoggedIn()) {
            return;
        }
        if (userInfoCache.isTokenExpired()) {
            userInfoCache.refreshToken((response) -> HmsAccountHelper.openAccountPage(activity, callback));
        } else {
            HmsAccountHelper.openAccountPage(activity, callback);
        }
    }

    /**
     * Verifies the account through HMS.
     *
     * @param activity activity
     * @param listener callback for the result
     */
    public void loginWithListener(Activity activity, BooleanCallback listener) {
        if (activity == null || listener == null) {
            LogManager.verbose("AccountManager", "Illegal params.");
            return;
        }

        HmsAccountHelper.verifyAccount(activity, new HmsAccountHelper.VerifyCallback() {
            @Override
            public void onResult(boolean isLoggedIn) {

                listener.onResult(isLoggedIn);
            }

            @Override
            public void onFailure() {
                // A failed verification reports false to the listener and then refreshes the token
                // with no callback.
                listener.onResult(false);
                userInfoCache.refreshToken(null);
            }
        });
    }

    void onLoginFailure(AuthException e) {
        // When the attempt is disposable, only the two listed codes reach the listener; otherwise
        // every failure does. The state always ends at NOT_LOGIN, even with no listener set.
        if (loginListener != null && (!disposableLogin || e.getCode() == 310000000
                || e.getCode() == 310000001))
        {
            loginListener.onLoginFailure(e);
        }
        updateState(LoginLevel.NOT_LOGIN);
    }

    /**
     * need to check real name.
     *
     * @param callback callback for isRealName
     */
    public void checkRealName(RealNameCallback callback) {
        if (callback == null) {
            LogManager.verbose("AccountManager", "Callback is null.");
            return;
        }
        // There are three outcomes: LOGOUT when not logged in, REAL_NAME from the cached session,
        // and otherwise a user-info query decides.
        if (!isLoggedIn()) {
            callback.onResult(RealNameCallback.RealNameStatus.LOGOUT);
        } else if (loginState.isRealName()) {
            callback.onResult(RealNameCallback.RealNameStatus.REAL_NAME);
        } else {
            userInfoCache.queryUserInfo((response) ->
            {
                // A 200 response with no body also enters this branch; userInfo is then null, so
                // the result is UNKNOWN and the phone bind wizard opens.
                if (response.code() == 200 || response.body() != null) {
                    UserInfo userInfo = response.body();
                    AccountManager.getInstance().updateAccountInfo(userInfo);
                    if (userInfo != null && userInfo.isRealName()) {
                        callback.onResult(RealNameCallback.RealNameStatus.REAL_NAME);
                    } else {
                        callback.onResult(RealNameCallback.RealNameStatus.UNKNOWN);// for phone bind wizard
                        LoginNavigator.openPhoneBindWizard();
                    }
                } else {
                    callback.onResult(RealNameCallback.RealNameStatus.UNKNOWN);
                }
            });
        }
    }

    /**
     * Called by HmsAuthCallback on success. Records the channel, moves to LOGGING_IN, shows the
     * loading page unless the attempt is disposable, and then hands the auth code to
     * LoginPresenter.
     */
    void beginLogin(HmsAccountHelper.LoginChannel type, String authCode)
    {
        loginType = type;
        updateState(LoginLevel.LOGGING_IN);

        if (!disposableLogin)
        {
            LoginNavigator.openLoginLoading();
        }

        userInfoCache.loginWithAuthCode(authCode);
    }

    /**
     * check child mode.
     *
     * @param callback callback for isChildMode
     */
    public void checkChildMode(BooleanCallback callback) {
        // The whole query sits inside the log message. With a null callback only the text is
        // logged. Otherwise isChildMode runs on an io thread and its result reaches the callback
        // on the main thread, and the logged text ends with whether that subscription was already
        // disposed.
        LogManager.verbose("AccountManager", callback == null ? "Illegal params." : "Query child mode. disposable"
                + Flowable.just("").flatMap((s) -> Flowable.just(HmsAccountHelper.isChildMode(AppContext.getContext())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult).isDisposed());
    }

    /**
     * set the listener about the login state.
     *
     * @param listener callback for onLoginFailure
     */
    public void setLoginListener(LoginFailureListener listener) {
        loginListener = listener;
    }

    void updateUserInfo(AccountInfo authInfo) {
        // Publishes when applyLogin reports a change. The receiver is registered only for an HMS
        // Core login; register ignores repeat calls, so applying info again does not register it
        // twice.
        if (loginState.applyLogin(authInfo)) {
            notifyStateChanged();
        }

        if (loginState.isLoggedIn() && loginType == HmsAccountHelper.LoginChannel.HMS_CORE) {
            HmsBroadcastManager.getInstance().register();
        }
    }

    /**
     * cancel waitting auth.
     *
     * @param intentionally whether the user cancelled the auth
     */
    public void cancelWaitAuth(boolean intentionally) {
        // Acts only while still waiting for channel auth, so a cancel that arrives after
        // beginLogin has moved the state to LOGGING_IN changes nothing. LibLoginActivityHmsAuth
        // relies on this when it cancels in onDestroy after a successful auth.
        if (loginState.getLoginState() == LoginLevel.WAIT_CHANNEL_AUTH) {
            loginType = null;
            userInfoCache.logout(true);

            // The listener hears of a failure only for a visible attempt that the user did not
            // cancel on purpose.
            if (!disposableLogin && !intentionally && loginListener != null) {
                loginListener.onLoginFailure(new AuthException(300000001));
            }
            updateState(LoginLevel.NOT_LOGIN);
        }
    }

    /**
     * if not logged in ,auto begin to login.
     */
    public synchronized void loginIfNeeded() {
        // When a session exists or is in progress, the current state is republished instead, so
        // callers still get an update.
        if (!isLoggedIn() && !isLoggingIn()) {
            if (HmsCoreChecker.isAvailable()) {
                userInfoCache.checkLoginStatus(true);
            } else {
                // Without HMS Core, a successful lite check marks the lite channel and LOGGING_IN;
                // a failed check logs out and notifies the server.
                userInfoCache.checkHmsLiteLoginStatus((isSuccess) ->
                {
                    if (isSuccess) {
                        loginType = HmsAccountHelper.LoginChannel.HMS_LITE_SDK;
                        updateState(LoginLevel.LOGGING_IN);
                    } else {
                        logoutAndNotify();
                    }
                });
            }
        } else {
            notifyStateChanged();
        }
    }

    /**
     * set silent login listener
     *
     * @param listener callback for isLoggedIn
     */
    public void setSilentListener(BooleanCallback listener) {
        // The listener is never called when HMS Core is missing or the listener is null.
        if (HmsCoreChecker.isAvailable() && listener != null) {
            userInfoCache.checkHmsCoreLoginStatus(listener);
        }
    }

    /**
     * Handles the result of the app-level login check.
     *
     * @param isSuccess whether is success
     */
    public void handleAppLevelResult(boolean isSuccess) {
        // Ignored unless the session is in APP_LEVEL_CHECKING. On failure, the channel and
        // presenter session are cleared before the state drops to NOT_LOGIN and the receiver is
        // unregistered. On success the state becomes LOGGED_IN.
        if (loginState.getLoginState() != LoginLevel.APP_LEVEL_CHECKING) {
            return;
        }
        if (!isSuccess) {
            loginType = null;
            userInfoCache.logout(true);
        }

        updateState(isSuccess ? LoginLevel.LOGGED_IN : LoginLevel.NOT_LOGIN);

        if (!isSuccess) {
            HmsBroadcastManager.getInstance().unregister();
        }
    }

    /**
     * Subscribe user login status.
     *
     * @return subscribe data
     */
    public LiveData<LoginState> getLoginLiveData() {
        // Seeds the LiveData on first use so a new observer receives the current session at once.
        // Because this uses setValue, the first call must be on the main thread.
        if (stateLiveData.getValue() == null) {
            stateLiveData.setValue(loginState);
        }
        return stateLiveData;
    }

    /**
     * Gets login state snapshot.
     *
     * @return snapshot of login state.
     */
    public LoginState getStateSnapshot() {
        return new AccountSession(loginState);
    }

    void reloadUserInfo() {
        // The broadcast receiver calls this; lite logins and logged-out sessions skip the status
        // check.
        if (loginType == HmsAccountHelper.LoginChannel.HMS_LITE_SDK) {
            return;
        }
        if (!isLoggedIn()) {
            return;
        }

        userInfoCache.checkLoginStatus(false);
    }

    /**
     * login.
     * If not login, it will go to loginpage to login
     *
     * @param disposable whether to log in without showing the login pages
     */
    public synchronized void loginInternal(boolean disposable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            LogManager.verbose("AccountManager", "Please login in the main thread.");
            return;
        }
        if (isLoggedIn()) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            LogManager.verbose("AccountManager", "Illegal params.");
            return;
        }

        // A second request during a running attempt can only make that attempt visible: the flags
        // are ANDed, so true && false gives false, never the reverse.
        if (isLoggingIn()) {
            disposableLogin = disposableLogin && disposable;
            return;
        }

        disposableLogin = disposable;

        // The state moves to WAIT_CHANNEL_AUTH before any auth starts; cancelWaitAuth acts only in
        // that state.
        updateState(LoginLevel.WAIT_CHANNEL_AUTH);

        if (HmsCoreChecker.isAvailable()) {
            startLogin(context, disposable);
        } else {
            // Without HMS Core, a working lite session skips channel auth and goes straight to
            // LOGGING_IN; otherwise the normal auth path starts.
            userInfoCache.checkHmsLiteLoginStatus((isSuccess) ->
            {
                if (isSuccess) {
                    loginType = HmsAccountHelper.LoginChannel.HMS_LITE_SDK;
                    updateState(LoginLevel.LOGGING_IN);
                    if (!disposable) {
                        LoginNavigator.openLoginLoading();
                    }
                } else {
                    startLogin(context, disposable);
                }
            });
        }
    }

    /**
     * logout.
     *
     * @param notifyServer true For login service
     */
    public void logout(boolean notifyServer)
    {
        // The helper sign-out runs only when the server is to be notified and HMS Core is missing.
        // The channel, presenter session, state and receiver are then reset in that order.
        if (notifyServer && !HmsCoreChecker.isAvailable())
        {
            HmsAccountHelper.signOut(AppContext.getContext(), null);
        }
        loginType = null;
        userInfoCache.logout(notifyServer);
        updateState(LoginLevel.NOT_LOGIN);
        HmsBroadcastManager.getInstance().unregister();
    }

    /**
     * judge if the user is logged in.
     *
     * @return true if user is logged in, false otherwise
     */
    public boolean isLoggedIn() {
        return loginState.isLoggedIn();
    }

    /**
     * judge whether the user is logging in.
     *
     * @return true if user is logging in, false otherwise
     */
    public boolean isLoggingIn() {
        return loginState.isLoggingIn();
    }

    void logoutAndNotify() {
        // Always notifies the server.
        logout(true);
    }

    void clearCache() {
        // Asks LoginPresenter to sign out remotely; LibLoginActivityPhoneBindWizard calls this
        // when it finishes with success.
        userInfoCache.signOutRemote();
    }

    public void refreshAccountInfo()
    {
        // Skipped while logged out or during the app-level check. The result is applied for a 200
        // status or a non-null body, and updateAccountInfo ignores a null body.
        if (!isLoggedIn() || loginState.getLoginState() == LoginLevel.APP_LEVEL_CHECKING)
        {
            LogManager.verbose("AccountManager", "Not logged in.");
            return;
        }
        userInfoCache.queryUserInfo((response) ->
        {
            if (response.code() == 200 || response.body() != null)
            {
                UserInfo userInfo = response.body();
                AccountManager.getInstance().updateAccountInfo(userInfo);
            }
        });
    }

    /**
     * Silently Login
     */
    public void loginSilently()
    {
        // A positive silent sign-in starts a visible login; loginInternal does nothing if this
        // callback runs off the main thread.
        HmsAccountHelper.silentSignIn(AppContext.getContext(), (isLoggedIn) ->
        {
            if (isLoggedIn)
            {
                getInstance().loginInternal(false);
            }
        });
    }

    void updateAccount(HuaweiUser account) {
        // Profile updates are dropped while logged out and published only when updateProfile
        // reports a change.
        if (!isLoggedIn()) {
            return;
        }

        if (loginState.updateProfile(account)) {
            notifyStateChanged();
        }
    }

    /**
     * fill hms startParams
     *
     * @param param hms paramter
     */
    public void putHmsParams(Map<String, String> param) {
        // Does nothing when LoginPresenter holds no AccountInfo. Each key is written only when its
        // value is non-empty, and it replaces any earlier entry under that key.
        AccountInfo authInfo = userInfoCache.getAccountStore();
        if (authInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(authInfo.getHmsUid())) {
            param.put("hmsUid", authInfo.getHmsUid());
        }

        if (!TextUtils.isEmpty(authInfo.getHmsAt())) {
            param.put("hmsAT", authInfo.getHmsAt());
        }
    }
}
