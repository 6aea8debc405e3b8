/*
 * Reports how many bytes a bitmap's pixels take, read from Bitmap.getByteCount.
 */
package app.cache.image;

import android.graphics.Bitmap;

class BitmapUtils {

    /**
     * Size of the bitmap's pixels in bytes, the unit ByteCountCache is sized in.
     */
    static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
