/*
 * Turns an HMS auth result into the next login step. Success needs a success flag and a non-empty
 * message, which is passed as the auth code to beginLogin. Anything else cancels the wait, and
 * code -1 counts as a user cancel, so no failure is reported.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import unnamed.HmsAccountHelper;
import unnamed.LogManager;
import unnamed.RequestStatus;
import unnamed.StringUtils;

final class HmsAuthCallback implements HmsAccountHelper.AuthCallback
{
    @Override
    public void onAuthResult(RequestStatus result)
    {
        boolean isAuthSuccess = result.isSuccess() && StringUtils.isNotEmpty(result.getMessage());
        if (isAuthSuccess)
        {
            AccountManager.getInstance().beginLogin(result.getSource(), result.getMessage());
        }
        else
        {
            LogManager.verbose("HmsAuthCallbackImpl", "Hms auth failed.");
            boolean userCancel = result.getCode() == -1;
            AccountManager.getInstance().cancelWaitAuth(userCancel);
        }
    }
}
