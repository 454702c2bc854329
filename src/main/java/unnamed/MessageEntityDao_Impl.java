/*
 * Stores and reads message-center rows of the MessageEntity table in a Room database. saveMessage
 * writes through the insertion adapter with INSERT OR REPLACE, and the three delete methods each
 * bind their arguments and run one UPDATE/DELETE statement inside a transaction. queryMessages
 * maps the cursor rows back into entities, newest publishTime first. The options field goes
 * through JsonConverter in both directions, and isSelected is stored as 1 or 0. Every public
 * method checks assertNotSuspendingTransaction before it touches the database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.digixtalk.db.JsonConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心Dao
 */
public final class MessageEntityDao_Impl implements MessageDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<MessageEntity> insertionAdapter;
  /**
   * The two SharedSQLiteStatement fields hold one compiled statement each, which the delete
   * methods borrow with acquire() and hand back with release().
   */
  private final SharedSQLiteStatement deleteByUserIdStatement;
  private final SharedSQLiteStatement deleteBeforeStatement;

  public MessageEntityDao_Impl(RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE means a row that hits an existing constraint replaces the old row instead
    // of failing, so saving the same message again overwrites it.
    insertionAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
      // Bind indexes 1 to 13 follow the column order of the INSERT in createQuery(); reorder both
      // together.
      @Override
      public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIcon());
        }
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getViewType());
        statement.bindLong(5, entity.getPublishTime());
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContent());
        }
        if (entity.getMsgAction() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMsgAction());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserId());
        }
        statement.bindLong(10, entity.getUpdateTime());
        statement.bindLong(11, entity.getObjId());
        // Options are stored as a JSON string. A null result from the converter is stored as SQL
        // NULL and read back through jsonToMessageOptions in queryMessages.
        String options = JsonConverter.messageOptionsToJson(entity.getOptions());
        if (options == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, options);
        }
        statement.bindLong(13, (long) (entity.isSelected() ? 1 : 0));
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MessageEntity` (`id`,`icon`,`type`,`viewType`,`publishTime`,`title`,`content`,`msgAction`,`userId`,`updateTime`,`objId`,`options`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    deleteByUserIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from MessageEntity where userId = ?";
      }
    };
    deleteBeforeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The comparison is strict: with a cutoff of 1000, a row with updateTime 999 is deleted
        // and a row with 1000 is kept.
        return "delete from MessageEntity where  updateTime < ?";
      }
    };
  }

  @Override
  public void saveMessage(final MessageEntity message) {
    // The insert runs inside its own transaction, so a failed bind or insert is rolled back by
    // endTransaction without setTransactionSuccessful.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteByUserIdStatement.acquire();
    // A null userId is bound as NULL, and "userId = NULL" is never true in SQL, so that call
    // deletes nothing.
    if (userId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, userId);
    }
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs in finally after endTransaction(), so the statement from acquire() is passed back even
      // when the update throws.
      deleteByUserIdStatement.release(statement);
    }
  }

  @Override
  public void deleteOlderThan(final long updateTimeBefore) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteBeforeStatement.acquire();
    statement.bindLong(1, updateTimeBefore);
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBeforeStatement.release(statement);
    }
  }

  @Override
  public void deleteByIds(final Long[] objId) {
    database.assertNotSuspendingTransaction();
    // The IN list needs one placeholder per id, so the SQL is built and compiled on each call
    // instead of using a shared statement. For example, 3 ids give "delete from MessageEntity
    // where id in (?,?,?)".
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("delete from MessageEntity where id in (");
    StringUtil.appendPlaceholders(builder, objId.length);
    String sql = builder.append(")").toString();
    SupportSQLiteStatement statement = database.compileStatement(sql);
    int argIndex = 1;
    for (Long id : objId) {
      // Binding indexes start at 1 and follow the array order. Null entries are bound as NULL and
      // match no row.
      if (id == null) {
        statement.bindNull(argIndex);
      } else {
        statement.bindLong(argIndex, id);
      }
      argIndex++;
    }
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MessageEntity> queryMessages(String userId) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
        "select * from MessageEntity where userId = ? order by publishTime desc", 1);
    // As with deleteByUserId, a null userId matches no row, so the result is an empty list.
    if (userId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, userId);
    }
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<MessageEntity> list;
    try {
      // Columns are looked up by name once before the loop, so the order of "select *" does not
      // matter, and a missing column throws before any row is read.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int viewTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
      int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
      int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int msgActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgAction");
      int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
      int objIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objId");
      int optionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "options");
      int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
      // Sizing the list from getCount() avoids regrowing it while the rows are read.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        MessageEntity entity = new MessageEntity();
        // id and objId are read as int even though bind() writes them with bindLong.
        entity.setId(cursor.getInt(idIndex));
        entity.setIcon(cursor.getString(iconIndex));
        entity.setType(cursor.getInt(typeIndex));
        entity.setViewType(cursor.getInt(viewTypeIndex));
        entity.setPublishTime(cursor.getLong(publishTimeIndex));
        entity.setTitle(cursor.getString(titleIndex));
        entity.setContent(cursor.getString(contentIndex));
        entity.setMsgAction(cursor.getString(msgActionIndex));
        entity.setUserId(cursor.getString(userIdIndex));
        entity.setUpdateTime(cursor.getLong(updateTimeIndex));
        entity.setObjId(cursor.getInt(objIdIndex));
        entity.setOptions(JsonConverter.jsonToMessageOptions(cursor.getString(optionsIndex)));
        entity.setSelected(cursor.getInt(isSelectedIndex) != 0);
        list.add(entity);
      }
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even when
      // mapping a row throws.
      cursor.close();
      query.release();
    }
    return list;
  }
}
