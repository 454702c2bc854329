/*
 * Exercises ShareHelper and ShareHandlerRegistry on a plain Activity under Robolectric with a
 * paused looper and native graphics, so that Bitmap encoding and decoding work on real pixels.
 * Sharing takes two steps: shareTalk prepares a ShareContent asynchronously and hands it to a
 * ShareCallback, and publish then sends that content to a numbered channel. prepareTalk runs the
 * first step and waits for it. The checks then read what a channel leaves behind: the clipboard,
 * or intents recorded by Robolectric shadows.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.share.wb.WbShareActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppContext;
import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareHandlerRegistry;
import unnamed.ShareHelper;
import unnamed.ShortcutItem;

/**
 * Sharing a talk through ShareHelper and the share channels: copy link, WeChat (absent here) and
 * Weibo (through WbShareActivity and the Weibo stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareChannelsTest {
    private Activity activity;

    private ShareHelper shareHelper;

    @Before
    public void setUp() {
        // AppContext gets the application before the activity and helper are created, fresh for
        // each test.
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shareHelper = new ShareHelper();
        shareHelper.init(activity);
    }

    @Test
    public void copyLinkPutsTheTalkLinkOnTheClipboard() throws Exception {
        ShareContent content = prepareTalk(cover());

        // Publishes the prepared content on channel 4; the link expected below is the share URL
        // with speechId=101, taken from the id set in talk.
        shareHelper.publish(content, 4);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UrlConfig.getSpeechShareUrl() + "?speechId=101",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void weChatIsNotListedWithoutTheAppAndRefusesToSend() throws Exception {
        List<Integer> listed = new ArrayList<>();
        // Only enabled channels are collected, by their order number.
        for (ShortcutItem item : shareHelper.getChannels()) {
            if (item.isEnabled()) {
                listed.add(item.getOrder());
            }
        }
        // With no other app registered in the Robolectric package manager, orders 1 and 2 are
        // absent while 4 is still offered.
        assertFalse(listed.contains(1));
        assertFalse(listed.contains(2));
        assertTrue(listed.contains(4));

        // The registry reports the refusal for channel 1 by returning false.
        assertFalse(ShareHandlerRegistry.getInstance().publish(prepareTalk(cover()), 1));
    }

    @Test
    public void weiboShareGoesThroughWbShareActivityToTheWeiboApp() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registers the package com.sina.weibo with the shadow package manager so that the channel
        // finds the app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        ShareContent content = prepareTalk(cover());

        assertTrue(ShareHandlerRegistry.getInstance().publish(content, 3));

        // The start is read from the application's shadow rather than the test activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WbShareActivity.class.getName(), started.getComponent().getClassName());
        // Building WbShareActivity runs its creation, which is expected to start an ACTION_SEND
        // intent addressed to the Weibo package with the link at the end of its text.
        WbShareActivity wbShare = Robolectric.buildActivity(WbShareActivity.class, started).setup().get();
        Intent send = shadowOf(wbShare).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.sina.weibo", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(content.getUrl()));
    }

    @Test
    public void aCoverThatDoesNotLoadLeavesTheLinkToShare() {
        AtomicBoolean cancelled = new AtomicBoolean();
        AtomicReference<ShareContent> ready = new AtomicReference<>();

        // The cover path does not exist, so loading the image fails.
        shareHelper.shareTalk(activity, talk("/no/such/cover.png"), 4, callback(ready, cancelled));

        await(() -> ready.get() != null);
        // A failed cover still ends in onReady, with a null bitmap and the link intact, and never
        // in onCancel.
        assertNull(ready.get().getBitmap());
        assertTrue(ready.get().getUrl().endsWith("?speechId=101"));
        assertFalse(cancelled.get());
    }

    /**
     * Asserts that the bitmap is non-null, so any test built on it stops here if the cover did not
     * load.
     */
    private ShareContent prepareTalk(String cover) {
        AtomicReference<ShareContent> ready = new AtomicReference<>();
        shareHelper.shareTalk(activity, talk(cover), 4, callback(ready, new AtomicBoolean()));
        await(() -> ready.get() != null);
        assertNotNull(ready.get().getBitmap());
        return ready.get();
    }

    /**
     * Id 101 is what appears as speechId=101 in the shared links.
     */
    private static TalkEntity talk(String cover) {
        TalkEntity talk = new TalkEntity();
        talk.setId(101);
        talk.setTitle("On listening");
        talk.setCover(cover);
        return talk;
    }

    /**
     * The atomics let the waiting test see what the callback wrote: onReady stores the content and
     * onCancel sets the flag.
     */
    private static ShareCallback callback(AtomicReference<ShareContent> ready, AtomicBoolean cancelled) {
        return new ShareCallback() {
            @Override
            public void onReady(ShareContent content) {
                ready.set(content);
            }

            @Override
            public void onCancel() {
                cancelled.set(true);
            }
        };
    }

    /**
     * Each call overwrites cover.png in the cache directory with a 40×30 ARGB_8888 PNG and returns
     * its path.
     */
    private static String cover() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
