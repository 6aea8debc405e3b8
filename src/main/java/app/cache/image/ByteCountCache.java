/*
 * LruCache of bitmaps by string key that weighs each entry with BitmapUtils.getBitmapSize, so
 * maxSize must use that method's unit; ImageCache passes options.memoryCacheSize here.
 */
package app.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class ByteCountCache extends LruCache<String, Bitmap> {

    final ImageCache cache;

    ByteCountCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    protected int sizeOf(String key, Bitmap bitmap) {
        return BitmapUtils.getBitmapSize(bitmap);
    }
}
