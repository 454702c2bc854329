/*
 * Stores and looks up MediaEntity records in a local SQLite database through the xUtils DbManager.
 * getInstance builds a single shared instance, and its constructor fills mDaoConfig once. Every
 * later method passes that config to x.getDb and then runs one save, delete, select or
 * single-column update. Lookups match one column exactly (attach, path or url). Updates write one
 * column (attach, cache or duration) on every row that matches another column. Each DbException is
 * caught and logged, so a failed read returns null and a failed write changes nothing.
 */
package com.huawei.phoneservice.feedback.utils;

import android.content.Context;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedback.entity.MediaEntity;

import java.util.List;

import org.xutilsfaqedition.DbManager;
import org.xutilsfaqedition.common.util.KeyValue;
import org.xutilsfaqedition.db.sqlite.WhereBuilder;
import org.xutilsfaqedition.ex.DbException;
import org.xutilsfaqedition.x;

public class MediaDataManager {

    private final static String DB_NAME = "db_media_data";
    private final static int DB_VERSION = 3;
    /**
     * Volatile so that a thread outside the lock in getInstance sees a fully constructed instance
     * once the field is non-null.
     */
    private static volatile MediaDataManager mInstance = null;
    /**
     * Set once in the constructor and reused by every query, so all methods open the same named,
     * versioned database.
     */
    private DbManager.DaoConfig mDaoConfig;
    private static final String TAG = "MediaDataManager";


    private MediaDataManager() {
        initDb();
    }

    /**
     * The context argument is not used. The second null check inside the lock keeps two racing
     * threads from each creating an instance.
     */
    public static MediaDataManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MediaDataManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaDataManager();
                }
            }
        }
        return mInstance;
    }

    private void initDb() {
        // Both listeners get this manager. Raising DB_VERSION above 3 makes SQLite treat an
        // existing database as older, so the upgrade listener runs on its next open.
        mDaoConfig = new DbManager.DaoConfig().setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true)
                .setTableCreateListener(null).setDbOpenListener(
                        new MediaDbOpenListener(this)).setDbUpgradeListener(
                        new MediaDbUpgradeListener(this));
    }

    public void deleteMediaEntity(MediaEntity entity) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            // Deletes the row matching this entity. A database error is only logged, so callers
            // cannot tell whether the row was removed.
            db.delete(entity);
        } catch (DbException e) {
            FaqLogger.e(TAG, "deleteMediaEntity error :"+e.getMessage());
        }
    }

    /**
     * Returns null when the query throws, so callers must null-check before iterating.
     */
    public List<MediaEntity> getAllMedias() {
        List<MediaEntity> medias = null;
        try {
            DbManager db = x.getDb(mDaoConfig);
            medias = (List<MediaEntity>) db.selector(MediaEntity.class).findAll();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getAllMedias error :"+e.getMessage());
        }
        return medias;
    }

    public MediaEntity getMediaEntityByAttach(String attach) {
        MediaEntity media = null;
        try {
            DbManager db = x.getDb(mDaoConfig);
            // findFirst returns a single row even if several share the same attach value. Which
            // row is returned is not fixed, because no order is given.
            media = (MediaEntity) db.selector(MediaEntity.class).where("attach", "=", attach).findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByAttach error :"+e.getMessage());
        }
        return media;
    }

    public MediaEntity getMediaEntityByPath(String path) {
        MediaEntity media = null;
        try {
            DbManager db = x.getDb(mDaoConfig);
            // The descending flag is true, so when several rows share a path, the one with the
            // latest updateTime is returned.
            media = (MediaEntity) db.selector(MediaEntity.class).where("path", "=", path).orderBy("updateTime", true).findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByPath error :"+e.getMessage());
        }
        return media;
    }

    public MediaEntity getMediaEntityByUrl(String url) {
        MediaEntity media = null;
        try {
            DbManager db = x.getDb(mDaoConfig);
            media = (MediaEntity) db.selector(MediaEntity.class).where("url", "=", url).findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByUrl error :"+e.getMessage());
        }
        return media;
    }

    public void saveMediaEntity(MediaEntity entity) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.save(entity);
        } catch (DbException e) {
            FaqLogger.e(TAG, "saveMediaEntity error :"+e.getMessage());
        }
    }

    /**
     * Writes attach onto every row whose cache column equals the given value. If no row matches,
     * nothing changes and no error is raised.
     */
    public void updateAttachByCache(String cache, String attach) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.update(MediaEntity.class, WhereBuilder.b()
                            .and("cache", "=", cache),
                    new KeyValue("attach", attach));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :"+e.getMessage());
        }
    }

    public void updateAttachByPath(String path, String attach) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.update(MediaEntity.class, WhereBuilder.b()
                            .and("path", "=", path),
                    new KeyValue("attach", attach));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :"+e.getMessage());
        }
    }

    /**
     * Writes cache onto every row with this attach, for example after the file named by an attach
     * value has been stored locally.
     */
    public void updateCacheByAttach(String attach, String cache) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.update(MediaEntity.class, WhereBuilder.b()
                            .and("attach", "=", attach),
                    new KeyValue("cache", cache));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByAttach error :"+e.getMessage());
        }
    }

    public void updateCacheByPath(String path, String cache) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.update(MediaEntity.class, WhereBuilder.b()
                            .and("path", "=", path),
                    new KeyValue("cache", cache));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :"+e.getMessage());
        }
    }

    /**
     * Writes duration onto every row that matches attach. The boxed Long is passed to the update
     * as given.
     */
    public void updateDurationByAttach(String attach, Long duration) {
        try {
            DbManager db = x.getDb(mDaoConfig);
            db.update(MediaEntity.class, WhereBuilder.b()
                            .and("attach", "=", attach),
                    new KeyValue("duration", duration));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateDuration error :"+e.getMessage());
        }
    }
}
