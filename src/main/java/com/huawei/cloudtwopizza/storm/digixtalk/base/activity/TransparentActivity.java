/*
 * Transparent activity that needs no login and draws an empty layout under translucent status and
 * navigation bars. A tap anywhere on content_layout reaches onClick, which closes the page through
 * onBackPressed. A subclass can keep the page open by overriding updateFuncTipStyle to return
 * false.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.activity;

import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 摘要 : 透明的Activity
 */
public class TransparentActivity extends BaseActivity {
    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
    }

    @Override
    public int getLayoutId() {
        // The window flags are added here, before the layout id is handed back to the base class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setDisplayCutoutMode(1);
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        // The click listener sits on the whole content area, so a tap anywhere counts.
        findViewById(R.id.content_layout).setOnClickListener(createClickListener());
    }

    /**
     * 点击页面时是否关闭页面
     */
    protected boolean updateFuncTipStyle() {
        // Return false in a subclass to make taps do nothing.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (updateFuncTipStyle()) {
            // The page closes through the normal back handling rather than a direct finish.
            onBackPressed();
        }
    }
}
