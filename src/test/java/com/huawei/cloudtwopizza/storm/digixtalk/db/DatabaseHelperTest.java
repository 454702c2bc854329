/*
 * Exercises the play record, search history and unread message stores that DatabaseHelper hands
 * out, and CacheCleaner's purge, on an SQLite database. Each test takes its store from
 * DatabaseHelper.getInstance. tearDown closes the database and clears DatabaseHelper's private
 * static instance field by reflection, so the next test builds a new helper instead of reusing a
 * closed database.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.PlayRecordDao;
import unnamed.SearchHistoryStore;
import unnamed.UnreadMessageDao;

/**
 * The local database as the app reaches it through DatabaseHelper, on a real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // For a static field, Field.set ignores its first argument, so null is passed; the second
        // null clears the singleton.
        instance.set(null, null);
    }

    /**
     * Builds a play record for user "default" with media type 22, resource type 1 and a one-minute
     * duration. The media id, position and update time are the only values a test varies.
     */
    private static PlayRecordEntity record(int mediaId, long positionMs, long updateTime) {
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setUserId("default");
        entity.setMediaType(22);
        entity.setResType(1);
        entity.setMediaId(mediaId);
        entity.setPositionMs(positionMs);
        entity.setDurationMs(60000L);
        entity.setUpdateTime(updateTime);
        return entity;
    }

    @Test
    public void playRecordSavedAgainIsUpdatedNotDuplicated() {
        PlayRecordDao dao = DatabaseHelper.getInstance().getPlayRecordDao();
        dao.save(record(7, 1000L, 100L));
        // Same user, media type, media id and resource type as the row above, so save updates it:
        // one row remains, holding the later position 3000.
        dao.save(record(7, 3000L, 200L));

        List<PlayRecordEntity> records = dao.query("default");
        assertEquals(1, records.size());
        assertEquals(3000L, records.get(0).getPositionMs());
        // The lookup takes the user, media type 22, media id 7 and resource type 1, matching the
        // values the record was saved with.
        assertEquals(7, dao.queryPlayRecord("default", 22, 7, 1).getMediaId());
    }

    @Test
    public void latestRecordOfSeriesIsTheNewestEpisode() {
        PlayRecordDao dao = DatabaseHelper.getInstance().getPlayRecordDao();
        dao.save(record(7, 1000L, 300L));
        dao.save(record(8, 2000L, 500L));
        dao.save(record(9, 2000L, 900L));

        // Of ids 7 and 8, the newer update time wins (500 over 300), giving 8; id 9 is the newest
        // at 900 but is not in the array, so it is ignored.
        assertEquals(8, dao.queryLatest("default", new int[] {7, 8}).getMediaId());
        // An unknown user gives null, not an empty record.
        assertNull(dao.queryLatest("other", new int[] {7, 8}));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutDuplicates() throws InterruptedException {
        SearchHistoryStore history = DatabaseHelper.getInstance().getSearchHistoryDao();
        for (String keyword : Arrays.asList("a", "b", "a")) {
            history.insert(keyword);
            // The short sleep gives each insert a later timestamp, so the newest-first order
            // checked below does not depend on ties.
            Thread.sleep(2);
        }

        // Inserting "a" again moves it to the front instead of adding a second row.
        assertEquals(Arrays.asList("a", "b"), contents(history.getAll()));
    }

    @Test
    public void searchHistoryDropsTheOldestBeyondTwenty() throws InterruptedException {
        SearchHistoryStore history = DatabaseHelper.getInstance().getSearchHistoryDao();
        for (int i = 0; i < 25; i++) {
            history.insert("k" + i);
            Thread.sleep(2);
        }

        List<String> kept = contents(history.getAll());
        // Rows past the first 20 are dropped before each insert, so 20 old plus the new one stay.
        assertEquals(21, kept.size());
        assertEquals("k24", kept.get(0));
        // 25 inserts, k0 to k24, with 21 kept means k0 to k3 were dropped; newest first puts k24
        // at index 0 and k4 at index 20.
        assertEquals("k4", kept.get(20));
    }

    /**
     * Reduces entities to their search text so the lists compare by value.
     */
    private static List<String> contents(List<SearchHistoryEntity> entities) {
        List<String> result = new ArrayList<>();
        for (SearchHistoryEntity entity : entities) {
            result.add(entity.getSearchContent());
        }
        return result;
    }

    @Test
    public void unreadMessagesAreCountedUntilRead() {
        UnreadMessageDao dao = DatabaseHelper.getInstance().getUnreadMessageDao();
        // Three rows for u1, two of which have 1 as the second constructor value, and one row for
        // u2 with 1; the counts below follow from that split.
        dao.insertUnreadMessages(Arrays.asList(new UnreadMessageEntity(1, 1, "u1"),
            new UnreadMessageEntity(2, 1, "u1"), new UnreadMessageEntity(3, 2, "u1"),
            new UnreadMessageEntity(4, 1, "u2")));

        List<UnreadMessageEntity> unread = dao.queryMessages("u1", 1);
        assertEquals(2, unread.size());
        // The two-value query accepts either value, so all three u1 rows match.
        assertEquals(3, dao.queryMessages("u1", 1, 2).size());
        assertNotNull(dao.queryUnreadMessage("u1", 2, 3));

        for (UnreadMessageEntity entity : unread) {
            entity.setReaded(true);
        }
        dao.updateMessages(unread);
        // Rows marked read are no longer returned, so u1's two rows drop out while u2's untouched
        // row still counts.
        assertEquals(0, dao.queryMessages("u1", 1).size());
        assertEquals(1, dao.queryMessages("u2", 1).size());
    }

    @Test
    public void cacheCleanerDropsRowsOlderThanAYear() {
        PlayRecordDao dao = DatabaseHelper.getInstance().getPlayRecordDao();
        long now = System.currentTimeMillis();
        // Two years back, using 31,536,000,000 ms for a 365-day year, which is past the one-year
        // cutoff; the record saved with the current time must survive.
        dao.save(record(7, 1000L, now - 2 * 31536000000L));
        dao.save(record(8, 1000L, now));

        // run is called directly on this thread, so the purge has finished before the query below.
        new CacheCleaner().run();

        List<PlayRecordEntity> records = dao.query("default");
        assertEquals(1, records.size());
        assertEquals(8, records.get(0).getMediaId());
    }
}
