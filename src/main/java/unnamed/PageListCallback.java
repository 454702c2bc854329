package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

import java.util.List;

/**
 * 页面列表回调接口
 */
public interface PageListCallback {
    /**
     * 页面列表结果回调
     * @param pages 页面列表
     */
    void onPagesReceived(List<PageEntity> pages);
}
