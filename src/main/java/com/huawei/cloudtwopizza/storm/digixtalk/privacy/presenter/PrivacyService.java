package com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.PrivacyVersionInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.SignResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;
import java.util.Map;

import unnamed.ResultCallback4;
import unnamed.UpnpPresenterBase;
import unnamed.hh0;
import unnamed.j61;

/**
 * 获得本服务最新隐私政策版本信息
 *
 */
public class PrivacyService extends UpnpPresenterBase {

    public PrivacyService(ResultCallback4 callback) {
        super(callback);
    }

    /**
     * Each method here only returns the request flow from the shared privacy API. Subscribing to
     * it and handling its result are left to the caller.
     */
    public hh0<HttpResponse<Object>> uploadSignInfo(@j61 Map<String, List<AgreementSignResultEntity>> agrInfo) {
        return getApiHolder().getPrivacyApi().uploadSignInfo(agrInfo);

    }

    public hh0<HttpResponse<List<PrivacyVersionInfo>>> getPrivacyVersions() {
        return getApiHolder().getPrivacyApi().getPrivacyVersions();

    }

    public hh0<HttpResponse<SignResultEntity>> getSignResult() {
        return getApiHolder().getPrivacyApi().getSignResult();
    }
}
