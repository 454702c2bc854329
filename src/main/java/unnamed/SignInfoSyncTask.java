/*
 * Pushes one user's stored agreement sign results to the server. It reads them from the local
 * database, wraps the list under the "signInfo" key and uploads it through PrivacyService. On a
 * 200 result code every entity is flagged synced and written back with insertAll. A null response,
 * another code or a stream error starts a new upload. retryCount belongs to the instance, so the
 * response handler and the error handler share one retry budget.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter.PrivacyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInfoSyncTask implements Runnable {
	private static final String TAG = SignInfoSyncTask.class.getSimpleName();
	private final String userId;
	private final PrivacyService presenter;
	private int retryCount;

	public SignInfoSyncTask(String userId) {
		this.userId = userId;
		this.presenter = new PrivacyService(new EmptyView());
	}

	@Override
	@SuppressLint("CheckResult")
	public void run() {
		// An empty user id or no stored results ends the run without any request.
		if (StringUtils.isEmpty(userId)) {
			return;
		}
		List<AgreementSignResultEntity> signResults = DatabaseHelper.getInstance().getAgreementSignResultDao()
				.findAllByUser(userId, false);
		if (signResults == null || signResults.isEmpty()) {
			return;
		}

		Map<String, List<AgreementSignResultEntity>> signInfoMap = new HashMap<>();
		signInfoMap.put("signInfo", signResults);
		saveSignInfo(signInfoMap);
	}

	// Uploads the unsynced sign results, retrying up to five times on failure.
	@SuppressLint("CheckResult")
	private void saveSignInfo(Map<String, List<AgreementSignResultEntity>> signInfoMap) {
		presenter.uploadSignInfo(signInfoMap)
				.subscribe(response -> {
					if (response == null || response.getResultCode() != 200) {
						if (retryCount < 5) {
							retryCount++;
							saveSignInfo(signInfoMap);
						} else {
							LogManager.warn(TAG, "saveSignInfo: response == null or code != 200");
						}
						return;
					}
					// The list is read back from the same map, so the entities flagged here are
					// the very objects that were uploaded.
					List<AgreementSignResultEntity> signInfoList = signInfoMap.get
							("signInfo");
					for (AgreementSignResultEntity signInfo : signInfoList) {
						signInfo.setSyn(true);
					}
					DatabaseHelper.getInstance().getAgreementSignResultDao().insertAll(signInfoList);
				}, e -> onSaveSignInfoError(signInfoMap, e));
	}

	private void onSaveSignInfoError(Map<String, List<AgreementSignResultEntity>> signInfoMap,
	                                 Throwable e) {
		if (retryCount < 5) {
			retryCount++;
			saveSignInfo(signInfoMap);
		} else {
			LogManager.error(TAG, "saveSignInfo:", e);
		}
	}
}
