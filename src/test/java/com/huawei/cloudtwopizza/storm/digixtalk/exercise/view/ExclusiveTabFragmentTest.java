package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.ExclusiveTabFragment;
import unnamed.UnreadMessageDao;

/**
 * The exercise tab of the main screen against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExclusiveTabFragmentTest {
    private StandInBackend backend;

    private UnreadMessageDao unread;

    private ExclusiveTabFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        unread = DatabaseHelper.getInstance().getUnreadMessageDao();
        // An unread activity message and an unread plain message of the logged-out user.
        unread.insertUnreadMessages(Arrays.asList(new UnreadMessageEntity(1802, 2, "default"),
                new UnreadMessageEntity(1801, 1, "default")));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        fragment = new ExclusiveTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabsListTheServedOnlineAndSceneActivities() {
        await(() -> tab(0).getAdapterItemCount() == 2 && tab(1).getAdapterItemCount() == 1);
        TextView storyTitle = fragment.getView().findViewById(R.id.tv_huawei_story_title);
        assertEquals("Stories", storyTitle.getText().toString());
    }

    @Test
    public void shownActivitiesMarkOnlyTheActivityMessagesRead() {
        await(() -> unread.queryMessages("default", 2).isEmpty());
        assertEquals(1, unread.queryMessages("default", 1).size());
    }

    /** Page 0 lists the online activities, page 1 the scene ones. */
    private EventsListFragment tab(int position) {
        int index = 0;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof EventsListFragment && index++ == position) {
                return (EventsListFragment) child;
            }
        }
        return EventsListFragment.newInstance(0);
    }
}
