/*
 * Screen that signs the user in shortly after opening and closes itself when the attempt ends.
 * After onCreate binds the layout, startLogin shows a loading dialog and calls signIn(true).
 * Success, failure and dialog cancel each finish the activity. On success, super.onLoginSuccess
 * runs first, and then an EventBusEntity built with 11 is passed to EventBus.getDefault().d.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseAccountActivity;
import com.huawei.cloudtwopizza.storm.foundation.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        // Handler() binds to the main looper here, so startLogin runs on the main thread 200 ms
        // later, after onCreate has returned.
        new Handler().postDelayed(this::startLogin,200);
    }

    private void startLogin(){
        showLoadingDialog(getString(R.string.logining_text),true);
        signIn(true);
        AppLogger.getInstance().info("LoginActivity", "华为账号登录");
    }

    @Override
    public void onSuccess(String message, Object data) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the loading dialog abandons the login by closing the screen.
        finish();
    }

    @Override
    public void onLoginFailed(int errorCode, String errorReason) {
        // The dialog is dismissed before finish so it does not outlive the activity window.
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onLoginSuccess(AccountEntity accountEntity) {
        super.onLoginSuccess(accountEntity);
        dismissLoadingDialog();
        EventBusEntity eventBusEntity = new EventBusEntity(11);
        EventBus.getDefault().d(eventBusEntity);
        finish();
    }


}
