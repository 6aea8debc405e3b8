/*
 * Memory-only bitmap cache sized to one eighth of the heap the runtime may use, in kilobytes to
 * match BitmapSizeCache.sizeOf. put adds a bitmap only when the key has no entry, so an existing
 * bitmap is never replaced.
 */
package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageMemoryCache {

    private LruCache<String, Bitmap> memoryCache = null;
    final int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * With a 256 MB heap limit, maxKilobytes is 262144 and cacheSize is 32768.
     */
    final int cacheSize = maxKilobytes / 8;

    public ImageMemoryCache(Context context) {
        // Field initializers run before this body, so cacheSize is already set here.
        memoryCache = new BitmapSizeCache(this, cacheSize);
    }

    public Bitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if(get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }
}
