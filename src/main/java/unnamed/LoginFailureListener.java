package unnamed;

/**
 * Told when a login fails.
 */
public interface LoginFailureListener {
    void onLoginFailure(AuthException e);
}
