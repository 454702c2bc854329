/*
 * An abstract service base that fills the ResultCallback4 contract with empty start, progress,
 * finish and success bodies. Subclasses override only the callbacks they need.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import com.huawei.secure.android.common.activity.SafeService;

import unnamed.ResultCallback4;

public abstract class FoundService extends SafeService implements ResultCallback4{

    @Override
    public void onStart2(String urlLink) {

    }

    @Override
    public void onProgress2(String urlLink,String tag, boolean flag) {

    }

    @Override
    public void onFinish(String urlLink, String tag, boolean retry, boolean success) {

    }

    @Override
    public void onSuccess(String cacheKey, Object o) {

    }
}
