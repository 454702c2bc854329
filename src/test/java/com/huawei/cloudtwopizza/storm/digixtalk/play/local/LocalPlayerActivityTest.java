/*
 * Checks that a finished entry in the file cache list opens the local player on its local file.
 * The test writes a cache row straight into the database, starts FileCacheActivity, finds its
 * RecyclerView by walking the first fragment's view tree, and clicks the row's background image.
 * It then reads the intent that was started, checks its target and the MediaPlayInfo it carries,
 * and builds LocalPlayerActivity from that same intent. tearDown closes the database and clears
 * DatabaseHelper's static field by reflection, so each test opens its own database.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.local;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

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

import unnamed.AppContext;
import unnamed.DatabaseHelper;

/**
 * A finished download in the cache list plays in the local player, from its local file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalPlayerActivityTest {
    /**
     * Set in setUp; used to build intents and to read the activities the app started.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    @After
    public void tearDown() throws Exception {
        // The database closes first, and the private static field named instance is then set to
        // null, so the next test does not find this test's helper through that field.
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void downloadedVideoPlaysFromItsFile() {
        TalkEntity talk = new TalkEntity();
        talk.setId(101);
        talk.setTitle("Small rooms");
        talk.setMediaType(1);
        talk.setSpeecher(new SpeecherEntity("Ada", ""));
        SpeechFileCacheEntnty entry = new SpeechFileCacheEntnty();
        // Only the local path set here should reach the player: the expected URL below is built
        // from it, not from the network URL.
        entry.setType(1);
        entry.setUrl("https://cdn/v101.mp4");
        entry.setStatus(3);
        entry.setUserId("");
        entry.setLocalUrl("/data/cache/v101.mp4");
        entry.setEntity(talk);
        DatabaseHelper.getInstance().getFileCacheDao().insert(entry);
        FileCacheActivity cache = Robolectric.buildActivity(FileCacheActivity.class,
                new Intent(app, FileCacheActivity.class)).setup().get();
        // Runs the work that setup posted to the paused main looper, so the fragment and its view
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment and its first RecyclerView in depth-first order; findList
        // returns null when there is none, and the next line would then fail.
        RecyclerView list = findList(cache.getSupportFragmentManager().getFragments().get(0).getView());
        // Exactly one row is expected, the entry inserted above.
        await(() -> list.getAdapter().getItemCount() == 1);

        // row binds a fresh holder instead of reading a laid-out child, so the click works even if
        // the list has not been laid out.
        row(list, 0).findViewById(R.id.iv_bg).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MediaPlayInfo info = intent.getParcelableExtra("data");
        assertEquals("file:///data/cache/v101.mp4", info.getVideoHlsUrl());
        LocalPlayerActivity player = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get();
        assertEquals("Small rooms", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The row the list would show at position, bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static android.view.View row(RecyclerView list, int position) {
        // The adapter comes back untyped, which is why the method suppresses unchecked warnings.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is built for the view type of that position, so an adapter with several row
        // layouts gives the matching one. The holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null. The view
     * itself is checked first, so a RecyclerView root returns at once, and a null view falls
     * through both checks to null.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
