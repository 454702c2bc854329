/*
 * A see-through screen that closes itself. A tap on the content calls onClick, which finishes it,
 * and so does the first resume that follows a pause, so it goes away once the user leaves and
 * comes back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.wxapi;

import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * an empty activity that finishes on click or when it is resumed after a pause
 */
public class TransparentActivity extends BaseActivity {
    /**
     * Stays false through the first onResume after creation, so the activity is not finished as
     * soon as it appears.
     */
    private boolean wasPaused = false;


    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle callback,
                                SafeIntent intent) {
    }

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        findViewById(R.id.content_layout).setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Marks the pause so that the next onResume finishes the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            finish();
        }
    }
}
