package com.huawei.cloudtwopizza.storm.digixtalk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/**
 * Checks that a screen shows what its code bound, as shared/GUIDE.md tells: frames are laid out
 * only while the main looper runs with the clock moving.
 */
public final class ScreenChecks {
    private ScreenChecks() {
    }

    /** Lets the app run for the given seconds of its clock, with a little real time between. */
    public static void runFrames(int seconds) {
        for (int step = 0; step < seconds * 4; step++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * The view is shown, has a height and lies inside its window, once a scrolling parent has
     * brought it into view as a user would.
     */
    public static void assertOnScreen(View view) {
        assertNotNull(view);
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px high", view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(new Rect()));
    }

    /** A view the user presses is on screen and shows its word. */
    public static void assertShowsWord(View view) {
        assertOnScreen(view);
        assertTrue(name(view) + " shows no word", hasWord(view));
    }

    /** A list with items has its rows laid out: more than one when it has more, none 0 px high. */
    public static void assertRowsLaidOut(RecyclerView list) {
        assertOnScreen(list);
        int items = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        assertTrue(name(list) + " holds no items", items > 0);
        assertTrue(name(list) + " lays out " + list.getChildCount() + " rows of " + items,
                list.getChildCount() >= Math.min(items, 2));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(name(list) + " row " + i + " is 0 px high", list.getChildAt(i).getHeight() > 0);
        }
    }

    private static boolean hasWord(View view) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0
                && !TextUtils.isEmpty(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasWord(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
