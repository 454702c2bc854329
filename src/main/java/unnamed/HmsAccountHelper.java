package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * The app's access to the HUAWEI ID sign-in (Account Kit): authorization codes, sign-in state,
 * sign-out and the HUAWEI ID account pages.
 */
public final class HmsAccountHelper {
    /**
     * Status code of a sign-in the user cancelled.
     */
    private static final int SIGN_IN_CANCELLED = 2012;

    /**
     * Status code of a silent sign-in the user has not authorized yet.
     */
    private static final int SIGN_IN_AUTH = 2002;

    private static volatile String accessToken;

    private HmsAccountHelper() {
    }

    /**
     * How the user got the authorization: through HMS Core, or through the sign-in pages the SDK
     * brings along when HMS Core is absent.
     */
    public enum LoginChannel {
        HMS_CORE,
        HMS_LITE_SDK
    }

    public interface AuthCallback {
        void onAuthResult(RequestStatus result);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public interface VerifyCallback {
        void onResult(boolean isLoggedIn);

        void onFailure();
    }

    public interface AccountCallback {
        void onResult(HuaweiUser account);
    }

    private static HuaweiIdAuthService getService(Context context) {
        HuaweiIdAuthParams params = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode().setUid().createParams();
        return HuaweiIdAuthManager.getService(context, params);
    }

    private static LoginChannel currentChannel() {
        return HmsCoreChecker.isAvailable() ? LoginChannel.HMS_CORE : LoginChannel.HMS_LITE_SDK;
    }

    /**
     * A cancelled sign-in gives -1, other API errors their status code, anything else -2.
     */
    private static RequestStatus failure(Exception e) {
        if (e instanceof ApiException) {
            int code = ((ApiException) e).getStatusCode();
            return RequestStatus.fromCode(code == SIGN_IN_CANCELLED ? -1 : code);
        }
        return RequestStatus.unknownStatus();
    }

    private static Intent accountCenterIntent() {
        Intent intent = new Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS");
        intent.setPackage("com.huawei.hwid");
        return intent;
    }

    /**
     * Opens the sign-in page; its result comes back to the activity's onActivityResult under
     * requestCode, for handleAuthResult.
     */
    public static void startAuth(Activity activity, int requestCode, AuthCallback callback) {
        if (!IntentUtils.safeStartActivityForResult(activity, getService(activity).getSignInIntent(), requestCode)) {
            callback.onAuthResult(RequestStatus.unknownStatus());
        }
    }

    /**
     * Reads the sign-in page's result. No result data counts as a user cancel (-1).
     */
    public static void handleAuthResult(Intent data, AuthCallback callback) {
        if (data == null) {
            callback.onAuthResult(RequestStatus.fromCode(-1));
            return;
        }
        HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                .addOnSuccessListener(id -> callback.onAuthResult(
                        RequestStatus.fromSource(currentChannel(), id.getAuthorizationCode())))
                .addOnFailureListener(e -> callback.onAuthResult(failure(e)));
    }

    /**
     * Gets an authorization code without showing a page, which works once the user has authorized
     * the app.
     *
     * @param showPage whether the caller may show pages; this path shows none
     */
    public static void authorize(Context context, boolean showPage, AuthCallback callback) {
        getService(context).silentSignIn()
                .addOnSuccessListener(id -> callback.onAuthResult(
                        RequestStatus.fromSource(currentChannel(), id.getAuthorizationCode())))
                .addOnFailureListener(e -> callback.onAuthResult(failure(e)));
    }

    public static void silentSignIn(Context context, ResultCallback callback) {
        getService(context).silentSignIn()
                .addOnSuccessListener(id -> callback.onResult(true))
                .addOnFailureListener(e -> callback.onResult(false));
    }

    /**
     * Signs the HUAWEI ID out of this app; the callback, if any, gets whether that succeeded.
     */
    public static void signOut(Context context, ResultCallback callback) {
        getService(context).signOut().addOnCompleteListener(task -> {
            if (callback != null) {
                callback.onResult(task.isSuccessful());
            }
        });
    }

    /**
     * True when the user is signed in to the app with a HUAWEI ID; false when the sign-in needs
     * authorization; a failure for any other error.
     */
    public static void verifyAccount(Activity activity, VerifyCallback callback) {
        getService(activity).silentSignIn()
                .addOnSuccessListener(id -> callback.onResult(true))
                .addOnFailureListener(e -> {
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == SIGN_IN_AUTH) {
                        callback.onResult(false);
                    } else {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Whether a HUAWEI ID is signed in to this app now, read from the last sign-in.
     */
    public static boolean isHmsCoreLoggedIn(Context context) {
        return context != null && HuaweiIdAuthManager.getAuthResult() != null;
    }

    /**
     * The account of the last sign-in, or null without one or without an access token.
     */
    public static void queryAccount(Context context, AccountCallback callback) {
        AuthHuaweiId id = HuaweiIdAuthManager.getAuthResult();
        callback.onResult(id == null || StringUtils.isEmpty(accessToken) ? null : new HuaweiUser(id));
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    /**
     * The system's child mode switch.
     */
    public static boolean isChildMode(Context context) {
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "childmode_status", 0) == 1;
    }

    public static void openAccountCenter(Activity activity) {
        IntentUtils.safeStartActivity(activity, accountCenterIntent());
    }

    /**
     * Opens the HUAWEI ID account page for a user still signed in, and answers false; answers true
     * (the app's login no longer holds) when the HUAWEI ID is signed out.
     */
    public static void openAccountPage(Activity activity, ResultCallback callback) {
        getService(activity).silentSignIn()
                .addOnSuccessListener(id -> {
                    IntentUtils.safeStartActivity(activity, accountCenterIntent());
                    callback.onResult(false);
                })
                .addOnFailureListener(e -> callback.onResult(true));
    }

    /**
     * Opens the HUAWEI ID account page where a phone number is bound; the result comes back under
     * requestCode.
     */
    public static void startPhoneBind(Activity activity, int requestCode) {
        IntentUtils.safeStartActivityForResult(activity, accountCenterIntent(), requestCode);
    }
}
