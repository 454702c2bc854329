/*
 * Fetches the latest agreement versions and stores them. The subscriber saves each version into
 * AppPrefs and, when saveToDb is set, also refreshes the newest stored sign record for that type.
 * Errors are only logged, and the subscription is not kept, so the request cannot be cancelled
 * from here.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.PrivacyVersionInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter.PrivacyService;

import java.util.List;

/**
 * 隐私权限版本请求任务
 */
public class RequestAgreementVersionTask implements Runnable {
    private PrivacyService presenter;
    private boolean saveToDb;

    public RequestAgreementVersionTask(boolean saveToDb) {
        this.saveToDb = saveToDb;
        presenter = new PrivacyService(new EmptyView());
    }

    @SuppressLint("CheckResult")
    @Override
    public void run() {
        // 请求用户协议和隐私协议版本
        presenter.getPrivacyVersions().subscribe(response -> {
            // A null response, a result code other than 200 or an empty list ends the handler with
            // nothing stored.
            if (response == null) {
                return;
            }

            if (response.getResultCode() != 200) {
                return;
            }

            List<PrivacyVersionInfo> versionInfos = response.getData();
            if (versionInfos == null || versionInfos.isEmpty()) {
                return;
            }

            for (PrivacyVersionInfo info : versionInfos) {
                // Type 10081 updates the privacy statement version and 236 the user agreement
                // version; other types skip the preferences but still reach the database step.
                if (info.getAgrType() == 10081) {
                    AppPrefs.setPrivacyStatementVersion(info.getLatestVersion());
                } else if (info.getAgrType() == 236) {
                    AppPrefs.setUserAgreementVersion(info.getLatestVersion());
                }

                if (!saveToDb) {
                    continue;
                }

                // 更新最新的版本到数据库
                AgreementSignResultEntity entity = DatabaseHelper.getInstance().getAgreementSignResultDao().findLatest("default", info.getAgrType());
                if (entity == null) {
                    continue;
                }

                entity.setSignTime(TimeSyncUtils.getInstance().getSyncedTime());
                entity.setVersion(info.getLatestVersion());
                DatabaseHelper.getInstance().getAgreementSignResultDao().insert(entity);
            }
        }, e -> LogManager.error("RequestAnthorizeVersionRunnable", "run:", e));
    }
}
