package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity;

import java.util.List;

/**
 * Room DAO of the search history; getAll returns the newest first.
 */
public interface SearchHistoryDao {
    long insert(SearchHistoryEntity searchHistoryEntity);

    List<SearchHistoryEntity> getAll();

    void deleteHistories(List<SearchHistoryEntity> searchHistoryEntities);

    void deleteHistory(SearchHistoryEntity searchHistoryEntity);

    void deleteAll();

    void deleteOlderThan(long updateTime);
}
