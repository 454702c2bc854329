package unnamed;

/**
 * Whether the login survives when the user turns the privacy agreement down (simplest mode or
 * exit). Like stopping the online service, a declined agreement leaves no login behind.
 */
public final class LoginRetainPolicy {
    private LoginRetainPolicy() {
    }

    public static boolean shouldRetainLogin() {
        return false;
    }
}
