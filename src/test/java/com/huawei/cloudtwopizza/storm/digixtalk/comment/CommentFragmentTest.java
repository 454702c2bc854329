/*
 * Drives the comment panel two ways: attached directly to a bare FragmentActivity and told which
 * talk plays, and opened from the talk play activity, signed in on Wi-Fi. The tests find fragments
 * by scanning the support fragment manager. They check text with two recursive helpers: shows
 * walks the view tree for a TextView whose text matches exactly, while lists also binds a fresh
 * holder for every adapter item of any RecyclerView, so rows that are not laid out count too. The
 * backend each test starts serves talks and comments and reports what it served; tearDown signs
 * out before stopping it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.served;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.AppContext;
import unnamed.CommentFragment;
import unnamed.CommentInputFragment;
import unnamed.MoreFragment;
import unnamed.SessionManager;
import unnamed.ReplyFragment;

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
        // The account manager lives as long as the process: the next test starts signed out.
        AccountManager.getInstance().logout(false);
        backend.stop();
    }

    @Test
    public void theCommentsOfThePlayingTalkAreListed() {
        // A plain FragmentActivity hosts the panel, away from any play screen;
        // android.R.id.content is its content frame.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentFragment fragment = CommentFragment.newInstanceForMediaAndAim(1, 1);
        // commitNow runs the transaction at once, so the fragment's view exists before
        // onMediaTypeChanged and getView below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The panel is told that talk 101 plays; the two comments waited for below are that
        // talk's.
        fragment.onMediaTypeChanged(101, 1);

        View root = fragment.getView();
        await(() -> shows(root, "The part about parity finally made sense to me.")
                && shows(root, "Would love a follow-up on repair traffic."));
        // The third text must be absent: the panel is to list only the comments of the talk it was
        // told about.
        assertTrue(!shows(root, "Turned off half my notifications after this."));
    }

    /** Signed in on Wi-Fi, talk 101's page. */
    private static VideoPlayActivity openTalkSignedIn() {
        // Robolectric's connectivity shadow is given a connected Wi-Fi network as the active one,
        // so code that asks ConnectivityManager for the active network sees Wi-Fi.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        signIn();
        Intent intent = VideoPlayActivity.buildIntentAtPosition(RuntimeEnvironment.getApplication(), 101, -1L);
        // setup() drives the activity through create, start and resume with the intent built for
        // talk 101.
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void theTalkPagesPanelListsItsCommentsAndPostsToTheTalk() throws Exception {
        VideoPlayActivity activity = openTalkSignedIn();
        View discuss = activity.findViewById(R.id.ll_discuss);
        // The discussion count must read 2, the number of talk 101's comments, which shows the
        // talk's data has arrived before the discussion button is pressed.
        await(() -> ((TextView) activity.findViewById(R.id.tv_discuss_num)).getText().toString().contains("2"));

        discuss.performClick();
        // In paused looper mode, work the click posts, such as the fragment transaction that adds
        // the panel, runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        CommentFragment panel = (CommentFragment) find(activity, CommentFragment.class);
        // lists is used rather than shows because the comment's row may not be laid out yet; lists
        // binds every adapter item itself.
        await(() -> lists(panel.getView(), "The part about parity finally made sense to me."));
        // The rows show their comments with the reply and like buttons a user presses.
        runFor(1);
        RecyclerView comments = panel.getView().findViewById(R.id.rv_comment_list);
        assertRowsLaidOut(comments);
        assertOnScreen(comments.getChildAt(0).findViewById(R.id.tv_content));
        assertShowsWord(comments.getChildAt(0).findViewById(R.id.ll_reply));
        assertShowsWord(comments.getChildAt(0).findViewById(R.id.ll_like));

        // Clicking tvContent opens a CommentInputFragment, whose dialog holds the text field and
        // the submit button.
        panel.getView().findViewById(R.id.tvContent).performClick();
        CommentInputFragment[] input = new CommentInputFragment[1];
        // The fragment is kept in a one-element array because a lambda can only read effectively
        // final locals. The wait also requires its dialog to exist, since the text field is looked
        // up inside that dialog.
        await(() -> (input[0] = (CommentInputFragment) find(activity, CommentInputFragment.class)) != null
                && input[0].getDialog() != null);
        ((EditText) input[0].getDialog().findViewById(R.id.et_comment_input)).setText("Parity at last");
        runFor(1);
        View submit = input[0].getDialog().findViewById(R.id.iv_comment_submit_image);
        assertOnScreen(input[0].getDialog().findViewById(R.id.et_comment_input));
        assertOnScreen(submit);
        submit.performClick();

        // The new comment must show in the panel's own list after submitting.
        await(() -> lists(panel.getView(), "Parity at last"));
        // The backend must also have served the new text in talk 101's comment list, so the post
        // reached the server and was not only added locally.
        String listed = served(backend, "digixtalk/v1/comment/list?speechId=101&type=1&sortType=1");
        assertTrue(listed, listed.contains("Parity at last"));
    }

    @Test
    public void aCommentThatIsGoneShowsItsPanelWhichCloses() {
        // As a message about a comment opens the talk, with the comment permission that the
        // messages screen fetched; comment 9999 is not on the backend.
        SessionManager.getInstance().setToken("1");
        VideoPlayActivity.startWithComment(RuntimeEnvironment.getApplication(), 101, 9999, -1L);
        // startWithComment starts the activity from the application context; Robolectric records
        // that intent rather than launching it, so the test takes the intent back and builds the
        // activity from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        Fragment[] panel = new Fragment[1];
        // The panel shown here is a MoreFragment, and the wait needs it both added and visible
        // before its text is read.
        await(() -> (panel[0] = find(activity, MoreFragment.class)) != null && panel[0].isVisible());
        // The text is compared with the comment_deleted resource, so the check follows the
        // resource's wording.
        assertTrue(shows(panel[0].getView(), activity.getString(R.string.comment_deleted)));

        panel[0].getView().findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing hides the panel rather than removing it; the same fragment reference is checked
        // after the looper has run the close.
        assertTrue(panel[0].isHidden());
    }

    @Test
    public void aCommentsRepliesShowInTheirPanelAndALongPressCopiesTheComment() {
        VideoPlayActivity activity = openTalkSignedIn();
        await(() -> ((TextView) activity.findViewById(R.id.tv_discuss_num)).getText().toString().contains("2"));
        activity.findViewById(R.id.ll_discuss).performClick();
        CommentFragment[] panel = new CommentFragment[1];
        await(() -> (panel[0] = (CommentFragment) find(activity, CommentFragment.class)) != null
                && lists(panel[0].getView(), "The part about parity finally made sense to me."));
        runFor(1);
        // The first attached child of the comment list is the top row, the one holding the comment
        // waited for above.
        View first = ((RecyclerView) panel[0].getView().findViewById(R.id.rv_comment_list)).getChildAt(0);

        // A long press on the comment offers to copy it.
        first.findViewById(R.id.tv_content).performLongClick();
        runFor(1);
        // The copy option appears in a window of its own, so the view added last to the window
        // manager, read through Robolectric's window manager shadow, is taken as that popup.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(
                activity.getSystemService(Context.WINDOW_SERVICE)).getViews();
        View copy = windows.get(windows.size() - 1).findViewById(R.id.tv_start);
        assertShowsWord(copy);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the comment's exact text after the copy option is
        // clicked.
        assertEquals("The part about parity finally made sense to me.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Its reply preview opens the replies' panel over the comments.
        first.findViewById(R.id.ll_more_reply).performClick();
        ReplyFragment[] replies = new ReplyFragment[1];
        // Replies open in their own fragment, found by type. Its list is checked with lists
        // because the reply rows may not be laid out yet.
        await(() -> (replies[0] = (ReplyFragment) find(activity, ReplyFragment.class)) != null
                && lists(replies[0].getView(), "Same here, the drawing helped."));
        runFor(1);
        RecyclerView replyList = replies[0].getView().findViewById(R.id.rv_reply_list);
        assertRowsLaidOut(replyList);
        // The second laid-out row of the reply list must show its comment text on screen and a
        // reply button with a word on it.
        assertOnScreen(replyList.getChildAt(1).findViewById(R.id.tv_comment));
        assertShowsWord(replyList.getChildAt(1).findViewById(R.id.ll_reply));
        assertShowsWord(replies[0].getView().findViewById(R.id.tv_input));
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level support
     * fragments, or null when none has been added; child fragments are not searched.
     */
    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** Whether a row that a list under the view binds shows the text, laid out or not. */
    @SuppressWarnings("unchecked")
    private static boolean lists(View view, String text) {
        // For a RecyclerView with an adapter, each item from 0 to getItemCount() - 1 gets a new
        // holder of its own view type and is bound, so items off screen are checked too. An empty
        // adapter checks nothing here.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // The holder is created with the list as its parent but is never added to it.
                RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                if (shows(row.itemView, text)) {
                    return true;
                }
            }
        }
        // Children are searched after the adapter, so rows already attached to the list, and lists
        // nested inside other view groups, are reached too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (lists(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // A null view, such as a fragment's view before it exists, is neither a RecyclerView nor a
        // ViewGroup and gives false.
        return false;
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        // Matching is exact: contentEquals compares the whole text, so a TextView whose text only
        // contains the string does not match. Visibility is not checked.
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
