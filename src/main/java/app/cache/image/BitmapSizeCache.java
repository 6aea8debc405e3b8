/*
 * LruCache of bitmaps by string key whose budget is counted in kilobytes, so maxSize must be given
 * in kilobytes too.
 */
package app.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {

    final ImageMemoryCache cache;

    BitmapSizeCache(ImageMemoryCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    // Size of the bitmap in kilobytes
    protected int sizeOf(String key, Bitmap bitmap) {
        int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        // Integer division rounds down: 800 rows of 3200 bytes give 2560000 bytes, which is 2500;
        // a bitmap under 1024 bytes counts as 0.
        return bitmapSize/1024;
    }
}
