/*
 * A ResultCallback4 that drops every result: onSuccess does nothing and context() always returns
 * null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import android.content.Context;

import unnamed.ResultCallback4;

/**
 * view that ignores all results
 */
public class EmptyView implements ResultCallback4 {


    @Override
    public void onSuccess(String path, Object object) {

    }

    public Context context() {
        return null;
    }
}
