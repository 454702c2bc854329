/*
 * Loads remote config defaults from R.xml.remote_config and, once the fetch completes, reads the
 * release base URL. When that URL differs from the stored one, it stores it and rebuilds the
 * shared HttpClient with that base URL.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;

import unnamed.AppPrefs;
import unnamed.RequestCallback;
import unnamed.RemoteConfigUtils;

/**
 * Fetches the remote config and updates the HTTP base URL
 */
class RemoteConfigPresenter extends HttpResponsePresenter {
    RemoteConfigPresenter(RequestCallback<Object> creditCallback) {
        super(creditCallback);
    }

    private String getBaseUrlKey() {
        return "HTTP_BASE_URL_RELEASE";
    }

    public void fetchRemoteConfig() {
        RemoteConfigUtils.fetchRemoteConfig(R.xml.remote_config, () -> {
            String httpBaseUrl = RemoteConfigUtils.getStringValue(getBaseUrlKey());
            // TextUtils.equals treats two nulls as equal. An unchanged URL leaves the client as it
            // is.
            if (!TextUtils.equals(httpBaseUrl, AppPrefs.getHttpBaseUrlRelease())) {
                AppPrefs.setHttpBaseUrlRelease(httpBaseUrl);
                HttpClientConfig.Builder builder = new HttpClientConfig.Builder();
                // The base URL is read back from prefs after storing, not taken from the local
                // value.
                builder.setBaseUrl(AppPrefs.getHttpBaseUrlRelease());
                HttpClient.getInstance().init(builder.build());
            }
        });
    }
}
