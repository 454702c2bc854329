/*
 * Lazily creates one Room database, "talk.db", together with a search history store that wraps it.
 * All DAO getters delegate to that database. Several getters are aliases that make the identical
 * DAO call. Callers reach everything through getInstance() or the static getDatabase().
 */
package unnamed;

import androidx.room.Room;

import com.huawei.cloudtwopizza.storm.digixtalk.db.TalkDatabase;
import com.huawei.cloudtwopizza.storm.digixtalk.db.migration.Migration3To4;
import com.huawei.cloudtwopizza.storm.digixtalk.db.migration.Migration4To5;
import com.huawei.cloudtwopizza.storm.digixtalk.db.migration.Migration5To6;

/**
 * Holds the app's local database (TalkDatabase) and hands out its DAOs. Some callers run on the
 * main thread (list adapters, activity start), so main thread queries are allowed.
 */
public final class DatabaseHelper {
    private static final String DATABASE_NAME = "talk.db";

    /**
     * volatile is needed for the double-checked locking below, so that other threads see the
     * instance only after it is fully constructed.
     */
    private static volatile DatabaseHelper instance;

    private final TalkDatabase database;

    private final SearchHistoryStore searchHistoryStore;

    private DatabaseHelper() {
        // The three numbered migrations plus the agreement table migration are registered here.
        // Room fails when it opens a stored schema version that no registered migration upgrades.
        database = Room.databaseBuilder(AppContext.getContext(), TalkDatabase.class, DATABASE_NAME)
            .addMigrations(new Migration3To4(), new Migration4To5(), new Migration5To6(),
                new AgreementTableMigration())
            .allowMainThreadQueries()
            .build();
        // Built after the database so the store wraps the same instance.
        searchHistoryStore = new SearchHistoryStore(database);
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // Checked again under the lock, so two threads racing past the first check do not
                // build two databases.
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The first call here also constructs the helper.
     */
    public static TalkDatabase getDatabase() {
        return getInstance().database;
    }

    /**
     * The download cache DAO, whose init() pauses downloads a former process left running.
     */
    public SpeechFileCacheDao getDao() {
        return database.speechFileCacheDao();
    }

    /**
     * This getter and the three after it make the same speechFileCacheDao() call as getDao().
     */
    public SpeechFileCacheDao getSpeechFileCacheDao() {
        return database.speechFileCacheDao();
    }

    public SpeechFileCacheDao speechFileCacheDao() {
        return database.speechFileCacheDao();
    }

    public SpeechFileCacheDao getFileCacheDao() {
        return database.speechFileCacheDao();
    }

    public SpeechFileCacheDao getDownloadDao() {
        return database.speechFileCacheDao();
    }

    /**
     * Search history with the keyword rules: newest first, no duplicates, stored encoded.
     */
    public SearchHistoryStore getSearchHistoryDao() {
        // Returns the single store created in the constructor and does not build a new one per
        // call.
        return searchHistoryStore;
    }

    public PlayRecordDao getPlayRecordDao() {
        return database.playRecordDao();
    }

    public PlayRecordDao playRecordDao() {
        return database.playRecordDao();
    }

    public UnreadMessageDao getUnreadMessageDao() {
        return database.unreadMessageDao();
    }

    public MessageDao getMessageDao() {
        return database.messageDao();
    }

    /**
     * All three agreement getters return database.agreementDao().
     */
    public AgreementDao getAgreementSignResultDao() {
        return database.agreementDao();
    }

    public AgreementDao getAgreementDao() {
        return database.agreementDao();
    }

    public AgreementDao agreementSignDao() {
        return database.agreementDao();
    }
}
