package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

import java.util.List;

/**
 * Data access for page entities; queries return observable results.
 */
public interface PageDao {

    long insert(PageEntity entity);

    int insertAll(List<PageEntity> entities);

    ObservableQuery<PageEntity> queryPage(String dataTag, String date);

    ObservableQuery<List<PageEntity>> queryPages(int limit);
}
