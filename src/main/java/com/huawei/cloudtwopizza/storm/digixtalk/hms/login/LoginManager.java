package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

import androidx.lifecycle.Observer;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LoginState;

/**
 * Passes each change of the account manager's login state to the registered screens: signed in
 * as onAccountChanged, signed out as onAccountCleared.
 */
public final class LoginManager implements LoginComponent {
    private static final LoginManager INSTANCE = new LoginManager();

    private final List<LoginAware> screens = new CopyOnWriteArrayList<>();

    private final Observer<LoginState> stateObserver = state -> {
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        for (LoginAware screen : screens) {
            if (loggedIn) {
                screen.onAccountChanged();
            } else {
                screen.onAccountCleared();
            }
        }
    };

    private boolean observing;

    /**
     * Set when a request answers no_login: the app goes on without a signed-in account.
     */
    private volatile boolean loginFree;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Main thread only: the first registration starts observing the login state. Observing starts
     * before the screen is added, so the current state that LiveData hands a new observer reaches
     * no screen: a screen registers from onCreateView, before its views are bound.
     */
    @Override
    public void register(LoginAware aware) {
        if (!observing) {
            observing = true;
            AccountManager.getInstance().getLoginLiveData().observeForever(stateObserver);
        }
        if (aware != null && !screens.contains(aware)) {
            screens.add(aware);
        }
    }

    @Override
    public void unregister(LoginAware aware) {
        screens.remove(aware);
    }

    public void setLoginFree(boolean loginFree) {
        this.loginFree = loginFree;
    }

    public boolean isLoginFree() {
        return loginFree;
    }
}
