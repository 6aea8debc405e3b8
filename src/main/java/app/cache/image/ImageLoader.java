/*
 * Decodes image files for ImageViews at a reduced size and keeps each result in a memory cache
 * keyed by file path, so loading the same path again skips decoding. Each decode reads the file
 * twice: the first pass reads only the dimensions, which are compared with the CacheConfig limits
 * to choose a sample size, and the second pass decodes the pixels at that size.
 */
package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.cache.CacheConfig;

/**
 * Shows page images: each file is decoded once, sampled down to CacheConfig.maxImageWidth and
 * maxImageHeight, and kept in an ImageMemoryCache keyed by its path.
 */
public class ImageLoader {

    private ImageMemoryCache memoryCache;

    public ImageLoader(Context context) {
        memoryCache = new ImageMemoryCache(context);
    }

    /**
     * A file that cannot be decoded leaves the view empty.
     */
    public void load(String path, ImageView view) {
        Bitmap bitmap = memoryCache.get(path);
        if (bitmap == null) {
            // Only a successful decode is cached; a null result is still passed to the view, which
            // leaves it showing nothing.
            bitmap = decodeSampledBitmap(path);
            if (bitmap != null) memoryCache.put(path, bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    public void release() {
        memoryCache = null;
    }

    /**
     * First pass reads only the bounds to pick the sample size, second pass decodes.
     */
    private static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Uses the outWidth and outHeight the bounds-only pass left in options; no pixels have
        // been read yet.
        options.inSampleSize = calculateInSampleSize(options, CacheConfig.maxImageWidth, CacheConfig.maxImageHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 1 when the image fits; otherwise the smaller of the two rounded ratios.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // When one side is well under its limit, its ratio can round to 0; BitmapFactory treats
        // any inSampleSize of 1 or less as 1.
        if (options.outHeight <= reqHeight && options.outWidth <= reqWidth) return 1;
        // Example: a 2000x3000 image with 1000x1000 limits gives round(3.0)=3 for height and
        // round(2.0)=2 for width, so the sample size is 2 and the result is 1000x1500;
        // BitmapFactory rounds larger values down to a power of two.
        return Math.min(Math.round((float) options.outHeight / reqHeight), Math.round((float) options.outWidth / reqWidth));
    }
}
