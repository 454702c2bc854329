/*
 * Declares storage access for MessageEntity rows: per-user query and delete, single save, and
 * deletes by an id array or by update time.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;

import java.util.List;

public interface MessageDao {
    List<MessageEntity> queryMessages(String userId);

    void saveMessage(MessageEntity msg);

    void deleteOlderThan(long updateTime);

    void deleteByUserId(String userId);

    void deleteByIds(Long[] ids);
}
