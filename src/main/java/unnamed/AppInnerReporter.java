/*
 * Event and page records are stamped with the device, channel and version copied from the config
 * at construction and the clock of that config. They are written to the database on one background
 * thread. Every queued report also checks whether an upload is due on that same thread, while page
 * ends only queue an insert. The database handle and the upload time are therefore only touched by
 * that one thread. The page enter times are kept on the caller's thread.
 */
package unnamed;

import androidx.room.Room;

import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.AppInnerAnalysisConfig;
import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.analysis.db.AnalysisDatabase;
import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;
import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * In-app statistics: events and page visits are kept in the analysis database and, while upload
 * is enabled, sent in batches to the statistics service at most once per count-down time. Sent
 * rows are deleted once the service answers 200.
 */
class AppInnerReporter {
    /**
     * Each upload sends at most 100 events and 100 page visits. Older rows wait for later uploads.
     */
    private static final int BATCH_SIZE = 100;

    /**
     * Filled once in the constructor, so later changes to the config's device, channel or version
     * do not reach it.
     */
    private final AppInnerAnalysisConfig innerConfig = new AppInnerAnalysisConfig();

    private final AnalyticsConfig config;

    /**
     * One thread orders inserts before uploads and keeps the lazy database creation from running
     * twice.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds one enter time per page name. Starting a page again before it ends overwrites the
     * earlier time.
     */
    private final Map<String, Long> pageEnterTimes = new HashMap<>();

    private AnalysisDatabase database;

    private String userId;

    private boolean enabled = true;

    private long lastUploadTime;

    AppInnerReporter(AnalyticsConfig config) {
        this.config = config;
        innerConfig.setAndroidId(config.getDeviceId());
        innerConfig.setAppCode(config.getChannelType());
        innerConfig.setChannel(config.getChannel());
        innerConfig.setVersion(config.getVersion());
        // Starting from construction time makes the first upload wait a full count-down.
        lastUploadTime = config.getTime();
    }

    /**
     * The values put under extraV0 to extraV4, in that order; a missing one stays null.
     */
    String[] buildExtras(Map<String, Object> extend) {
        String[] extras = new String[5];
        for (int i = 0; i < extras.length; i++) {
            // Keys extraV0 to extraV4 fill extra1 to extra5. For example, {"extraV1": 7} gives
            // [null, "7", null, null, null].
            Object value = extend.get("extraV" + i);
            extras[i] = value == null ? null : String.valueOf(value);
        }
        return extras;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void report(int eventType, String eventName, String[] extras) {
        EventEntity event = new EventEntity();
        event.setEventType(eventType);
        event.setEventName(eventName);
        event.setEventTime(config.getTime());
        event.setAcctId(userId);
        event.setAndroidId(innerConfig.getAndroidId());
        event.setAppCode(innerConfig.getAppCode());
        event.setChannel(innerConfig.getChannel());
        event.setVersion(innerConfig.getVersion());
        // A non-null array must have at least five entries. A null array leaves all extra fields
        // unset.
        if (extras != null) {
            event.setExtra1(extras[0]);
            event.setExtra2(extras[1]);
            event.setExtra3(extras[2]);
            event.setExtra4(extras[3]);
            event.setExtra5(extras[4]);
        }
        // The insert runs before the check, so the new event can already be part of this upload's
        // batch.
        executor.execute(() -> {
            getDatabase().eventDao().insert(event);
            uploadIfDue();
        });
    }

    void onPageStart(String pageName) {
        pageEnterTimes.put(pageName, config.getTime());
    }

    /**
     * Records the visit of a page started before; an end without a start is ignored.
     */
    void onPageEnd(String pageName) {
        // Removing the time means a second end for the same start finds nothing and is ignored.
        Long enterTime = pageEnterTimes.remove(pageName);
        if (enterTime == null) {
            return;
        }
        PageEntity page = new PageEntity();
        page.setPageName(pageName);
        page.setEnterTime(enterTime);
        page.setQuitTime(config.getTime());
        // For example, an enter at 1000 and a quit at 4000 give a stay of 3000.
        page.setStayTime(page.getQuitTime() - enterTime);
        page.setEventTime(page.getQuitTime());
        page.setAcctId(userId);
        page.setAndroidId(innerConfig.getAndroidId());
        page.setAppCode(innerConfig.getAppCode());
        page.setChannel(innerConfig.getChannel());
        page.setVersion(innerConfig.getVersion());
        executor.execute(() -> getDatabase().pageDao().insert(page));
    }

    private AnalysisDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(AppContext.getContext(), AnalysisDatabase.class,
                "analysis.db").build();
        }
        return database;
    }

    private void uploadIfDue() {
        long now = config.getTime();
        // For example, with a count-down of 60000, a last upload at 0 and now at 59999, nothing is
        // sent.
        if (!enabled || now - lastUploadTime < innerConfig.getCountDownTime()) {
            return;
        }
        // The time moves on before the queries, so an empty result or a failed upload still waits
        // another full count-down.
        lastUploadTime = now;
        // blockingGet returns the given empty list when the query emits nothing.
        List<EventEntity> events =
            getDatabase().eventDao().queryLatest(BATCH_SIZE).blockingGet(new ArrayList<>());
        List<PageEntity> pages =
            getDatabase().pageDao().queryPages(BATCH_SIZE).blockingGet(new ArrayList<>());
        if (events.isEmpty() && pages.isEmpty()) {
            return;
        }
        EventRequestEntity request = new EventRequestEntity();
        request.setEventData(events);
        request.setPageData(pages);
        try {
            Response<HttpResponse<Object>> response =
                HttpPresenter.createService(EventApi.class).pushEvent(request).blockingFirst();
            HttpResponse<Object> body = response.body();
            // Rows are deleted only when the HTTP call succeeds and the body's result code is 200.
            // Otherwise they stay and are sent again with a later batch.
            if (response.isSuccessful() && body != null && body.getResultCode() == 200) {
                getDatabase().eventDao().delete(events);
                getDatabase().pageDao().delete(pages);
            }
        } catch (RuntimeException e) {
            // A runtime failure of the call is only logged, and the rows stay in the database.
            LogManager.warn("AppInnerReporter", "upload failed: " + e.getMessage());
        }
    }
}
