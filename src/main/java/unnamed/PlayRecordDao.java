package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;

import java.util.List;

/**
 * Room DAO of the local play records, kept for signed-out users under the user id "default".
 */
public interface PlayRecordDao {
    void insert(PlayRecordEntity record);

    void update(PlayRecordEntity record);

    void delete(List<PlayRecordEntity> records);

    void deleteOlderThan(long updateTime);

    /**
     * Removes the records kept under the user id, as after login for the signed-out user's
     * "default" records.
     */
    void update(String userId);

    List<PlayRecordEntity> query(String userId);

    /**
     * Newest record of a series among the given episode ids.
     */
    PlayRecordEntity queryLatest(String userId, int[] mediaIds);

    PlayRecordEntity queryPlayRecord(String userId, int mediaType, int mediaId, int resType);

    /**
     * Updates the stored record of the same media, type and user in place, or inserts the entity
     * when there is none. While functions are locked nothing is saved.
     */
    default void save(PlayRecordEntity entity) {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        if (entity == null) {
            LogManager.warn("PlayRecordImpl", "update: PlayRecordEntity is null");
            return;
        }
        PlayRecordEntity item = queryPlayRecord(entity.getUserId(), entity.getMediaType(),
            entity.getMediaId(), entity.getResType());
        if (item != null) {
            entity.setId(item.getId());
            update(entity);
        } else {
            insert(entity);
        }
    }
}
