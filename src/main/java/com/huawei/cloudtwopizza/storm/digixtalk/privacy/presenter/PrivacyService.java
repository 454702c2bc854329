/*
 * Exposes three privacy HTTP calls: upload sign results, fetch the latest agreement versions and
 * fetch the sign result. Each method forwards to the privacy API of the inherited HTTP client.
 * Each returns the Flowable without subscribing, so the caller decides when the request runs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.PrivacyVersionInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.SignResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import unnamed.HttpPresenter2;
import unnamed.ResultCallback4;

/**
 * 获得本服务最新隐私政策版本信息
 *
 */
public class PrivacyService extends HttpPresenter2 {

    public PrivacyService(ResultCallback4 callback) {
        super(callback);
    }

    /**
     * The map's key names the list of sign results. SignInfoPresenter uses the key "signInfo".
     */
    public Flowable<HttpResponse<Object>> uploadSignInfo(Map<String, List<AgreementSignResultEntity>> agrInfo) {
        return getHttpClient().getPrivacyApi().uploadSignInfo(agrInfo);

    }

    public Flowable<HttpResponse<List<PrivacyVersionInfo>>> getPrivacyVersions() {
        return getHttpClient().getPrivacyApi().getPrivacyVersions();

    }

    public Flowable<HttpResponse<SignResultEntity>> getSignResult() {
        return getHttpClient().getPrivacyApi().getSignResult();
    }
}
