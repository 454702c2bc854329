/*
 * Implements PlayRecordDao by forwarding each call to the DAO returned by
 * database.unreadMessageDao(), with updateRecord adding insert-or-update logic on top.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.TalkDatabase;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;

import java.util.List;

public class PlayRecordRepository implements PlayRecordDao {

  private TalkDatabase database;

  public PlayRecordRepository(TalkDatabase database) {
    this.database = database;
  }

  @Override
  public PlayRecordEntity findRecord(String userId, int mediaType, int mediaId, int episodeId) {
    return database.unreadMessageDao().query(userId, mediaType, mediaId, episodeId);
  }

  @Override
  public PlayRecordEntity findRecordByIds(String userId, int[] ids) {
    return database.unreadMessageDao().queryByIds(userId, ids);
  }

  @Override
  public List<PlayRecordEntity> findRecordsByUser(String userId) {
    return database.unreadMessageDao().queryByUser(userId);
  }

  @Override
  public void deleteRecord(long id) {
    database.unreadMessageDao().delete(id);
  }

  @Override
  public void insertRecord(PlayRecordEntity entity) {
    database.unreadMessageDao().insert(entity);
  }

  @Override
  public void insertRecords(List<PlayRecordEntity> entities) {
    database.unreadMessageDao().insertAll(entities);
  }

  @Override
  public void updateRecord(PlayRecordEntity entity) {
    // While FunctionLockUtil reports locked, updates and the inserts they would trigger are
    // skipped; the other methods are not gated.
    if (FunctionLockUtil.isLocked()){
      return;
    }
    if (entity == null) {
      cr.a("PlayRecordImpl", "update: PlayRecordEntity is null");
      return;
    }
    // The entity's resource type is passed as findRecord's episodeId argument, so a match depends
    // on user, media type, media id and resType.
    PlayRecordEntity item = findRecord(entity.getUserId(), entity.getMediaType(),
        entity.getMediaId(), entity.getResType());
    if (item != null) {
      // Copying the found id ties the update to the row that was just found.
      entity.setId(item.getId());
      database.unreadMessageDao().update(entity);
    } else {
      insertRecord(entity);
    }
  }
}
