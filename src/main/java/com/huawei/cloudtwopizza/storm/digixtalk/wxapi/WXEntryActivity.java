/*
 * Receives callbacks from the WeChat SDK. onCreate sets an empty transparent full-screen view,
 * creates the API object from a decrypted app id and hands it the launching intent. Later intents
 * arrive through onNewIntent and take the same path. The SDK reports back through onReq, which
 * does nothing, or onResp, which logs the result code and closes the activity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.foundation.view.SafeAppCompatActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppKeys;
import unnamed.KeyCipher;
import unnamed.LogManager;

/**
 * the entry of wechat
 */
public class WXEntryActivity extends SafeAppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * passes the intent to the wechat api, which reports back through onReq / onResp
     */
    private void handleWxIntent(Intent intent) {
        // A null api or intent is skipped, and any exception the SDK throws while reading the
        // intent is logged instead of propagating.
        if (api != null && intent != null) {
            try {
                api.handleIntent(new SafeIntent(intent), this);
            } catch (Exception e) {
                LogManager.error("WXEntryActivity", "handleIntent", e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(getBaseContext());
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(rootLayout);

        String appId = KeyCipher.decrypt(AppKeys.WECHAT_ID.getKey());
        api = WXAPIFactory.createWXAPI(this, appId, true);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent rather than the one that started
        // the activity.
        setIntent(intent);
        handleWxIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Finishes whether or not resp is null, so the activity is closed after every response.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogManager.info("WXEntryActivity", "onResp");
        if (resp != null) {
            LogManager.info("WXEntryActivity", "Res Code:" + resp.errCode);
        }
        finish();
    }
}
