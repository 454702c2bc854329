/*
 * Sets up AppContext and AnalyticsReporter with a fixed device id, a clock that always gives 1234
 * and a user id. It then reports one banner click with one extra value. Afterwards it opens the
 * Room database file analysis.db by itself and polls it until the event appears, then checks each
 * stored column against what was configured or passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.huawei.cloudtwopizza.storm.analysis.db.AnalysisDatabase;
import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/**
 * An event reported through AnalyticsReporter is kept in the local analysis database with its
 * code, description, user and extra values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInnerReporterTest {
    @Test
    public void reportedEventIsRecordedLocally() throws InterruptedException {
        AppContext.init(RuntimeEnvironment.getApplication());
        AnalyticsConfig config = new AnalyticsConfig();
        config.setDeviceId("device");
        // A fixed clock makes the stored event time predictable: 1234.
        config.setTimeSupplier(() -> 1234L);
        AnalyticsReporter.getInstance().init(config);
        AnalyticsReporter.getInstance().setUserId("user");
        HashMap<String, Object> params = new HashMap<>();
        params.put("extraV0", "7");

        AnalyticsReporter.getInstance().report(TrackingEvent.TK_BANNER_CLICK, params);

        AnalysisDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
            AnalysisDatabase.class, "analysis.db").allowMainThreadQueries().build();
        List<EventEntity> events = null;
        // Polls up to 50 times at 100 ms, about 5 s in total, because the write may land after the
        // report call returns. If nothing arrives, the size check below fails.
        for (int i = 0; i < 50 && (events == null || events.isEmpty()); i++) {
            Thread.sleep(100);
            events = database.eventDao().queryLatest(10).blockingGet();
        }
        assertEquals(1, events.size());
        EventEntity event = events.get(0);
        assertEquals(TrackingEvent.TK_BANNER_CLICK.getCode(), event.getEventType());
        assertEquals(TrackingEvent.TK_BANNER_CLICK.getDescription(), event.getEventName());
        assertEquals("user", event.getAcctId());
        assertEquals("device", event.getAndroidId());
        assertEquals(1234L, event.getEventTime());
        // The parameter passed as extraV0 is expected in the extra1 column.
        assertEquals("7", event.getExtra1());
        database.close();
    }
}
