package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

/**
 * A screen told by LoginManager when the account changes. Registered through LoginComponent.
 */
public interface LoginAware {
    /**
     * A user is signed in, or the signed-in user's data changed.
     */
    default void onAccountChanged() {
    }

    /**
     * No user is signed in any more.
     */
    default void onAccountCleared() {
    }
}
