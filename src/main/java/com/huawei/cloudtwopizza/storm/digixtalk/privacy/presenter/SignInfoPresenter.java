/*
 * Builds one agreement sign result for the current user and uploads it through PrivacyApi. The
 * outcome goes to the RequestCallback given in the constructor, tagged with the caller's trigger
 * action.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.PrivacyApi;
import unnamed.RequestCallback;

/**
 * 上报后台签名检验结果数据
 *
 */
public class SignInfoPresenter extends HttpResponsePresenter {

    /**
     * 协议签名信息上报构造方法
     *
     * @param callback 回调接口
     */
    public SignInfoPresenter(RequestCallback<Object> callback){
        super(callback);
    }

    /**
     * 上报签名结果，不上报协议版本号
     *
     * @param isSign   签名结果
     * @param triggerAction 触发事件
     */
    public void saveSignInfo(boolean isSign, String triggerAction){
        AgreementSignResultEntity agreementSignResultEntity = new AgreementSignResultEntity();
        // The agreement type is fixed at 14, and no version number is set.
        agreementSignResultEntity.setAgrType(14);
        agreementSignResultEntity.setAgree(isSign);
        // The user id is read from the account state snapshot at the moment this method is called.
        agreementSignResultEntity.setUserId(AccountManager.getInstance().getStateSnapshot().getUserId());
        Map<String, List<AgreementSignResultEntity>> params = new HashMap<>();
        params.put("signInfo", Arrays.asList(agreementSignResultEntity));
        // Because of Flowable.just("").flatMap, the PrivacyApi service and the upload call are
        // created at subscription time, not while saveSignInfo runs.
        Flowable<HttpResponse<Object>> flow = Flowable.just("").flatMap(e -> HttpPresenter.createService(PrivacyApi.class).uploadSignInfo(params));
        // Subscribing is what starts the upload. triggerAction tags the result sent to the
        // callback.
        subscribe(triggerAction, flow, true);
    }
}
