/*
 * Exercises the timer of ImageSplashPresenter on the paused main looper, moving time forward by
 * exact amounts with idleFor. setUp builds by hand the view tree the presenter looks up by id: a
 * content frame, a skip frame holding the countdown text, and a route text, all under one parent.
 * bind parses the JSON into a SplashEntity, or passes null, and records each action the presenter
 * reports into events. Each test then checks events, or the skip frame's visibility, after moving
 * the clock.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallback;

/**
 * The splash countdown: a configured splash ends by itself after its seconds, the skip button ends
 * it at once, and the default splash (no configured entity) never counts down. The presenter alone
 * is under test, so the plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashCountdownTest {
    /**
     * Actions passed to onSuccess, in order; the end of a splash shows up here as path_show_over.
     */
    private final List<String> events = new ArrayList<>();

    private FrameLayout parent;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Ids must match the ones the presenter finds under parent, and tv_count_down sits inside
        // fl_count_down, the frame that the skip test clicks.
        parent = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        content.setId(R.id.fl_content);
        FrameLayout skip = new FrameLayout(context);
        skip.setId(R.id.fl_count_down);
        TextView countDown = new TextView(context);
        countDown.setId(R.id.tv_count_down);
        skip.addView(countDown);
        TextView route = new TextView(context);
        route.setId(R.id.tv_route);
        parent.addView(content);
        parent.addView(skip);
        parent.addView(route);
    }

    private ImageSplashPresenter bind(String entityJson) {
        ImageSplashPresenter presenter = new ImageSplashPresenter(new RequestCallback<Object>() {
            @Override
            public void onSuccess(String action, Object data) {
                events.add(action);
            }
        });
        // A null JSON gives a null entity, which is the default-splash case.
        presenter.bindSplash(parent, entityJson == null ? null : new Gson().fromJson(entityJson, SplashEntity.class));
        return presenter;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void configuredSplashEndsAfterItsSeconds() {
        bind("{\"type\":1,\"seconds\":2}");
        // Timeline for seconds 2: at 0.5 s the countdown text still ends in 2, at 1.5 s nothing
        // has been reported, and by 3.5 s exactly one path_show_over has arrived.
        idle(500);
        assertTrue(((TextView) parent.findViewById(R.id.tv_count_down)).getText().toString().endsWith("2"));
        idle(1000);
        assertTrue(events.isEmpty());
        idle(2000);
        assertEquals(1, events.size());
        assertEquals("path_show_over", events.get(0));
    }

    @Test
    public void skipEndsTheSplashAtOnce() {
        bind("{\"type\":1,\"seconds\":5}");
        idle(500);
        // The click is handled right away, so the event is already recorded without moving the
        // looper.
        parent.findViewById(R.id.fl_count_down).performClick();
        assertEquals(1, events.size());
        assertEquals("path_show_over", events.get(0));
        // Running 10 s, well past the 5 s limit, shows that the timer was cancelled, because no
        // second path_show_over arrives.
        idle(10000);
        assertEquals(1, events.size());
    }

    @Test
    public void defaultSplashHidesSkipAndDoesNotEnd() {
        bind(null);
        // Ten seconds is far past any configured length, yet nothing is reported.
        idle(10000);
        assertTrue(events.isEmpty());
        assertEquals(View.GONE, parent.findViewById(R.id.fl_count_down).getVisibility());
    }
}
