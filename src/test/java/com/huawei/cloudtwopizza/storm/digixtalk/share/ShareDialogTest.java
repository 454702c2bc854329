/*
 * Drives the two share dialogs under Robolectric on a plain FragmentActivity host, with the paused
 * main looper moved forward by hand. Each test opens a dialog and runs the looper so its channel
 * list is laid out. It then taps a channel by its visible title through tap and checks the effect:
 * clipboard text, a saved file, the settings dialog fragment, or the intent an activity sent. Most
 * tests also check that the share dialog removed itself. setUp initialises AppContext, starts a
 * backend and resumes a host before each test, and tearDown stops the backend.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.share.dialog.StoragePermissionSettingDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.LiveTalkSharePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.wb.WbShareActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppContext;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment;
import unnamed.ShareDialogFragment2;

/**
 * The share dialogs: a talk shared by copy link from ShareDialogFragment, and a quotation card
 * saved as a picture from ShareDialogFragment2, with and without the storage permission, and a
 * talk card built by the talk share presenter that goes to Weibo as the picture alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend instance.
     */
    private StandInBackend backend;

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        // setup() takes the host through create, start and resume, so its fragment manager can
        // show dialogs at once.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void talkIsSharedByCopyLinkFromTheDialog() throws Exception {
        ShareDialogFragment dialog = new ShareDialogFragment();
        ShareDialogFragment.showTalk(host.getSupportFragmentManager(), dialog, talk());
        // Running the looper for a second lets the show transaction commit and the channel
        // RecyclerView lay out its rows; tap only sees rows that are already laid out.
        idle();

        tap(dialog.getView(), RuntimeEnvironment.getApplication().getString(R.string.share_copy_link));

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Waits until a clip exists before reading it, since the copy does not have to land during
        // the tap itself.
        await(clipboard::hasPrimaryClip);
        // The expected link is the configured speech share URL with the id 101 of talk() appended
        // as a speechId query.
        assertEquals(UrlConfig.getSpeechShareUrl() + "?speechId=101",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // One more idle lets the dialog's dismissal run before the test checks that it has left
        // the host.
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theTalkPagesCopyLinkPutsTheTalksLinkOnTheClipboard() {
        // Builds the talk page's intent for talk 101, then runs the activity through to resumed.
        Intent intent = VideoPlayActivity.buildIntentAtPosition(RuntimeEnvironment.getApplication(), 101, -1L);
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.sp_player).findViewById(R.id.title);
        // The player title is filled only once the talk's details arrive, so non-empty text shows
        // the page has loaded before sharing starts.
        await(() -> title.getText().length() > 0);

        page.findViewById(R.id.ll_share).performClick();
        idle();
        ShareDialogFragment panel = null;
        // Scans every fragment of the page and keeps the last ShareDialogFragment, which is the
        // panel the share button added.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            panel = fragment instanceof ShareDialogFragment ? (ShareDialogFragment) fragment : panel;
        }
        tap(panel.getView(), RuntimeEnvironment.getApplication().getString(R.string.share_copy_link));

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        await(clipboard::hasPrimaryClip);
        assertEquals(UrlConfig.getSpeechShareUrl() + "?speechId=101",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The page also confirms the copy with a toast, and ShadowToast reports the most recent
        // one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.copy_success),
            ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quotationCardIsSavedAsAPicture() {
        // Granting the write permission up front lets the save go ahead without the request path
        // that the next test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareDialogFragment2 dialog = new ShareDialogFragment2();
        // The listener overrides nothing, so the test observes only the dialog's own effects.
        dialog.show(host.getSupportFragmentManager(), card(), null, 2, new ShareDialogFragment2.ShareDialogListener() {
        });
        idle();

        tap(dialog.getView(), RuntimeEnvironment.getApplication().getString(R.string.save_bitmap_to_photo));

        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/picture");
        // The wait requires exactly one file in DCIM/picture, so a save that wrote nothing or
        // wrote twice fails the test.
        await(() -> folder.listFiles() != null && folder.listFiles().length == 1);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void storageDeniedForGoodLeadsToTheSettingsDialog() {
        // No permission is granted here, so the save tap takes the permission path.
        ShareDialogFragment2 dialog = new ShareDialogFragment2();
        dialog.show(host.getSupportFragmentManager(), card(), null, 2, new ShareDialogFragment2.ShareDialogListener() {
        });
        idle();

        tap(dialog.getView(), RuntimeEnvironment.getApplication().getString(R.string.save_bitmap_to_photo));
        // The test answers that request itself with request code 100 and a denied result, standing
        // in for the system's reply.
        dialog.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new int[] {PackageManager.PERMISSION_DENIED});
        idle();

        // The denial should leave a StoragePermissionSettingDialog registered under this tag in
        // place of the share dialog.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("StoragePermissionSettingDialog"));
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("StoragePermissionSettingDialog")
            instanceof StoragePermissionSettingDialog);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void talkCardGoesToWeiboAsThePictureAlone() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registers a package with this name in the shadow package manager, so the share code
        // finds the target app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        TalkEntity talk = talk();
        // Uses the PNG written by talk() as the share cover, so the card is built from a real
        // image file.
        talk.setShareCoverImage(talk.getCover());
        AtomicReference<Object> built = new AtomicReference<>();
        // The presenter reports the built card through its callback, and the reference keeps
        // whatever data arrives; await ends only once that data is a ShareContent.
        new LiveTalkSharePresenter((action, data) -> built.set(data)).shareTalk("share_talk", talk);
        await(() -> built.get() instanceof ShareContent);

        ShareDialogFragment2 dialog = new ShareDialogFragment2();
        dialog.show(host.getSupportFragmentManager(), (ShareContent) built.get(),
            new ShareDialogFragment2.ShareDialogListener() {
            });
        idle();
        tap(dialog.getView(), RuntimeEnvironment.getApplication().getString(R.string.share_weibo));

        // Drains the started activities until one targets WbShareActivity, skipping any others the
        // tap started; started ends as null if none did.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !WbShareActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        // Running WbShareActivity through setup makes it send its own intent, which is read next
        // from its shadow.
        WbShareActivity wbShare = Robolectric.buildActivity(WbShareActivity.class, started).setup().get();
        Intent send = shadowOf(wbShare).getNextStartedActivity();
        assertEquals("com.sina.weibo", send.getPackage());
        // An empty EXTRA_TEXT shows that the card goes out as the picture alone, with no text
        // attached.
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isAdded());
    }

    /**
     * A quotation card with id 7, category 1 and a blank 30 by 20 bitmap; the save channel writes
     * that bitmap.
     */
    private static ShareContent card() {
        ShareContent content = new ShareContent();
        content.setId(7);
        content.setTitle("Quotation of the day");
        content.setCategory(1);
        content.setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        return content;
    }

    /**
     * Writes a blank 40 by 30 PNG into the cache dir and uses its path as the cover, so image
     * loading reads a real file; id 101 is the id the copy-link tests expect in the URL.
     */
    private static TalkEntity talk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TalkEntity talk = new TalkEntity();
        talk.setId(101);
        talk.setTitle("On listening");
        talk.setCover(file.getPath());
        return talk;
    }

    /** Taps the share channel with this title in the dialog's channel list. */
    private static void tap(View root, String title) {
        RecyclerView list = root.findViewById(R.id.rv_share);
        // Only children that are currently laid out are searched, so the dialog must have been
        // idled first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_text)).getText())) {
                // The click goes to ll_group inside the row rather than to the row view itself.
                item.findViewById(R.id.ll_group).performClick();
                // Idling after the click lets the work the click posted run before the caller
                // checks anything.
                idle();
                return;
            }
        }
        // The message gives the title and how many rows were laid out, which helps tell a wrong
        // title from an empty list.
        throw new AssertionError("no channel " + title + " among " + list.getChildCount());
    }

    private static void idle() {
        // Moves the paused looper's clock forward one second and runs everything due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
