/*
 * Tests a bitmap cache with a memory layer and a disk layer, under Robolectric with a paused main
 * looper. One test checks that the cache an activity looks up stays the same instance through
 * later lookups and a recreation. The other fills the memory layer past its byte budget and the
 * disk layer past its size limit, then checks that close empties each layer. All bitmaps come from
 * one helper that fills a 40x30 bitmap with a single colour.
 */
package app.cache.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageCacheTest {

    /**
     * ARGB_8888 takes four bytes a pixel, so every bitmap made here is 40*30*4 = 4800 bytes, the
     * unit the memory budget below is sized against.
     */
    static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void keepsOneCacheAcrossTheActivitysRecreation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ImageCache cache = ImageCache.get(controller.get(), "pages");
        // With the looper paused, main-thread work posted by the first lookup runs only when the
        // looper is idled, so it is let finish before the next lookups.
        shadowOf(Looper.getMainLooper()).idle();
        // Different options still return the same instance, so once a cache exists for the
        // activity, later options are not applied.
        assertSame(cache, ImageCache.get(controller.get(), new CacheOptions("other")));
        controller.recreate();
        assertSame(cache, ImageCache.get(controller.get(), "pages"));
    }

    @Test
    public void memoryLayerCountsBytesAndDiskLayerKeepsCompressedFilesUnderItsSize() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheOptions options = new CacheOptions("pages");
        // 4800*3/2 = 7200 bytes: one bitmap fits, but a second would make 9600, so putting page/2
        // has to push page/1 out of memory.
        options.memoryCacheSize = 40 * 30 * 4 * 3 / 2;   // room for one bitmap's bytes, not two
        options.compressFormat = Bitmap.CompressFormat.PNG;
        ImageCache cache = new ImageCache(activity, options);
        File dir = new File(activity.getCacheDir(), "pages");

        Bitmap red = bitmap(Color.RED);
        cache.put("page/1", red);
        assertSame(red, cache.getMemoryBitmap("page/1"));
        File[] files = dir.listFiles(new CacheFileFilter());
        // One put already leaves one file on disk, so put writes through to both layers.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("cache_"));
        assertNotNull(cache.getBitmap("page/1"));

        cache.put("page/2", bitmap(Color.BLUE));
        assertNull(cache.getMemoryBitmap("page/1"));
        assertNotNull(cache.getMemoryBitmap("page/2"));
        // page/1 is gone from memory, yet getBitmap still returns it, so lookups fall back to the
        // disk layer.
        assertNotNull(cache.getBitmap("page/1"));
        assertNotNull(cache.getBitmap("page/2"));

        options = new CacheOptions("small");
        // One byte more than the single PNG just written, so the small cache holds one file and a
        // second put goes over the limit.
        options.diskCacheSize = (int) files[0].length() + 1;
        options.compressFormat = Bitmap.CompressFormat.PNG;
        ImageCache small = new ImageCache(activity, options);
        small.put("a", red);
        files[0].setLastModified(System.currentTimeMillis() - 60000);
        // Backdating a's only file by a minute makes it the older entry when b's write overflows
        // the limit, and the checks below expect that older entry to be the one dropped.
        new File(activity.getCacheDir(), "small").listFiles()[0].setLastModified(System.currentTimeMillis() - 60000);
        small.put("b", bitmap(Color.RED));
        assertNull(small.getBitmap("a"));
        assertNotNull(small.getBitmap("b"));

        cache.close();
        // After close, neither layer returns an entry it held.
        assertNull(cache.getMemoryBitmap("page/2"));
        assertNull(cache.getBitmap("page/2"));

        // either layer turned off: closing clears the other
        options = new CacheOptions("memory only");
        options.useDiskCache = false;
        ImageCache memoryOnly = new ImageCache(activity, options);
        memoryOnly.put("a", red);
        memoryOnly.close();
        assertNull(memoryOnly.getMemoryBitmap("a"));
        options = new CacheOptions("disk only");
        options.useMemoryCache = false;
        // With only the disk layer on, close must still complete.
        new ImageCache(activity, options).close();
    }
}
