/*
 * Reports the outcome of a privacy sign check to AccountManager as the result of the app-level
 * login check. onSignRequired does nothing, and the constructor does not keep the activity it is
 * given.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import unnamed.LoginLevel;
import unnamed.PrivacySignChecker;
import unnamed.StringUtils;

class AppLevelCheckCallback implements PrivacySignChecker.Callback {

    AppLevelCheckCallback(ChildrenGrownupActivity activity) {
    }

    @Override
    public void onSignRequired(String userId) {
        // No need to take action here
    }

    @Override
    public void onSignCompleted(String userId) {
        // The check succeeds only if the account is still in APP_LEVEL_CHECKING and the signed
        // user id is non-empty and equal to the current snapshot's user id. A result that arrives
        // after the user has changed is therefore reported as a failure.
        boolean isSuccess = AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING
            && StringUtils.isNotEmpty(userId)
            && StringUtils.equalsSafe(userId, AccountManager.getInstance().getStateSnapshot().getUserId());
        AccountManager.getInstance().handleAppLevelResult(isSuccess);
    }
}
