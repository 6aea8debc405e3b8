package app.cache.image;

import android.graphics.Bitmap;

class ByteCountCache extends a.d.i {

    final ImageCache outer;

    ByteCountCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.outer = cache;
    }

    /**
     * The maxSize given to the constructor must be in the unit that getBitmapSize returns.
     */
    protected int sizeOf(String key, Bitmap bitmap) {
        return BitmapUtils.getBitmapSize(bitmap);
    }

    @Override
    protected int b(Object key, Object value) {
        return sizeOf((String) key, (Bitmap) value);
    }
}
