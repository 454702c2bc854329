package com.huawei.cloudtwopizza.storm.digixtalk.comment;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import unnamed.AppContext;
import unnamed.CommentFragment;

/**
 * The comment panel as the play screen opens it: told which talk plays, it lists that talk's
 * comments from the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A tall screen: the list lays out only the rows that fit, and a row of the comment item is tall.
@Config(application = Application.class, qualifiers = "h1600dp")
public class CommentFragmentTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCommentsOfThePlayingTalkAreListed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentFragment fragment = CommentFragment.newInstanceForMediaAndAim(1, 1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.onMediaTypeChanged(101, 1);

        View root = fragment.getView();
        await(() -> shows(root, "The part about parity finally made sense to me.")
                && shows(root, "Would love a follow-up on repair traffic."));
        assertTrue(!shows(root, "Turned off half my notifications after this."));
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
