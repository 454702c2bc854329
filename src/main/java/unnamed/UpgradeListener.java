/*
 * Callbacks for an app upgrade check: start, upgrade info with a force flag, and dismissal.
 */
package unnamed;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

/**
 * 升级监听器.
 */
public interface UpgradeListener {
    void start();

    void onUpgradeInfo(ApkUpgradeInfo info, boolean force);

    void onUpgradeDismissed();
}
