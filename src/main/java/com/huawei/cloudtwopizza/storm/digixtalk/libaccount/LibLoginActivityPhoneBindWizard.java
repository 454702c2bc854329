/*
 * Handles the phone-bind step. With HMS Core present, it hands off to the HMS bind page with
 * request code 3073 and finishes on the result. Without HMS Core, it shows its own dialog whose
 * positive button either starts a visible login or opens the account page through AccountManager.
 * A successful finish calls clearCache before closing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.HmsAccountHelper;
import unnamed.HmsCoreChecker;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

public class LibLoginActivityPhoneBindWizard extends LibLoginBaseTransparentActivity
{
    /**
     * Time of the last accepted click, taken from elapsedRealtime.
     */
    private long lastClickTime = 0;

    private void startPhoneBind()
    {
        // A logged-out user gets a visible login, and the wizard finishes as a success right away.
        // A logged-in user goes to the account page, where a true result logs out, and the wizard
        // finishes as a success whatever the result.
        if (!AccountManager.getInstance().isLoggedIn())
        {
            AccountManager.getInstance().loginInternal(false);
            finishWithResult(true);
        }
        else
        {
            AccountManager.getInstance().loginWithCallback(this, (result) -> {
                if (result)
                {
                    AccountManager.getInstance().logoutAndNotify();
                }
                finishWithResult(true);
            });
        }
    }

    private void bindClickListeners()
    {
        // Both buttons share one listener, so a single click debounce covers them together.
        View.OnClickListener onClickListener = view -> {
            if (isClickTooFast())
            {
                return;
            }
            if (view.getId() == R.id.tv_negative)
            {
                finish();
            }
            else if (view.getId() == R.id.tv_positive)
            {
                startPhoneBind();
            }
        };
        ViewUtils.setOnClickListener(findViewById(R.id.tv_negative), onClickListener);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_positive), onClickListener);
    }

    private boolean isClickTooFast()
    {
        // Clicks within 800 ms of the last accepted one, inclusive, are ignored without moving the
        // reference time: a click accepted at 2000, then 2700 and 2800 ignored, and 2900 accepted.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime <= 800)
        {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void finishWithResult(boolean isSuccess)
    {
        if (isSuccess)
        {
            AccountManager.getInstance().clearCache();
        }
        finish();
    }

    @Override
    protected void setupContent()
    {
        setContentView(R.layout.lib_login_activity_hms_lite_sdk_bind_phone_wizard);
        // The layout is set in both branches; only the branch without HMS Core wires the buttons
        // and makes the dialog visible.
        if (HmsCoreChecker.isAvailable())
        {
            HmsAccountHelper.startPhoneBind(this, 3073);
        }
        else
        {
            bindClickListeners();
            ViewUtils.setBackgroundColor(findViewById(R.id.content_layout),
                    ResourceUtils.getColor(R.color.dialog_top_transparent));
            ViewUtils.setVisibility(findViewById(R.id.root_dialog), View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result counts as no bind, so clearCache is skipped.
        boolean bindPhone = requestCode == 3073 && resultCode == RESULT_OK;
        finishWithResult(bindPhone);
    }
}
