package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyAgreementManager;

/**
 * The guest's counterpart of PrivacySignChecker: with no user to ask the server about, the
 * device-level agreement rows decide. Rows that still count are signed again locally; otherwise
 * (missing, or agreed only in child mode) the privacy page opens for a new agreement.
 */
public class GuestPrivacySignChecker implements Runnable {
    @Override
    public void run() {
        if (PrivacyAgreementManager.needAgreementSign()) {
            PrivacyAgreementManager.signAgreements(new int[]{236, 10081},
                new boolean[]{true, true}, false);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, PrivacyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
        });
    }
}
