/*
 * Builds each screen of the "my" area with Robolectric, from the intent its caller would pass, and
 * checks what it shows or stores. Data comes from three places: rows inserted with the file-cache
 * DAO, records and favourites posted through PlayService with blockingFirst after signIn, and
 * content the backend already serves. setUp signs out. tearDown signs out, resets the
 * simplest-mode preference, stops the backend, and closes and nulls the DatabaseHelper singleton,
 * so no state carries into the next test. Helpers find the list on the pager's current page by
 * depth-first search and build cached-file rows.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.AppServiceSettingActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.AboutUsActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.FavoriteListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.PlayRecordFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyContentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.DatabaseHelper;
import unnamed.PlayService;

/**
 * The screens of the "my" area: each opened with the intent its caller builds, showing what the
 * database or the stand-in backend holds, or storing what its action sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyScreensTest {
    private StandInBackend backend;

    /**
     * The application context is used to build every intent and to initialise AppContext.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = startBackend();
        // Each test starts signed out, both in the account manager and in the ID sign-in state.
        // Idling runs what the sign-out posted.
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        AccountManager.getInstance().logout(false);
        // basicServiceIsStoredAndShownOnReopening sets simplest mode, so it is turned off after
        // every test.
        AppPrefs.setSimplestMode(false);
        backend.stop();
        DatabaseHelper.getDatabase().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void fileCacheListsTheDownloadedVideo() {
        // One video entry (type 1) and one audio entry (type 2); the default page lists only the
        // video.
        DatabaseHelper.getInstance().getFileCacheDao().insert(cached(1, "https://cdn/v101.mp4", "Small rooms"));
        DatabaseHelper.getInstance().getFileCacheDao().insert(cached(2, "https://cdn/a102.mp3", "Loud rooms"));

        FileCacheActivity activity = Robolectric.buildActivity(FileCacheActivity.class,
                new Intent(app, FileCacheActivity.class)).setup().get();

        RecyclerView list = visibleList(activity);
        // Waiting for exactly one row shows the video page holds only the type-1 entry.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Small rooms", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // Lets frames run so the row is laid out before assertRowsLaidOut checks it.
        runFor(1);
        assertRowsLaidOut(list);
    }

    @Test
    public void fileCacheOpensTheAudioPageWhenAsked() {
        DatabaseHelper.getInstance().getFileCacheDao().insert(cached(2, "https://cdn/a102.mp3", "Loud rooms"));

        // createIntent with "extra_audio" opens the pager on page 1, the audio page, rather than
        // page 0.
        FileCacheActivity activity = Robolectric.buildActivity(FileCacheActivity.class,
                FileCacheActivity.createIntent(app, "extra_audio")).setup().get();

        // The pager must already be on page 1 after setup.
        assertEquals(1, activity.contentPager.getCurrentItem());
        RecyclerView list = visibleList(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Loud rooms", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void playRecordListsWhatWasPlayed() throws Exception {
        signIn();
        RequestParam record = new RequestParam();
        record.setObjId("102");
        record.setMediaType("1");
        record.setPercent("40");
        // Records talk 102 at 40 percent, so the record screen's video page has one entry.
        HttpClient.getInstance().createService(PlayService.class).updatePlayRecord(record).blockingFirst();

        MyPlayRecordActivity activity = Robolectric.buildActivity(MyPlayRecordActivity.class,
                new Intent(app, MyPlayRecordActivity.class)).setup().get();

        // Fragment 0 is the video page of the record screen.
        PlayRecordFragment videos = (PlayRecordFragment) activity.getFragment(0);
        // getAdapter2 is null until the list is bound, so it is checked before counting.
        await(() -> videos.getAdapter2() != null && videos.getAdapter2().getItemCount() == 1);
        runFor(1);
        // findList returns the first RecyclerView in the fragment's view.
        assertRowsLaidOut(findList(videos.getView()));
    }

    /** Native graphics measures the rows' text, so the laid-out row shows its title. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouritesTabsListOnlyTheirOwnType() throws Exception {
        // The first call that hands native graphics a buffer is made on the main thread (see
        // StartApp), before the rows' images are decoded on workers.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        signIn();
        // Two talks (media type 1) and a clip (12, as the clip player sends it).
        for (String[] media : new String[][] {{"101", "1"}, {"301", "12"}, {"104", "1"}}) {
            RequestParam favorite = new RequestParam();
            favorite.setSpeechId(media[0]);
            favorite.setMediaType(media[1]);
            favorite.setOperationType("add");
            HttpClient.getInstance().createService(PlayService.class).favorite(favorite).blockingFirst();
        }

        MyFavoriteListActivity activity = Robolectric.buildActivity(MyFavoriteListActivity.class,
                new Intent(app, MyFavoriteListActivity.class)).setup().get();
        // Lets the screen's first requests and frames run before the tab's list is awaited.
        runFor(2);

        FavoriteListFragment videos = (FavoriteListFragment) activity.getFragment(0);
        // Only the two type-1 talks land on the videos tab; the type-12 clip belongs to the clips
        // tab.
        await(() -> videos.getAdapter2().getItemCount() == 2);
        runFor(2);
        RecyclerView list = videos.getView().findViewById(R.id.rv_data_list);
        // A row with a height above 0 and a title visible on screen shows the text was measured
        // and laid out.
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_title).getGlobalVisibleRect(new Rect()));
        // The latest favourite comes first.
        assertEquals("The long way to simple",
                ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // Talk 104, added last, is row 0, and talk 101 is row 1.
        assertEquals("Storage that never forgets",
                ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());

        // ll_short_video switches to the clips tab, which is fragment 2, not fragment 1.
        activity.findViewById(R.id.ll_short_video).performClick();
        FavoriteListFragment clips = (FavoriteListFragment) activity.getFragment(2);
        // Only the type-12 favourite is listed there.
        await(() -> clips.getAdapter2().getItemCount() == 1);
        // Lets the clip row lay out before its title is read.
        runFor(2);
        assertEquals("Three copies", ((TextView) row(clips.getView().findViewById(R.id.rv_data_list), 0)
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void exerciseListShowsTheUsersExercises() throws Exception {
        signIn();

        MyExerciseListActivity activity = Robolectric.buildActivity(MyExerciseListActivity.class,
                new Intent(app, MyExerciseListActivity.class)).setup().get();

        RecyclerView list = activity.getRecyclerView();
        // ll_hint goes away once the signed-in user's exercises arrive; rows 0 and 1 then follow
        // the served order.
        await(() -> activity.findViewById(R.id.ll_hint).getVisibility() == View.GONE);
        assertEquals("Make something week",
                ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Story of a bug", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        runFor(1);
        assertRowsLaidOut(list);
    }

    @Test
    public void exerciseListShowsTheHintWhenSignedOut() {
        MyExerciseListActivity activity = Robolectric.buildActivity(MyExerciseListActivity.class,
                new Intent(app, MyExerciseListActivity.class)).setup().get();

        // Signed out, the hint shows and the list stays empty.
        await(() -> activity.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        assertEquals(0, activity.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void infoEditShowsTheSignedInNickname() throws Exception {
        signIn();

        MyInfoEditActivity activity = Robolectric.buildActivity(MyInfoEditActivity.class,
                new Intent(app, MyInfoEditActivity.class)).setup().get();

        // The expected nickname comes from the account snapshot that signIn set.
        assertEquals(AccountManager.getInstance().getStateSnapshot().getNickName(),
                ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void infoEditClosesWith202WhenSignedOut() {
        MyInfoEditActivity activity = Robolectric.buildActivity(MyInfoEditActivity.class,
                new Intent(app, MyInfoEditActivity.class)).setup().get();

        // Signed out, the screen finishes during setup and leaves result code 202 for its caller.
        assertTrue(activity.isFinishing());
        assertEquals(202, shadowOf(activity).getResultCode());
    }

    @Test
    public void basicServiceIsStoredAndShownOnReopening() {
        AppServiceSettingActivity activity = Robolectric.buildActivity(AppServiceSettingActivity.class,
                new Intent(app, AppServiceSettingActivity.class)).setup().get();
        // On first open, full function is checked.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_all_function)).isChecked());
        runFor(1);
        assertShowsWord(activity.findViewById(R.id.btn_all_function));
        assertShowsWord(activity.findViewById(R.id.btn_basal_function));

        // Choosing basic function stores simplest mode in AppPrefs. Idling runs any click work
        // posted to the looper.
        activity.findViewById(R.id.btn_basal_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefs.isSimplestMode());
        // A second instance reads the stored mode, so basic function is checked there.
        AppServiceSettingActivity again = Robolectric.buildActivity(AppServiceSettingActivity.class,
                new Intent(app, AppServiceSettingActivity.class)).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_basal_function)).isChecked());
    }

    @Test
    public void aboutUsShowsTheHotlineAndDialsIt() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(app, AboutUsActivity.class)).setup().get();
        View hotline = activity.findViewById(R.id.layoutSupportHotline);
        // The expected number is read from the string resource, so the test follows whatever that
        // resource holds.
        String number = activity.getString(R.string.support_hotline_number);
        assertEquals(number, ((TextView) hotline.findViewById(R.id.tvSubTitle)).getText().toString());
        runFor(1);
        assertShowsWord(hotline);
        assertShowsWord(activity.findViewById(R.id.tv_agreement));

        hotline.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void aboutUsOpensTheOpenSourceNoteFromTheAssets() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(app, AboutUsActivity.class)).setup().get();

        activity.findViewById(R.id.tv_opensource).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyContentActivity.class.getName(), note.getComponent().getClassName());
        // The captured intent is used to build the next activity, as the platform would do when
        // starting it.
        PrivacyContentActivity page = Robolectric.buildActivity(PrivacyContentActivity.class, note).setup().get();
        runFor(2);
        ViewGroup webContainer = page.findViewById(R.id.web_view_container);
        // The WebView is the container's first child. Its last loaded URL must start with the
        // asset path; any suffix is allowed.
        String loaded = shadowOf((WebView) webContainer.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///android_asset/OpenSourceNotice.html"));
        // Reads the asset directly to check that the notice names a library and its licence.
        try (InputStream in = page.getAssets().open("OpenSourceNotice.html")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("RxJava") && text.contains("Apache License 2.0"));
        }
    }

    @Test
    public void barrierBedClosesWithoutAFloatingPlayer() {
        BarrierBedActivity activity = Robolectric.buildActivity(BarrierBedActivity.class,
                new Intent(app, BarrierBedActivity.class)).setup().get();

        // Without a floating player the screen finishes during setup.
        assertTrue(activity.isFinishing());
    }

    /**
     * type picks the talk, 1 giving id 101 and anything else 102, and is set on both the talk and
     * the entry. The other fields are fixed values shared by every row, with the local path built
     * from the title.
     */
    private static SpeechFileCacheEntnty cached(int type, String url, String title) {
        TalkEntity talk = new TalkEntity();
        talk.setId(type == 1 ? 101 : 102);
        talk.setTitle(title);
        talk.setMediaType(type);
        talk.setSpeecher(new SpeecherEntity("Ada", ""));
        SpeechFileCacheEntnty entry = new SpeechFileCacheEntnty();
        entry.setType(type);
        entry.setUrl(url);
        entry.setStatus(3);
        entry.setUserId("");
        entry.setLocalUrl("/data/cache/" + title);
        entry.setEntity(talk);
        // The update time is taken when the entry is built, so an entry built later has a time no
        // earlier than one built before it.
        entry.setUpdateTime(System.currentTimeMillis());
        return entry;
    }

    /** Lets the main looper run with the clock moving, so that frames lay out. */
    /** The list of the page the pager shows. */
    private static RecyclerView visibleList(FileCacheActivity activity) {
        // Idles first so the pager's page fragments exist before their views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Uses the pager's current item, so the list returned belongs to the page on screen.
        View page = activity.getFragment(activity.contentPager.getCurrentItem()).getView();
        assertNotNull(page);
        return findList(page);
    }

    private static RecyclerView findList(View view) {
        // Depth-first: view itself counts, then its children in order. Returns the first
        // RecyclerView found, or null if there is none.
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
