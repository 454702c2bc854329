/*
 * Hosts ExclusiveTabFragment in a bare AppCompatActivity with two unread messages seeded. It
 * checks the tab's two event lists, the story title, which messages get marked read, and what a
 * tap on an on-site event starts. setUp must initialise AppContext before opening the database,
 * then start the backend, insert the messages and attach the fragment. tearDown closes the
 * database and nulls DatabaseHelper's static instance by reflection, so the next test does not
 * reuse this test's helper. The event lists are child fragments, so they are found by walking
 * fragment managers.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.ExclusiveTabFragment;
import unnamed.UnreadMessageDao;

/**
 * The exercise tab of the main screen against the stand-in backend: its lists, and an on-site
 * event that opens the app its link names.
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
        // The dao comes from the DatabaseHelper singleton that tearDown resets.
        unread = DatabaseHelper.getInstance().getUnreadMessageDao();
        // An unread activity message and an unread plain message of the logged-out user.
        unread.insertUnreadMessages(Arrays.asList(new UnreadMessageEntity(1802, 2, "default"),
                new UnreadMessageEntity(1801, 1, "default")));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() creates the activity, since AppCompat views need
        // an AppCompat theme when they inflate.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        fragment = new ExclusiveTabFragment();
        // commitNow attaches the fragment synchronously, so its view exists as soon as setUp
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        DatabaseHelper.getDatabase().close();
        // setAccessible lets the reflective write through whatever access the field has; writing
        // null to a static field ignores the target argument.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabsListTheServedOnlineAndSceneActivities() {
        // tab() never returns null, so this condition can be polled safely before the two pages
        // exist.
        await(() -> tab(0).getAdapterItemCount() == 2 && tab(1).getAdapterItemCount() == 1);
        TextView storyTitle = fragment.getView().findViewById(R.id.tv_huawei_story_title);
        assertEquals("Stories", storyTitle.getText().toString());
    }

    @Test
    public void shownActivitiesMarkOnlyTheActivityMessagesRead() {
        // Waits until queryMessages("default", 2) comes back empty, then checks that the one entry
        // queried with 1 is still there.
        await(() -> unread.queryMessages("default", 2).isEmpty());
        assertEquals(1, unread.queryMessages("default", 1).size());
    }

    @Test
    public void onSiteEventOpensTheAppItsLinkNames() {
        // A full MainActivity is built apart from the fragment hosted in setUp; the child at index
        // 2 of the bottom bar is the tab clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(2).performClick();
        List<EventsListFragment> tabs = new ArrayList<>();
        await(() -> {
            // eventLists appends to the list it is given, so the list is cleared on each poll;
            // otherwise matches from earlier polls would pile up and size() would pass 2.
            tabs.clear();
            return eventLists(main.getSupportFragmentManager().getFragments(), tabs).size() == 2
                && tabs.get(1).getAdapterItemCount() == 1;
        });
        RecyclerView scene = tabs.get(1).getView().findViewById(R.id.rv_events_list);
        // Drops the intents started while the screen loaded, so getNextStartedActivity below
        // returns the one started by the click.
        shadowOf(main).clearNextStartedActivities();

        row(scene, 0).findViewById(R.id.cv_events_item).performClick();

        // The click must start an ACTION_VIEW intent for the link, restricted to the package that
        // also appears as the link's host.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("hwmycenter://com.huawei.mycenter/mcjump/community/circledetail?circleId=603"),
            opened.getData());
        assertEquals("com.huawei.mycenter", opened.getPackage());
    }

    /** The event lists among these fragments and their children, in order: online, then on-site. */
    private static List<EventsListFragment> eventLists(List<Fragment> fragments, List<EventsListFragment> found) {
        // Searches depth-first: each fragment is added before its children are searched, and only
        // fragments that have a view count. The list it was given is returned.
        for (Fragment fragment : fragments) {
            if (fragment instanceof EventsListFragment && fragment.getView() != null) {
                found.add((EventsListFragment) fragment);
            }
            eventLists(fragment.getChildFragmentManager().getFragments(), found);
        }
        return found;
    }

    /** Page 0 lists the online activities, page 1 the scene ones. */
    private EventsListFragment tab(int position) {
        int index = 0;
        // index only counts EventsListFragment children, so position 1 is the second such child
        // whatever other fragments sit between them.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof EventsListFragment && index++ == position) {
                return (EventsListFragment) child;
            }
        }
        // A fresh instance stands in while the pages are not attached, so callers never get null.
        return EventsListFragment.newInstance(0);
    }
}
