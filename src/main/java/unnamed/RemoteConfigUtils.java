/*
 * Wraps the remote configuration service. Resource defaults are applied first, a successful fetch
 * then replaces them, and the getters read whatever values are currently applied.
 */
package unnamed;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

public class RemoteConfigUtils {
    /**
     * 获取服务器参数
     *
     * @param id 默认参数资源 id
     */
    public static void fetchRemoteConfig(int id, RemoteConfigCallback callback) {
        AGConnectConfig config = AGConnectConfig.getInstance();
        // 应用本地默认参数值
        config.applyDefault(id);
        Task<ConfigValues> task = config.fetch();
        task.addOnSuccessListener((OnSuccessListener<ConfigValues>) values -> {
            // Fetched values take effect only once applied, and the callback runs after that so it
            // sees them. On failure the callback is never called; only a log entry is written.
            config.apply(values);
            callback.onConfigApplied();
        });
        task.addOnFailureListener((OnFailureListener) e -> LogManager.error("RemoteConfigPresenter", "initRemoteConfig", e));
    }

    public static void setAccessNetworkEnabled(boolean status){
        AccessNetworkManager.getInstance().setAccessNetwork(status);
    }


    public static boolean getBooleanValue(String key){
        return AGConnectConfig.getInstance().getValueAsBoolean(key);
    }

    public static String getStringValue(String key){
        return AGConnectConfig.getInstance().getValueAsString(key);
    }

}
