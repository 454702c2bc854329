/*
 * Data access contract for page entities: insert, batch delete, and asynchronous lookups by tag
 * and date or by count.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

import io.reactivex.Maybe;

import java.util.List;

public interface PageDao {

    long insert(PageEntity entity);

    int delete(List<PageEntity> entities);

    Maybe<PageEntity> queryPage(String dataTag, String date);

    Maybe<List<PageEntity>> queryPages(int limit);
}
