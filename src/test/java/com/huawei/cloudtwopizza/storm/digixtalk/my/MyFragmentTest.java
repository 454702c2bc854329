/*
 * Hosts a MyFragment in a plain FragmentActivity and checks the "my" tab against the backend and
 * the unread-message database. The fragment is added with commitNow, so its view exists before
 * each test. view() looks up ids inside the fragment's view. nextStarted idles the paused main
 * looper before reading the next started intent, since a click may post its work. Signed-in tests
 * call signIn and then runFor so the header can update. tearDown signs out, stops the backend, and
 * closes and nulls the DatabaseHelper singleton by reflection.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.SettingActivity;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;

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
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.DatabaseHelper;

/**
 * The "my" tab signed out: the header offers the sign-in, the banners come from the backend, its
 * entries open their screens and the badge shows unread messages. Signed in, it shows the
 * account, whose user code is copied from its popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFragmentTest {
    private StandInBackend backend;

    private FragmentActivity activity;

    private MyFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MyFragment();
        // commitNow runs the transaction at once; a plain commit would wait for the paused looper
        // to be idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        AccountManager.getInstance().logout(false);
        backend.stop();
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void signedOutHeaderAndBannersFromTheBackend() {
        // Signed out: the login title is visible, the user info is gone, and the nickname field
        // shows the my_login string.
        assertEquals(View.VISIBLE, view(R.id.my_login_title_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.my_userinfo_layout).getVisibility());
        assertEquals(activity.getString(R.string.my_login), ((TextView) view(R.id.my_nick_name)).getText().toString());

        // The layout shows the banner from the start, so its pages tell that the answer came. They
        // loop, so the indicator row under them (one dot a banner) gives their number.
        MzBannerView<?> banner = (MzBannerView<?>) view(R.id.my_banner_view);
        // The view pager's adapter is set once the banner answer has arrived.
        await(() -> banner.getViewPager().getAdapter() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Child 1 of the banner view is the indicator row. The backend serves two banners, hence
        // two dots.
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Settings and the message centre open without signing in.
        view(R.id.my_settings).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        view(R.id.iv_msgcentre).performClick();
        assertEquals(MsgCentreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favouritesDoNotOpenWhileSignedOut() {
        view(R.id.layout_my_favorite).performClick();

        Intent next = nextStarted();
        // Passes if nothing was started or something other than the favourites list was started.
        assertTrue(next == null || !MyFavoriteListActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void badgeShowsWhileMessagesAreUnread() {
        // No unread rows exist yet, so the badge starts hidden.
        assertEquals(View.GONE, view(R.id.tv_messagebadge).getVisibility());
        DatabaseHelper.getInstance().getUnreadMessageDao().insertUnreadMessages(
                Arrays.asList(new UnreadMessageEntity(1801, 1, "default")));

        // Simulates the tab being shown again, which is what makes the fragment read the unread
        // count here.
        fragment.onHiddenChanged(false);

        await(() -> view(R.id.tv_messagebadge).getVisibility() == View.VISIBLE);
    }

    @Test
    public void entriesShowTheirWordsAndTheHeaderTheAccountOnceSignedIn() {
        // Lets time pass so the entries are laid out before assertShowsWord inspects them.
        runFor(1);
        for (int entry : new int[] {R.id.layout_my_favorite, R.id.layout_cache, R.id.layout_my_playrecord,
            R.id.layout_my_exercise, R.id.my_nick_name}) {
            assertShowsWord(view(entry));
        }
        assertOnScreen(view(R.id.iv_msgcentre));
        assertOnScreen(view(R.id.my_settings));

        signIn();
        runFor(1);

        TextView nickname = (TextView) view(R.id.my_nick_name);
        // The expected nickname is read from the account snapshot that signIn produced.
        assertEquals(AccountManager.getInstance().getStateSnapshot().getNickName(), nickname.getText().toString());
        assertShowsWord(nickname);
        assertShowsWord(view(R.id.my_user_code));
        assertEquals(View.GONE, view(R.id.my_login_title_layout).getVisibility());
    }

    @Test
    public void theUserCodesPopupShowsItsWordAndCopiesTheCode() {
        signIn();
        runFor(1);
        String code = AccountManager.getInstance().getStateSnapshot().getUserCode();
        assertEquals(code, ((TextView) view(R.id.my_user_code)).getText().toString());

        // The click opens a popup in its own window, so it is searched through the window manager
        // and not the fragment's view.
        view(R.id.my_user_code).performClick();
        runFor(1);
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(
                activity.getSystemService(Context.WINDOW_SERVICE)).getViews();
        // The last view the window manager holds is taken as the newest window, the popup.
        View copy = windows.get(windows.size() - 1).findViewById(R.id.tv_copy);
        assertShowsWord(copy);
        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking copy puts the user code as the clipboard's first item.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private View view(int id) {
        // commitNow in setUp ensures getView is non-null here.
        return fragment.getView().findViewById(id);
    }

    private Intent nextStarted() {
        // Idles first so a start posted to the main looper is recorded; returns null when nothing
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
