/*
 * Tests the message centre against the backend and the local unread-message database.
 * MyProxyPresenter loads and batch-deletes messages, with answers filed by action name.
 * MsgCentreActivity is built to show the served list and, when opened, to mark unread messages
 * read. MyPresenter2, the "my" tab's presenter, reports the unread count through setUnreadCount.
 * tearDown signs out, stops the backend, closes the database and nulls DatabaseHelper's static
 * instance by reflection, so the singleton holds no closed database between tests.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UserCreditEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyPresenter2;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyProxyPresenter;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.DatabaseHelper;

/**
 * The message centre: the backend's messages are listed on screen and deleted through the app's
 * presenter, and opening the centre marks the unread messages read, which clears the count the
 * "my" tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCentreTest {
    private StandInBackend backend;

    /**
     * Holds the latest payload per action from MyProxyPresenter.
     */
    private final Map<String, Object> answers = new HashMap<>();

    /**
     * Starts at -1 so a reported 0 can be told apart from no report yet.
     */
    private int unreadCount = -1;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AccountManager.getInstance().logout(false);
        backend.stop();
        // Closes the database first, then nulls the private static "instance" field.
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void backendMessagesAreListedAndDeleted() {
        MyProxyPresenter presenter = new MyProxyPresenter();
        presenter.attach((action, data) -> answers.put(action, data));

        // Loads page 0; message 1801 is one the backend serves.
        presenter.loadMessageList(0);
        assertTrue(idsOf(awaitList(presenter)).contains(1801L));

        // After the delete answers, the old list answer is dropped so that awaitList waits for the
        // reload.
        presenter.deleteMessagesBatch(new Long[] {1801L});
        await(() -> answers.containsKey("action_delete_msg"));
        answers.remove("action_get_msg_list");
        presenter.loadMessageList(0);
        assertFalse(idsOf(awaitList(presenter)).contains(1801L));
    }

    @Test
    public void servedMessagesAreRowsOnScreen() {
        signIn();
        MsgCentreActivity activity = Robolectric.buildActivity(MsgCentreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_album);
        // Row 1 is checked below, so the wait needs more than one item. The runFor calls before
        // and after let time pass so the load completes and rows lay out.
        runFor(1);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        runFor(1);

        assertRowsLaidOut(list);
        assertOnScreen(list.getChildAt(1).findViewById(R.id.tv_title));
    }

    @Test
    public void openingTheMessageCentreClearsTheUnreadCount() {
        // Inserts two unread messages of type 1 and one unread activity of type 2, all under
        // "default".
        DatabaseHelper.getInstance().getUnreadMessageDao().insertUnreadMessages(Arrays.asList(
                new UnreadMessageEntity(1801, 1, "default"), new UnreadMessageEntity(1802, 1, "default"),
                new UnreadMessageEntity(601, 2, "default")));
        MyPresenter2 myTab = new MyPresenter2(new MyPresenter2.PresenterView() {
            @Override
            public void onBannerLoaded(ActivityBannerEntity entity) {
            }

            @Override
            public void onCreditLoaded(UserCreditEntity entity) {
            }

            @Override
            public void setUnreadCount(int count) {
                unreadCount = count;
            }
        });
        myTab.refresh();
        // Only type 1 is counted, so the tab reports 2, not 3.
        await(() -> unreadCount == 2);

        // Opening the centre marks the type-1 rows read. The wait checks the database rather than
        // the screen.
        Robolectric.buildActivity(MsgCentreActivity.class).setup();
        await(() -> DatabaseHelper.getInstance().getUnreadMessageDao().queryMessages("default", 1).isEmpty());

        // Resets the count so the wait below needs a new report of 0.
        unreadCount = -1;
        myTab.refresh();
        await(() -> unreadCount == 0);
        // Only messages count: the unread activity (type 2) stays unread.
        assertEquals(1, DatabaseHelper.getInstance().getUnreadMessageDao().queryMessages("default", 2).size());
    }

    /**
     * Waits for the list answer and casts it to the message list.
     */
    private MessageListEntity awaitList(MyProxyPresenter presenter) {
        await(() -> answers.containsKey("action_get_msg_list"));
        return (MessageListEntity) answers.get("action_get_msg_list");
    }

    /**
     * Collects message ids in served order for the contains checks.
     */
    private static java.util.List<Long> idsOf(MessageListEntity list) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (MessageEntity message : list.getList()) {
            ids.add(message.getId());
        }
        return ids;
    }
}
