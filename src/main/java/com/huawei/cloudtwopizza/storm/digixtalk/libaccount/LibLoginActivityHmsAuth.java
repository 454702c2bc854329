/*
 * Transparent activity that runs HMS auth and closes once the login state moves on. It observes
 * the AccountManager LiveData and finishes on a null state or any state other than
 * WAIT_CHANNEL_AUTH. The auth result for request code 2 goes through handleAuthResult to
 * HmsAuthCallback. onDestroy cancels the wait as intentional, which changes nothing once auth has
 * moved the state to LOGGING_IN.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import unnamed.HmsAccountHelper;
import unnamed.LoginLevel;
import unnamed.LoginState;

public class LibLoginActivityHmsAuth extends LibLoginBaseTransparentActivity {
    private final HmsAccountHelper.AuthCallback authCallback = new HmsAuthCallback();

    /**
     * LiveData delivers the current value when observation starts, so an activity opened after the
     * wait has ended finishes at once.
     */
    private final Observer<LoginState> loginStateObserver = (loginState) -> {
        if (loginState == null) {
            finish();
            return;
        }

        LoginLevel state = loginState.getLoginState();
        if (state != LoginLevel.WAIT_CHANNEL_AUTH) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // The result reaches HmsAuthCallback before the activity finishes.
                HmsAccountHelper.handleAuthResult(data, authCallback);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().getLoginLiveData().observe(this, loginStateObserver);
        HmsAccountHelper.startAuth(this, 2, authCallback);
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().cancelWaitAuth(true);
        super.onDestroy();
    }
}
