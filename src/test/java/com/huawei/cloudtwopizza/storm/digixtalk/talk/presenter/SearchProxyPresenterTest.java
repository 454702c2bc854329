/*
 * Runs SearchProxyPresenter searches against a backend started per test and reads the history back
 * from the local database. The attached callback sorts the results: query_search_history data goes
 * to history, other successes are added to searches, and failure codes go to failures. search
 * waits for each answer before the next call, so the order of history entries follows the order of
 * calls. tearDown stops the backend, closes the database and clears DatabaseHelper's static
 * instance field by reflection.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.RequestCallback;

/**
 * Searches and the search history of SearchProxyPresenter against the stand-in backend and the
 * local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchProxyPresenterTest {
    private StandInBackend backend;

    private final SearchProxyPresenter presenter = new SearchProxyPresenter();

    private final List<String> searches = new ArrayList<>();

    private final List<Integer> failures = new ArrayList<>();

    /**
     * Null until the history query answers, and the tests wait on it becoming non-null.
     */
    private Object history;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        presenter.attach(new RequestCallback<Object>() {
            @Override
            public void onSuccess(String action, Object data) {
                if ("query_search_history".equals(action)) {
                    history = data;
                } else {
                    searches.add(action);
                }
            }

            @Override
            public void onFailure(String action, int code, Object data, String message) {
                failures.add(code);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null means the next test's DatabaseHelper.getDatabase does
        // not hand back the database that was just closed.
        instance.set(null, null);
    }

    @Test
    public void voiceSearchesAreKeptNewestFirstAndOnce() {
        // Trace: storage, then design, then storage again leaves storage newest and listed once,
        // so the expected history is storage followed by design.
        search("storage", true);
        search("design", true);
        search("storage", true);
        // Typed searches are not written to the history.
        search("calm", false);

        presenter.loadSearchHistory();
        await(() -> history != null);
        assertEquals(Arrays.asList("storage", "design"), history);
    }

    @Test
    public void emptySearchFailsWithoutARequest() {
        // An empty query reports failure code -1 before returning, so failures is checked without
        // waiting.
        presenter.search("", true, "query_search");

        assertEquals(Arrays.asList(-1), failures);
        presenter.loadSearchHistory();
        await(() -> history != null);
        // The history stays empty because the failed search recorded nothing.
        assertTrue(((List<?>) history).isEmpty());
    }

    private void search(String content, boolean isVoiceInput) {
        // The target count is taken before the call, so the wait ends on this search's own answer
        // and not on an earlier one.
        int done = searches.size() + 1;
        presenter.search(content, isVoiceInput, "query_search");
        await(() -> searches.size() == done);
    }
}
