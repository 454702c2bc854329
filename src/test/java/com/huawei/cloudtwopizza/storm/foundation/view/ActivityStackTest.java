/*
 * Builds two activities of a FoundActivity subclass with Robolectric and follows them through
 * ActivityStack's count, its indexed lookup, finishAll and removal on destroy. Every count is
 * checked relative to the one read first, so the test does not depend on what earlier tests left
 * in the stack.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AppContext;

/**
 * Activities built on FoundActivity list themselves in ActivityStack from creation to
 * destruction; finishAll finishes every listed one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {
    public static class ScreenActivity extends FoundActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is already in place while the base
            // class sets up the screen.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void listsActivitiesWhileAliveAndFinishesAll() {
        AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        int before = ActivityStack.getCount();
        ActivityController<ScreenActivity> first = Robolectric.buildActivity(ScreenActivity.class).setup();
        ActivityController<ScreenActivity> second = Robolectric.buildActivity(ScreenActivity.class).setup();

        assertEquals(before + 2, ActivityStack.getCount());
        // The newest activity sits at the highest index.
        assertSame(second.get(), ActivityStack.getActivity(ActivityStack.getCount() - 1));
        // An index below zero, or one equal to the count, gives null instead of throwing.
        assertNull(ActivityStack.getActivity(-1));
        assertNull(ActivityStack.getActivity(ActivityStack.getCount()));

        // finishAll only marks the activities as finishing. They stay listed until destroyed, as
        // the counts below show.
        ActivityStack.finishAll();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());

        first.pause().stop().destroy();
        // Destroying the first activity removes only that one, which leaves the second at the top
        // index.
        assertEquals(before + 1, ActivityStack.getCount());
        assertSame(second.get(), ActivityStack.getActivity(ActivityStack.getCount() - 1));
        second.pause().stop().destroy();
        assertEquals(before, ActivityStack.getCount());
    }
}
