/*
 * Uploads locally stored play records in pages of 30 and deletes each page from the database once
 * the server answers 200. run does nothing when FunctionLockUtil reports a lock, when no account
 * is logged in, or when the query returns null or nothing. Each page is sent without waiting for
 * the previous one. A failed request (an error or a non-200 code) is re-sent while retryCount is
 * below 4. retryCount is a single field, reset before each page is sent and read by every page's
 * callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PlayRecordRequestEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.PlayRecordProxy;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 播放记录上传
 */
public class PlayRecordUploader implements Runnable {

    private static final String TAG = PlayRecordUploader.class.getSimpleName();

    private final PlayRecordProxy presenter = new PlayRecordProxy(null);

    private int retryCount;

    @SuppressLint("CheckResult")
    private void uploadWithRetry(RequestParam requestParam, Consumer<HttpResponse<Object>> consumer) {
        presenter.buildPlayRecord(requestParam).subscribe(consumer, throwable -> {
            LogManager.warn(TAG, "upload:failed " + throwable);
            // Up to four re-sends follow the first attempt when the counter starts at 0.
            if (retryCount < 4) {
                retryCount++;
                uploadWithRetry(requestParam, consumer);
            }
        });
    }

    @Override
    public void run() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        boolean isLogin = AccountLoginGuard.isLoggedIn();
        if (!isLogin) {
            return;
        }
        List<PlayRecordEntity> entities = DatabaseHelper.getInstance().playRecordDao().query("default");
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Ceiling division: 65 records give 2 full pages plus one for the remainder of 5, so the
        // slices are 0–29, 30–59 and 60–64.
        int page = entities.size() / 30;
        if (entities.size() % 30 != 0) {
            page += 1;
        }
        for (int i = 0; i < page; i++) {
            ArrayList<PlayRecordRequestEntity> requestEntities = new ArrayList<>();
            final ArrayList<PlayRecordEntity> dbEntities = new ArrayList<>();
            for (int j = i * 30; j < (i + 1) * 30; j++) {
                if (j < entities.size()) {
                    requestEntities.add(new PlayRecordRequestEntity(entities.get(j)));
                    dbEntities.add(entities.get(j));
                }
            }
            retryCount = 0;
            RequestParam param = new RequestParam();
            param.setList(requestEntities);
            uploadWithRetry(param, new Consumer<HttpResponse<Object>>() {

                @Override
                public void accept(HttpResponse<Object> cloudResponse) {
                    if (cloudResponse.getResultCode() == 200) {
                        // Only this page's records are deleted, so the records of failed pages
                        // stay for a later run.
                        DatabaseHelper.getInstance().playRecordDao().delete(dbEntities);
                    } else {
                        if (retryCount < 4) {
                            retryCount++;
                            uploadWithRetry(param, this);
                        }
                        LogManager.warn(TAG, "upload:failed " + cloudResponse.getResultCode());
                    }
                }
            });
        }
    }
}
