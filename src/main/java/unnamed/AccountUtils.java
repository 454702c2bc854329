package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;

/**
 * What the current user may do with the comments and bullet comments of a talk. The talk's
 * comment permission (kept in SessionManager as its token) is a level: "1" allows viewing and
 * posting, "2" viewing only; any other value, or none, allows neither.
 */
public final class AccountUtils {
    private static final String VIEW_AND_POST = "1";

    private static final String VIEW_ONLY = "2";

    private AccountUtils() {
    }

    /**
     * Comments may be shown under this permission.
     */
    public static boolean isTokenValid(String permission) {
        return VIEW_AND_POST.equals(permission) || VIEW_ONLY.equals(permission);
    }

    /**
     * Comments may be posted under this permission.
     */
    public static boolean isCommentAllowed(String permission) {
        return VIEW_AND_POST.equals(permission);
    }

    public static boolean canViewBarrage(String permission) {
        return isTokenValid(permission);
    }

    public static boolean canSubmitBarrage(String permission) {
        return isCommentAllowed(permission);
    }

    /**
     * The user is signed in and may go on; otherwise the sign-in starts (or a network toast shows)
     * and the caller stops. The copies of the comment screens call isLoggedIn() in its place.
     */
    public static boolean isMinor() {
        return AccountLoginGuard.checkLoginOrNetwork();
    }
}
