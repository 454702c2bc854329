/*
 * Starts one StandInBackend on a free port for the whole class. Before each test it points
 * HttpClient at that backend and adds a fresh HomeTabFragment to a plain FragmentActivity. The
 * fragment's RecyclerView uses a DelegateAdapter with one sub-adapter per section, and sectionSize
 * finds a section by its adapter class. The tests use await on that size until the served data has
 * filled the section. shownTalks scrolls through the whole list to read each talk's picture
 * description.
 */
package unnamed;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.MyTextSwitcher;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;

import digixtalk.backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab, added as the main screen adds it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabFragmentTest {
    /**
     * The backend is static and shared by every test of the class, so anything one test stores in
     * it is seen by later tests.
     */
    private static StandInBackend backend;

    private FragmentActivity host;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Because of port 0, the client must be pointed at this backend's actual base URL before
        // the fragment makes its first request.
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(backend.getBaseUrl()).build());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the test body runs.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeTabFragment()).commitNow();
    }

    @Test
    public void servedTalksAndTypesAreShown() {
        // Waits until the talks section has filled from the served data, then expects three
        // entries in the types section.
        await(() -> sectionSize(SpeechBriefAdapter.class) == 4);
        assertEquals(3, sectionSize(SpeechTypeAdapter2.class));
        List<String> shown = shownTalks();
        assertEquals(4, shown.size());
        // The shown text doubles as the failure message.
        assertTrue(shown.get(0), shown.get(0).startsWith("Storage that never forgets"));
        assertTrue(shown.get(3), shown.get(3).startsWith("The long way to simple"));
    }

    @Test
    public void choosingAnotherOrderReloadsTheTalksAndMarksThatOrder() {
        await(() -> sectionSize(SpeechBriefAdapter.class) == 4);
        View pinnedTitle = host.findViewById(R.id.layoutTitle);
        // The pinned title marks the current order with full opacity, and the daily order is the
        // one selected at the start.
        assertEquals(1f, pinnedTitle.findViewById(R.id.tv_seq_daily).getAlpha(), 0f);

        // The wait ends once the time order is marked; by then the daily order must be dimmed to
        // 0.5 and the talks section must still hold four.
        pinnedTitle.findViewById(R.id.tv_seq_time).performClick();
        await(() -> pinnedTitle.findViewById(R.id.tv_seq_time).getAlpha() == 1f);
        assertEquals(0.5f, pinnedTitle.findViewById(R.id.tv_seq_daily).getAlpha(), 0f);
        assertEquals(4, sectionSize(SpeechBriefAdapter.class));
    }

    @Test
    public void theTopCardShowsItsLabelOnTheLabelBackground() {
        await(() -> sectionSize(TopCardsAdapter.class) == 1);
        runFor(1);
        assertShowsWord(page().findViewById(R.id.layoutLabel));
    }

    @Test
    public void servedHintsStartFromTheFirstWhenTheStoredPositionIsPastThem() {
        // A longer list of hints had rolled on to its third before the home page came in.
        SharedStringStore.getInstance().setValue(2);
        // Waiting on the types section waits for the home page answer that brings the hints. The
        // stored position 2 must then give way to the first hint.
        await(() -> sectionSize(SpeechTypeAdapter2.class) == 3);
        runFor(1);
        assertEquals("Ideas worth keeping", ((MyTextSwitcher) host.findViewById(R.id.ts_search)).getNowText());
    }

    private RecyclerView page() {
        return host.findViewById(R.id.rvPage);
    }

    /**
     * Gives the item count of the first sub-adapter of the given class, or -1 if no such section
     * exists yet, so a wait on an exact size keeps going.
     */
    private int sectionSize(Class<?> section) {
        DelegateAdapter adapter = (DelegateAdapter) page().getAdapter();
        for (int i = 0; i < adapter.getAdaptersCount(); i++) {
            if (section.isInstance(adapter.findAdapterByIndex(i))) {
                return adapter.findAdapterByIndex(i).getItemCount();
            }
        }
        return -1;
    }

    /** Scrolls to each talk of the list and reads what its picture tells. */
    private List<String> shownTalks() {
        RecyclerView list = page();
        List<String> talks = new ArrayList<>();
        // Walks every item of the whole page, not only the talk section. Only items whose iv_bg
        // picture has a description are counted, so other sections drop out.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Idling lays out the scrolled position under the paused looper; without it, no holder
            // would exist for that position.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A position may have no holder, or a holder without a picture view; such items are
            // skipped.
            View picture = holder == null ? null : holder.itemView.findViewById(R.id.iv_bg);
            if (picture != null && picture.getContentDescription() != null) {
                talks.add(picture.getContentDescription().toString());
            }
        }
        return talks;
    }
}
