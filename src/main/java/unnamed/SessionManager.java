/*
 * Lazily created, process-wide holder for one token string. getInstance uses double-checked
 * locking on the volatile field, so concurrent first calls create only one instance.
 */
package unnamed;

public class SessionManager {
    private static volatile SessionManager sInstance;
    private String mToken;

    private SessionManager() {}

    public static SessionManager getInstance() {
        if (sInstance == null) {
            synchronized (SessionManager.class) {
                if (sInstance == null) {
                    sInstance = new SessionManager();
                }
            }
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
