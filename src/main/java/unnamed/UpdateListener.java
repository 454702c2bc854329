package unnamed;

import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

/**
 * Receives the result of an update check made through UpdateManager.
 */
public interface UpdateListener {
    void onCheckResult(ResponseUpdateEntity entity);
}
