/*
 * Base activity that switches the window to full-screen immersive mode right after BaseActivity's
 * own onCreate.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;

public abstract class TransparentStatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenImmersive();
    }
}
