package unnamed;

/**
 * Told whether the logged-in user is real-name verified.
 */
public interface RealNameCallback {
    void onResult(RealNameStatus status);

    enum RealNameStatus {
        LOGOUT,
        REAL_NAME,
        UNKNOWN
    }
}
