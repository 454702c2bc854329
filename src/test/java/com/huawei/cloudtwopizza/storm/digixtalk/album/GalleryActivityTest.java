/*
 * Checks GalleryActivity.start and the screen it opens, with AlbumDataHolder carrying the picture
 * list. The test fills the holder singleton and calls start from a plain host activity. It then
 * builds the gallery from the intent the host recorded. tearDown clears the holder because it
 * lasts across tests. With an empty holder, start opens nothing, and a gallery opened anyway
 * finishes itself.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

/**
 * The gallery pages through the pictures the picker handed over, starting at the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryActivityTest {
    private Activity host;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Empties the shared holder so the next test starts without pictures.
        AlbumDataHolder.getInstance().clear();
    }

    @Test
    public void opensAtTheTappedPicture() {
        List<ImageInfo> images = new ArrayList<>();
        // Three pictures; index 1, the one tapped, is b.jpg.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            ImageInfo image = new ImageInfo();
            image.setImagePath("/sdcard/DCIM/" + name);
            images.add(image);
        }
        AlbumDataHolder.getInstance().setImageList(images);

        // The index passed is the tapped picture the gallery should open at.
        GalleryActivity.start(host, 1);

        Intent intent = shadowOf(host).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertFalse(gallery.isFinishing());
        MzBannerView<?> banner = gallery.findViewById(R.id.bannerView);
        // Only the pager position modulo the three pictures is checked, so any position mapping to
        // index 1, such as 1, 4 or 7, passes.
        assertEquals(1, banner.getViewPager().getCurrentItem() % 3);
        // Tapping the title bar closes the gallery.
        gallery.findViewById(R.id.layout_title).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void opensNothingWithoutPictures() {
        // The holder is empty here, so start records no activity.
        GalleryActivity.start(host, 0);

        assertNull(shadowOf(host).getNextStartedActivity());
        // Built directly with an intent that carries no extras, the gallery finishes itself at
        // once.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(host, GalleryActivity.class)).setup().get();
        assertTrue(gallery.isFinishing());
    }
}
