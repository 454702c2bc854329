/*
 * Shows an update prompt chosen by which extra the launching intent carries, then exits the whole
 * app if the user comes back to this page. UpdateChecker starts it with either a Huawei
 * ApkUpgradeInfo parcelable or a ResponseUpdateEntity serializable. handleIntent picks the
 * matching dialog, and onResume counts resumes so that only the first one keeps the page open.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.update;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.update.presenter.ForceUpdateProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.io.Serializable;

import unnamed.UpdateManager;

/**
 * 应用升级页面
 */
public class ForceUpdateActivity extends BasePresenterActivity<ForceUpdateProxyPresenter> {

    /**
     * 是否已首次显示，再次回到本页面时为true
     */
    private boolean resumed;

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected ForceUpdateProxyPresenter createPresenter() {
        // No presenter is built for this page.
        return null;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        // The Huawei parcelable is checked first, and the serializable key is read only when it is
        // absent. If neither holds a usable value, no dialog is shown and the page stays as it is.
        ApkUpgradeInfo upgradeInfo = intent.getParcelableExtra("hms_update_sdk_new_app_info");
        if (upgradeInfo != null) {
            // 渠道：华为官方，展示华为升级弹框
            UpdateSdkAPI.showUpdateDialog(getApplicationContext(), upgradeInfo, false);
        } else {
            Serializable serializable = intent.getSerializableExtra("update_sdk_new_app_info");
            if (serializable instanceof ResponseUpdateEntity) {
                // 渠道：其它渠道，展示升级引导提示弹框
                UpdateManager.showUpdateDialog(getApplicationContext(), (ResponseUpdateEntity) serializable);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_force_update;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        } else {
            // 再次回到本页面，退出应用
            ActivityStack.finishAll();
        }
    }

}
