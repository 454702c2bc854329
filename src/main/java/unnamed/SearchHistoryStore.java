/*
 * Keeps keyword search history in the database's search history table, storing each keyword in
 * DeviceKeys.deviceHashOf form and decoding it with deviceKeyOf on the way out. insert avoids
 * duplicate keywords by comparing decoded contents and trims older rows past a fixed cap before it
 * adds the new row. The other methods delete rows or read the whole table back.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.db.TalkDatabase;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryStore {
    private static final int MAX_HISTORY_SIZE = 20;
    private TalkDatabase database;

    public SearchHistoryStore(TalkDatabase database) {
        this.database = database;
    }

    /**
     * Returns -1 without touching the database for a null or empty keyword; otherwise it returns
     * whatever the DAO insert returns.
     */
    public long insert(String keyword) {
        long retValue = -1;
        if (TextUtils.isEmpty(keyword)) {
            return retValue;
        }

        List<SearchHistoryEntity> searchHistories = database.searchHistoryDao().getAll();

        if (searchHistories != null && !searchHistories.isEmpty()) {
            for (SearchHistoryEntity e : searchHistories) {
                // Stored contents are encoded, so each row is decoded before comparing. Every
                // earlier row with the same keyword is deleted, so re-searching a keyword leaves
                // only the new row.
                if (keyword.equals(DeviceKeys.deviceKeyOf(e.getSearchContent()))) {
                    removeSearchHistory(e);
                }
            }
            // The size is taken from the list as it was read, so rows deleted as duplicates just
            // above still count here. For example, 23 rows give subList(20, 23), which deletes the
            // three rows at indexes 20 to 22 in the order getAll returned them.
            int searchHistoryNum = searchHistories.size();
            if (searchHistoryNum > MAX_HISTORY_SIZE) {
                database.searchHistoryDao()
                        .deleteHistories(searchHistories.subList(MAX_HISTORY_SIZE, searchHistoryNum));
            }
        }
        SearchHistoryEntity currentHistory = new SearchHistoryEntity(keyword);
        // Saved in deviceHashOf form; getAll decodes it with deviceKeyOf.
        currentHistory.setSearchContent(DeviceKeys.deviceHashOf(currentHistory.getSearchContent()));
        retValue = database.searchHistoryDao().insert(currentHistory);
        return retValue;
    }

    public void deleteAll() {
        database.searchHistoryDao().deleteAll();
    }

    /**
     * Builds a new entity that carries only the given id, so deleteHistory has nothing to go on
     * but the id.
     */
    public void deleteSearchHistoryById(long id) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setId(id);
        database.searchHistoryDao().deleteHistory(entity);
    }

    public void removeSearchHistory(SearchHistoryEntity entity) {
        database.searchHistoryDao().deleteHistory(entity);
    }

    /**
     * Decodes each row's content in place, so callers get plain keywords. A null or empty result
     * from the DAO is returned unchanged.
     */
    public List<SearchHistoryEntity> getAll() {
        List<SearchHistoryEntity> searchHistories = database.searchHistoryDao().getAll();
        if (searchHistories != null && !searchHistories.isEmpty()) {
            for (SearchHistoryEntity e : searchHistories) {
                e.setSearchContent(DeviceKeys.deviceKeyOf(e.getSearchContent()));
            }
        }
        return searchHistories;
    }
}
