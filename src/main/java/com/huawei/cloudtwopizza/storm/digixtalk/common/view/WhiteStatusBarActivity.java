/*
 * Base activity that switches to the light status-bar style right after super.onCreate, for the
 * subclasses that extend it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;

import unnamed.StatusBarUtils;

/**
 * 白色状态栏 基类
 */

public abstract class WhiteStatusBarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightBarStyle(this);
    }
}
