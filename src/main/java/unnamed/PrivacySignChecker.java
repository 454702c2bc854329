/*
 * Runnable that fetches agreement sign results for one user from PrivacyService and decides
 * whether the user must sign again, reporting through Callback and opening privacy screens on the
 * main thread. run calls requestSignInfo, which retries failures up to three times and falls back
 * to checkLocalSign, using the local agreement sign table, when the response is not code 200, has
 * no data or holds no agreement entries. A usable response goes through checkGrownup, then
 * checkKidsMode, then handleSignInfos, and each step can end the flow by opening a screen. Only
 * agreement types 236 and 10081 are considered, and their latest versions are saved to AppPrefs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.PrivacyChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.ChildrenGrownupActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyAgreementManager;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.SignInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.SignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter.PrivacyService;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

public class PrivacySignChecker implements Runnable {
    private static final String TAG = PrivacySignChecker.class.getSimpleName();
    private final String userId;
    private final boolean ignoreGrownup;
    private final PrivacySignChecker.Callback callback;
    /**
     * Count of retries so far; only the error consumer increments it and nothing resets it, so the
     * limit of three covers the object's whole lifetime.
     */
    private int retryCount;
    private final PrivacyService privacyService;

    public PrivacySignChecker(String userId, boolean ignoreGrownup, PrivacySignChecker.Callback callback) {
        this.userId = userId;
        this.ignoreGrownup = ignoreGrownup;
        this.callback = callback;
        this.privacyService = new PrivacyService(new EmptyView());
    }

    // Bit flag for an agreement type that still has to be signed.
    private int agreementFlag(int agrType) {
        // Type 236 gives 2 and 10081 gives 4, the same bits localUnsignedFlags uses; any other
        // type gives 1, so both known types together give 6.
        if (agrType == 236) {
            return 2;
        } else {
            return agrType == 10081 ? 4 : 1;
        }
    }

    private void notifySignRequired() {
        PrivacySignChecker.Callback listener = this.callback;
        if (listener != null) {
            listener.onSignRequired(this.userId);
        }
    }

    /**
     * Types other than 236 and 10081 leave AppPrefs untouched.
     */
    private void saveLatestVersion(SignInfo info) {
        if (info.getAgrType() == 236) {
            AppPrefs.setUserAgreementVersion(info.getLatestVersion());
        } else if (info.getAgrType() == 10081) {
            AppPrefs.setPrivacyStatementVersion(info.getLatestVersion());
        }
    }

    private void handleSignInfos(List<SignInfo> signInfos) {
        // Versions are saved for every entry before any check, so they are stored even when the
        // loop below returns early.
        for (SignInfo info : signInfos) {
            this.saveLatestVersion(info);
        }

        int flags = 0;
        boolean needSign = false;
        for (SignInfo info : signInfos) {
            // An entry that needs signing and is not agreed ends the method with the full privacy
            // screen and onSignRequired when needAgreementSign is false; when it is true the loop
            // moves on.
            if (info.isNeedSign() && !info.isAgree()) {
                needSign = PrivacyAgreementManager.needAgreementSign();
                if (!needSign) {
                    this.showPrivacyActivity();
                    this.notifySignRequired();
                    return;
                }
                continue;
            }

            // An agreed entry still marked as needing a signature adds its bit to flags when
            // needAgreementSign is false; both types this way give 2 | 4 = 6.
            if (info.isNeedSign()) {
                needSign = PrivacyAgreementManager.needAgreementSign();
                if (!needSign) {
                    flags |= this.agreementFlag(info.getAgrType());
                }
            }
        }

        // Any set bit opens the change screen with those bits instead of reporting completion.
        if (flags != 0) {
            this.notifySignRequired();
            this.showPrivacyChange(flags);
            return;
        }

        // Completion is reported first, then both types are signed as agreed, passing the last
        // needAgreementSign value read in the loop, or false if no entry needed signing.
        this.notifySignCompleted();
        int[] types = new int[]{236, 10081};
        boolean[] agreed = new boolean[]{true, true};
        PrivacyAgreementManager.signAgreements(types, agreed, needSign);
    }

    /**
     * Returns true only when it opened the privacy screen, which tells the caller to skip
     * handleSignInfos.
     */
    private boolean checkKidsMode(SignResultEntity entity) {
        if (AccountLoginGuard.isRestricted()) {
            return false;
        }

        if (entity.getGrowUpSignIndication() == 1) {
            return false;
        }

        List<SignInfo> signInfos = entity.getSignInfo();
        if (ArrayUtils.isEmpty(signInfos)) {
            return false;
        }

        int kidsMode = Integer.parseInt("-1");
        boolean hasKidsMode = false;
        // The last entry whose kids mode is not -1 wins; modes -1, 0, 2 in that order give 2.
        for (SignInfo info : signInfos) {
            if (info.getKidsMode() != Integer.parseInt("-1")) {
                kidsMode = info.getKidsMode();
                hasKidsMode = true;
            }
        }

        // Sign state comes from the kids mode value when one was found, else "2" for a nonzero
        // grow-up indication, else "0".
        if (hasKidsMode) {
            PrivacyAgreementManager manager = PrivacyAgreementManager.getInstance();
            String state = String.valueOf(kidsMode);
            manager.setSignState(state);
        } else if (entity.getGrowUpSignIndication() != 0) {
            PrivacyAgreementManager.getInstance().setSignState("2");
        } else {
            PrivacyAgreementManager.getInstance().setSignState("0");
        }

        boolean needPrivacyPage;
        // The privacy page is needed when the found kids mode is 2, or when none was found and the
        // grow-up indication is nonzero, in both cases only for an account that is not restricted.
        if (hasKidsMode && kidsMode == Integer.parseInt("2") && !AccountLoginGuard.isRestricted()
                || !hasKidsMode && entity.getGrowUpSignIndication() != 0 && !AccountLoginGuard.isRestricted()) {
            needPrivacyPage = true;
        } else {
            needPrivacyPage = false;
        }

        // As in handleSignInfos, the screen opens only when needAgreementSign is false.
        if (needPrivacyPage && !PrivacyAgreementManager.needAgreementSign()) {
            this.showPrivacyActivity();
            this.notifySignRequired();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads this user's stored rows for both types; a missing or unagreed row for 236 sets bit 2
     * and for 10081 sets bit 4, so nothing stored gives 6 and both agreed gives 0.
     */
    private int localUnsignedFlags() {
        AgreementSignResultEntity userAgreement =
                DatabaseHelper.getInstance().agreementSignDao().querySignResult(this.userId, 236);
        AgreementSignResultEntity privacyStatement =
                DatabaseHelper.getInstance().agreementSignDao().querySignResult(this.userId, 10081);
        int flags;
        if (userAgreement != null && userAgreement.isAgree()) {
            flags = 0;
        } else {
            flags = 2;
        }

        if (privacyStatement == null || !privacyStatement.isAgree()) {
            flags |= 4;
        }

        return flags;
    }

    private void showPrivacyChange(final int flags) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                Context context = AppContext.getContext();
                Intent intent = new Intent(context, PrivacyChangeActivity.class);
                // The extra named type_str carries the int bit flags, not a string.
                intent.putExtra("type_str", flags);
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
            }
        });
    }

    private void notifySignCompleted() {
        PrivacySignChecker.Callback listener = this.callback;
        if (listener != null) {
            listener.onSignCompleted(this.userId);
        }
    }

    private void showPrivacyActivity() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                Intent intent = new Intent(AppContext.getContext(), PrivacyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(AppContext.getContext(), intent);
            }
        });
    }

    private void checkLocalSign() {
        // When needAgreementSign is true both types are signed with the login state and completion
        // follows; otherwise the local table decides.
        if (PrivacyAgreementManager.needAgreementSign()) {
            int[] types = new int[]{236, 10081};
            boolean[] agreed = new boolean[]{true, true};
            PrivacyAgreementManager.signAgreements(types, agreed, AccountLoginGuard.isLoggedIn());
        } else {
            int flags = this.localUnsignedFlags();
            // Either missing bit opens the privacy screen and returns before completion is
            // reported.
            if ((flags & 2) == 2 || (flags & 4) == 4) {
                this.showPrivacyActivity();
                this.notifySignRequired();
                return;
            }

            int[] types = new int[]{236, 10081};
            boolean[] agreed = new boolean[]{true, true};
            PrivacyAgreementManager.signAgreements(types, agreed, false);
        }

        this.notifySignCompleted();
    }

    @SuppressLint("CheckResult")
    private void requestSignInfo() {
        this.privacyService.getSignResult().subscribe(new Consumer<HttpResponse<SignResultEntity>>() {
            public void accept(HttpResponse<SignResultEntity> response) throws Exception {
                // Only a non-null response with result code 200 is used; anything else falls back
                // to the local check.
                if (response != null && response.getResultCode() == 200) {
                    SignResultEntity data = response.getData();
                    if (data == null) {
                        PrivacySignChecker.this.checkLocalSign();
                    } else if (PrivacySignChecker.this.ignoreGrownup || !PrivacySignChecker.this.checkGrownup(data)) {
                        List signInfos = data.getSignInfo();
                        if (ArrayUtils.isEmpty(signInfos)) {
                            PrivacySignChecker.this.checkLocalSign();
                        } else {
                            List agreements = new ArrayList(2);
                            Iterator iterator = signInfos.iterator();

                            // The nested loops collect the entries of types 10081 and 236 in their
                            // original order; when the iterator is exhausted, no such entry means
                            // the local check, otherwise checkKidsMode runs and handleSignInfos
                            // follows only if it opened nothing.
                            while(true) {
                                while(true) {
                                    if (!iterator.hasNext()) {
                                        if (ArrayUtils.isEmpty(agreements)) {
                                            PrivacySignChecker.this.checkLocalSign();
                                        } else if (!PrivacySignChecker.this.checkKidsMode(data)) {
                                            PrivacySignChecker.this.handleSignInfos(agreements);
                                        }

                                        return;
                                    }

                                    SignInfo info = (SignInfo)iterator.next();
                                    if (info.getAgrType() == 10081) {
                                        agreements.add(info);
                                    } else if (info.getAgrType() == 236) {
                                        agreements.add(info);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    PrivacySignChecker.this.checkLocalSign();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                // Each retry makes a fresh subscription through requestSignInfo; after the third
                // retry fails the local check runs and the error is logged.
                if (PrivacySignChecker.this.retryCount < 3) {
                    ++PrivacySignChecker.this.retryCount;
                    PrivacySignChecker.this.requestSignInfo();
                } else {
                    PrivacySignChecker.this.checkLocalSign();
                    LogManager.error(PrivacySignChecker.TAG, "getSignInfos:", throwable);
                }
            }
        });
    }

    @Override
    public void run() {
        // With an empty user id nothing is requested and the callback is never called.
        if (StringUtils.isEmpty(this.userId)) {
            return;
        }

        this.requestSignInfo();
    }

    private boolean checkGrownup(SignResultEntity entity) {
        // Acts only for grow-up indication 1, an unrestricted account and an available context; it
        // saves every entry's version, opens ChildrenGrownupActivity and returns true.
        if (entity.getGrowUpSignIndication() == 1) {
            if (AccountLoginGuard.isRestricted()) {
                return false;
            } else {
                Context context = AppContext.getContext();
                if (context == null) {
                    return false;
                } else {
                    if (!ArrayUtils.isEmpty(entity.getSignInfo())) {
                        Iterator iterator = entity.getSignInfo().iterator();

                        while(iterator.hasNext()) {
                            SignInfo info = (SignInfo)iterator.next();
                            this.saveLatestVersion(info);
                        }
                    }

                    com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, ChildrenGrownupActivity.createIntent(context));
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Outcome listener for the checked user id; onSignRequired comes with opening a privacy
     * screen, onSignCompleted with marking both agreements as signed.
     */
    public interface Callback {
        void onSignCompleted(String userId);

        void onSignRequired(String userId);
    }
}
