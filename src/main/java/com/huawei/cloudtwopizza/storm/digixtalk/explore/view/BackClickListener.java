package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.app.Activity;
import android.view.View;

/**
 * Back area of a title bar: closes the page.
 */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
