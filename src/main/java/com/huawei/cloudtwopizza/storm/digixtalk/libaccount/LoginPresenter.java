/*
 * Runs login and access-token upkeep against AccountApi. AuthRequests are built from an auth code
 * or the stored open id, sent through fetchLoginData on the io scheduler, and their result codes
 * are mapped to AuthException. Outcomes are reported to the AccountManager singleton on the main
 * thread. saveUserInfo is the only method that writes the accountStore tokens, the saved open id,
 * lastRefreshMillis and the access token handed to HmsAccountHelper, and it also starts
 * AtRefreshService. getAccessToken and isTokenExpired read that state synchronously, while the
 * check methods query login status asynchronously and report back through a BooleanCallback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import unnamed.AccountApi;
import unnamed.AccountInfo;
import unnamed.AccountStore;
import unnamed.AndroidIdUtils;
import unnamed.AppContext;
import unnamed.AuthException;
import unnamed.AuthRequest;
import unnamed.BooleanCallback;
import unnamed.HmsAccountHelper;
import unnamed.HttpPresenter2;
import unnamed.LogManager;
import unnamed.OpenIdStore;
import unnamed.StringUtils;
import unnamed.TimeSyncUtils;
import unnamed.UserInfo;

class LoginPresenter {

    /**
     * Token and user data for the current account. getAccountStore also exposes it as the live
     * AccountInfo object.
     */
    private final AccountStore accountStore = new AccountStore();

    /**
     * Written from io threads in saveUserInfo and read by isTokenExpired, so it is volatile. It
     * stays 0 until the first save, which makes isTokenExpired report expired.
     */
    private volatile long lastRefreshMillis = 0;

    void loginWithAuthCode(String authCode) {
        // An empty code fails at once with AuthException 300000001, and no request is sent.
        if (StringUtils.isEmpty(authCode)) {
            LogManager.verbose("InnerPresenter", "Auth code is empty");
            AccountManager.getInstance().onLoginFailure(new AuthException(300000001));
            return;
        }
        AuthRequest request = AuthRequest.buildAuthCodeReq(authCode, OpenIdStore.getInstance().getAuthParam());
        requestLogin(request);
    }


    void refreshToken(Consumer<AccountInfo> nt) {
        // Without a saved open id the refresh is skipped silently, and nt is never called.
        String openID = OpenIdStore.getInstance().getOpenId(TimeSyncUtils.getInstance().getSyncedTime());
        if (StringUtils.isEmpty(openID)) {
            return;
        }
        AuthRequest request = AuthRequest.buildUcsUserInfoReq(openID);

        // The request runs on io and results arrive on the main thread. On success AccountManager
        // is updated before nt is called. Errors go to handleError, which ignores anything other
        // than AuthException.
        Flowable<AccountInfo> loginPS = Flowable.just(request).flatMap(this::fetchLoginData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        boolean isDisposed = loginPS
                .subscribe(y -> {
                    AccountManager.getInstance().updateAccountInfo((UserInfo) y);
                    if (nt != null) nt.accept(y);
                }, this::handleError).isDisposed();
        LogManager.verbose("InnerPresenter", "refreshing~" + isDisposed);
    }

    private void requestLogin(AuthRequest request) {
        Flowable<AccountInfo> loginPS = Flowable.just(request).flatMap(this::fetchLoginData);
        // Unlike refreshToken, a non-AuthException failure here is still reported, as
        // AuthException 300000000.
        boolean isDisposed = loginPS.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(result -> AccountManager.getInstance().updateUserInfo(result),
                        error -> {
                            if (error instanceof AuthException) {
                                handleError(error);
                            } else {
                                AccountManager.getInstance().onLoginFailure(new AuthException(300000000));
                            }
                        }).isDisposed();
        LogManager.verbose("InnerPresenter", "login req disposable " + isDisposed);
    }

    private void handleError(Throwable error) {
        if (!(error instanceof AuthException)) {
            return;
        }
        AuthException exception = (AuthException) error;
        // 310000001, which fetchLoginData raises for results 40303 or 40304, forces a logout that
        // also clears the open id store. The failure is still reported afterwards.
        if (exception.getCode() == 310000001) {
            logout(true);
        }
        AccountManager.getInstance().onLoginFailure(exception);
    }

    private Flowable<AccountInfo> fetchLoginData(AuthRequest req) {
        return Flowable.just(req).flatMap(authRequest -> HttpPresenter2
                        .getInstance(AccountApi.class).login(authRequest, AndroidIdUtils.getDeviceId()))
                .flatMap(responseV2 -> {
                    // Result codes are mapped as follows: 40301 raises 310000000, and 40303 or
                    // 40304 raises 310000001. Any other non-200 code, missing data or an empty
                    // access token raises 300000002. saveUserInfo runs on the io thread before the
                    // info is emitted, and the info is emitted even if saveUserInfo declined to
                    // store it.
                    if (responseV2.getResultCode() == 40301) {
                        throw new AuthException(310000000);
                    }
                    if (responseV2.getResultCode() == 40303 || responseV2.getResultCode() == 40304) {
                        throw new AuthException(310000001);
                    }

                    AccountInfo info = responseV2.getData();
                    if (responseV2.getResultCode() != 200 || info == null
                            || StringUtils.isEmpty(info.getHmsAt())) {
                        throw new AuthException(300000002);
                    }

                    saveUserInfo(info);
                    return Flowable.just(info);
                });
    }

    /**
     * A blocking call for the calling thread. When there is no open id, when nothing is emitted,
     * or when the request throws, it returns a freshly constructed HttpResponse instead of null.
     */
    private HttpResponse<AccountInfo> fetchUserInfo() {
        HttpResponse<AccountInfo> response = new HttpResponse<>();

        String openID = OpenIdStore.getInstance().getOpenId(TimeSyncUtils.getInstance().getSyncedTime());
        if (StringUtils.isEmpty(openID)) {
            return response;
        }

        AuthRequest request = AuthRequest.buildUcsUserInfoReq(openID);

        try {
            HttpResponse<AccountInfo> response2 = HttpPresenter2.getInstance(AccountApi.class)
                    .login(request, AndroidIdUtils.getDeviceId()).blockingFirst();
            if (response2 != null) {
                response = response2;
            }
        } catch (RuntimeException exception) {
            // No response emitted or the request failed, keep the empty response
        }

        return response;
    }

    private void saveUserInfo(AccountInfo userInfo) {
        // A null argument is the logout path: tokens are cleared and nothing else changes.
        if (userInfo == null) {
            accountStore.clearToken();
            return;
        }

        // When a different account uid is already stored (compared ignoring case), the whole save
        // is skipped. No tokens, open id or timestamp are written.
        if (StringUtils.isNotEmpty(accountStore.getHmsUid())
                && !StringUtils.equalsIgnoreCaseSafe(accountStore.getHmsUid(), userInfo.getHmsUid())) {
            // Do not save different Hms account info
            LogManager.verbose("InnerPresenter", "Different user.");
            return;
        }

        accountStore.refreshTokenInfo(userInfo);

        // The non-empty value from accountStore.getUserInfo() is saved as the open id, so later
        // refreshes can build requests from it.
        String openId = accountStore.getUserInfo();
        if (StringUtils.isNotEmpty(openId)) {
            OpenIdStore.getInstance().saveOpenId(openId);
        }

        lastRefreshMillis = TimeSyncUtils.getInstance().getSyncedTime();

        // The access token is handed over even when empty, but the refresh timer starts only for a
        // non-empty token.
        HmsAccountHelper.setAccessToken(accountStore.getHmsAt());
        if (!StringUtils.isEmpty(accountStore.getHmsAt())) {
            AtRefreshService.startTimerService();
        }
    }

    /**
     * A non-forced logout keeps the saved open id, so refreshToken and checkHmsLiteLoginStatus can
     * still build requests. A forced logout clears it.
     */
    void logout(boolean isForce) {
        saveUserInfo(null);
        if (isForce) {
            OpenIdStore.getInstance().clear();
        }
    }

    void checkLoginStatus(boolean isRefreshToken) {
        checkHmsCoreLoginStatus(isLogged -> handleLoginStatus(isLogged, isRefreshToken));
    }

    /**
     * If not logged in, the account is logged out and listeners notified. On refresh,
     * loginInternal(true) is called. Otherwise the account is queried and the session updated only
     * for the stored uid.
     */
    private void handleLoginStatus(boolean isLogged, boolean isRefreshLogin) {
        if (!isLogged) {
            AccountManager.getInstance().logoutAndNotify();
        } else if (isRefreshLogin) {
            AccountManager.getInstance().loginInternal(true);
        } else {
            HmsAccountHelper.queryAccount(AppContext.getContext(), hmsLiteAccount -> {
                boolean isEqual = hmsLiteAccount != null && StringUtils
                        .equalsSafe(accountStore.getHmsUid(), hmsLiteAccount.getUid());
                if (isEqual) {
                    AccountManager.getInstance().updateAccount(hmsLiteAccount);
                }
            });
        }
    }

    /**
     * The status is read on io and delivered on the main thread. On error the listener is never
     * called; the error is only logged.
     */
    void checkHmsCoreLoginStatus(BooleanCallback listener) {
        // Wrapping in a Flowable moves the HMS Core query onto the io thread.
        boolean isDisposed = Flowable.just("").concatMap(openId ->
                Flowable.just(HmsAccountHelper.isHmsCoreLoggedIn(AppContext.getContext())))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(listener::onResult,
                        e -> LogManager.verbose("InnerPresenter", "Nothing to do")).isDisposed();
        LogManager.verbose("InnerPresenter", "Get Hms Core login status flow disposable.isDisposed: " + isDisposed);
    }

    void checkHmsLiteLoginStatus(BooleanCallback listener) {
        // Reads the open id on io and waits 500 ms before delivering on the main thread. A
        // non-empty id reports true and then starts a login with it, while an empty id reports
        // false.
        boolean isDisposed = Flowable.just("").concatMap(openId -> {
            String openID = OpenIdStore.getInstance().getOpenId(TimeSyncUtils.getInstance().getSyncedTime());
            return Flowable.just(openID);
        }).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(openId -> {
                    if (StringUtils.isNotEmpty(openId)) {
                        listener.onResult(true);
                        requestLogin(AuthRequest.buildUcsUserInfoReq(openId));
                    } else {
                        listener.onResult(false);
                    }
                }, e -> LogManager.verbose("InnerPresenter", "Nothing to do")).isDisposed();
        LogManager.verbose("InnerPresenter", "Check Hms lite sdk login status flow disposable.isDisposed: " + isDisposed);
    }

    void queryUserInfo(Consumer<Response<UserInfo>> nt) {
        // nt receives the raw retrofit Response on the main thread. On error nt is not called.
        boolean isDisposed = Flowable.just("").concatMap(openId ->
                HttpPresenter2.getInstance(AccountApi.class).getUserInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nt, e -> LogManager.verbose("InnerPresenter", "Something error.")).isDisposed();
        LogManager.verbose("InnerPresenter", "get user info " + isDisposed);
    }

    void signOutRemote() {
        // Fire and forget: the result is ignored, no Disposable is kept, and errors are only
        // logged.
        Flowable.just("").concatMap(openId ->
                HttpPresenter2.getInstance(AccountApi.class).signOut())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, e -> LogManager.verbose("InnerPresenter", "Sign out request error."));
    }

    /**
     * Returns the live store, not a copy, which compiles because AccountStore is an AccountInfo.
     */
    AccountInfo getAccountStore() {
        return accountStore;
    }

    /**
     * Synchronized, so concurrent callers refresh one at a time. If the stored token already
     * differs from oldAt, another caller has refreshed it. For example, oldAt "x" with a stored
     * "y" returns "y" with no network call.
     */
    synchronized String getAccessToken(String oldAt) {
        if (StringUtils.isNotEmpty(accountStore.getHmsAt())
                && !StringUtils.equalsIgnoreCaseNullSafe(oldAt, accountStore.getHmsAt())) {
            // AT has been refreshed.
            return accountStore.getHmsAt();
        }
        HttpResponse<AccountInfo> userInfoResp = this.fetchUserInfo();
        // Result codes 50101, 50102 and 50103 get exactly one retry.
        if (userInfoResp.getResultCode() == 50101 || userInfoResp.getResultCode() == 50102
                || userInfoResp.getResultCode() == 50103) {
            userInfoResp = this.fetchUserInfo();
        }
        // Returns the stored token after saving, so if saveUserInfo skipped a different uid, the
        // old token comes back.
        if (userInfoResp.getResultCode() == 200 && userInfoResp.getData() != null) {
            AccountInfo info = userInfoResp.getData();
            saveUserInfo(info);
            if (StringUtils.isNotEmpty(info.getHmsAt())) {
                AccountManager.getInstance().updateAccountInfo((UserInfo) info);
            }
            return accountStore.getHmsAt();
        } else if (userInfoResp.getResultCode() == 40301 || userInfoResp.getResultCode() == 40303
                || userInfoResp.getResultCode() == 40304) {
            // The forced logout happens here on the calling thread, while the failure is posted to
            // the main thread for AccountManager.
            logout(true);
            Observable<AuthException> flow = Observable.just(new AuthException(310000001));
            boolean isDisposed = flow.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AccountManager.getInstance()::onLoginFailure).isDisposed();
            LogManager.verbose("InnerPresenter", "at forbidden " + isDisposed);
            return "";
        }
        // Any other outcome, including an empty response from fetchUserInfo, yields "" without
        // logging out.
        return "";
    }

    boolean isTokenExpired() {
        if (StringUtils.isEmpty(accountStore.getHmsAt())) {
            return true;
        }
        long syncTime = TimeSyncUtils.getInstance().getSyncedTime();
        // expiresIn is treated as seconds, with a 60-second margin. For example, an expiresIn of
        // 3600 gives a window of 3,540,000 ms after the last save; at or beyond that, the token
        // counts as expired.
        if (syncTime - lastRefreshMillis < (accountStore.getExpiresIn() - 60L) * 1000L) {
            return false;
        } else {
            return true;
        }
    }
}
