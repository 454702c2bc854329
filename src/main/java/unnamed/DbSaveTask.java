package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.CacheCleaner;

/**
 * Database upkeep started in the background from the splash page: rows older than a year are
 * dropped (CacheCleaner). The DAO handed in is the one DatabaseHelper.getDao() returns; the
 * clean-up reaches every table through DatabaseHelper.
 */
public class DbSaveTask implements Runnable {
    public DbSaveTask(SpeechFileCacheDao dao) {
    }

    @Override
    public void run() {
        new CacheCleaner().run();
    }
}
