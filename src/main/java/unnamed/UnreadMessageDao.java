package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO of the unread message marks, one row per message id.
 */
public interface UnreadMessageDao {
    UnreadMessageEntity queryUnreadMessage(String userId, int type, int msgId);

    /**
     * Unread rows of the user with one of the types, emitted again whenever the table changes.
     */
    Flowable<List<UnreadMessageEntity>> observeUnreadByUser(String userId, int... types);

    List<UnreadMessageEntity> getAllUnread();

    List<UnreadMessageEntity> getUnreadByTypes(int... types);

    void insertUnreadMessages(List<UnreadMessageEntity> unreadMessageEntities);

    List<UnreadMessageEntity> queryMessages(String userId, int... types);

    void updateMessages(List<UnreadMessageEntity> unreadMessageEntities);

    void deleteByUserAndType(String userId, int type);

    void deleteOlderThan(long updateTime);
}
