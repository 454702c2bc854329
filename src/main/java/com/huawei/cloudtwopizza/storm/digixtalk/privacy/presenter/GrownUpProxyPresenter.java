/*
 * Reports the user's grown-up mode sign choice. It does this through a SignInfoPresenter that it
 * builds with itself as the callback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 成年模式协议check结果上报代理类
 *
 */
public class GrownUpProxyPresenter extends ProxyPresenter {

    private SignInfoPresenter signInfoPresenter;

    public GrownUpProxyPresenter(){
        signInfoPresenter= new SignInfoPresenter(this);
    }

    /**
     * 保存成年模式声明签名信息
     *
     * @param isSigned 是否签署
     */
    public void saveGrownUpSignInfo(boolean isSigned){
        // The fixed action string tags this upload.
        signInfoPresenter.saveSignInfo(isSigned, "action_save_grownup_sign_info");
    }
}
