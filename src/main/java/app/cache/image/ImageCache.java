package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public class ImageCache {

    // Default memory cache size = 5MB
    private static final int DEFAULT_MEMORY_CACHE_SIZE = 1024 * 1024 * 5;

    // Default disk cache size = 10MB
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10;

    // Default compression quality
    private static final int DEFAULT_QUALITY = 70;

    // Config options to specify which caches to use
    private static final boolean DEFAULT_USE_MEMORY_CACHE = true;
    private static final boolean DEFAULT_USE_DISK_CACHE = true;
    private static final boolean DEFAULT_CLEAR_ON_START = false;

    // Compression format when writing images to disk cache
    static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private DiskCache diskCache;
    private LruCache<String, Bitmap> memoryCache;

    /**
     * Create an ImageCache.
     * @param context Context used to create the disk cache
     * @param options CacheOptions - Options to specify which caches to use and their config
     */
    public ImageCache(Context context, CacheOptions options) {
        initCaches(context, options);
    }

    /**
     * Create an ImageCache with default settings.
     * @param context Context used to create the disk cache
     * @param uniqueName String - A unique name for the disk cache.
     */
    public ImageCache(Context context, String uniqueName) {
        initCaches(context, new CacheOptions(uniqueName));
    }

    /**
     * Find and return an existing ImageCache stored in a {@link RetainedFragment}, if not found a
     * new one is created with given CacheOptions, stored and returned.
     * @param activity The calling Activity
     * @param options CacheOptions - Options to specify which caches to use and their config
     * @return An existing retained ImageCache or a new one if one was not found
     */
    public static ImageCache get(FragmentActivity activity, CacheOptions options) {
        final RetainedFragment retainedFragment = RetainedFragment.getInstance(activity.getSupportFragmentManager());
        if(retainedFragment == null) {
            Log.i("dddddddddddddddddddddddddddddddddddddddda","jjjajajajajajaja");
        }

        ImageCache imageCache = (ImageCache) retainedFragment.getCache();

        // Only the first call's options take effect; later calls get the stored cache and their
        // options are ignored.
        if (imageCache == null) {
            imageCache = new ImageCache(activity, options);
            retainedFragment.setCache(imageCache);
        }

        return imageCache;
    }

    /**
     * Find and return an existing ImageCache stored in a {@link RetainedFragment}, if not found a
     * new one is created using default options and returned.
     * @param activity The calling Activity
     * @param uniqueName A unique name for the disk cache.
     * @return An existing retained ImageCache or a new one if one was not found
     */
    public static ImageCache get(FragmentActivity activity, String uniqueName) {
        return get(activity, new CacheOptions(uniqueName));
    }

    private void initCaches(Context mContext, CacheOptions options)
    {
        // The directory is resolved even when the disk cache is turned off.
        File diskCacheDir = DiskCache.getDiskCacheDir(mContext, options.uniqueName);

        // With the disk cache off, diskCache stays null and getBitmap always returns null.
        if(options.useDiskCache) {
            diskCache = DiskCache.openCache(mContext, diskCacheDir, options.diskCacheSize);
            diskCache.setCompressParams(options.compressFormat, options.quality);
            // clearOnStart only empties the disk layer; the memory cache is created empty anyway.
            if(options.clearOnStart) diskCache.clearCache();
        }

        // With the memory cache off, put skips it and getMemoryBitmap returns null.
        if(options.useMemoryCache) {
            memoryCache = new ByteCountCache(this, options.memoryCacheSize);
        }
    }

    /**
     * This reads the disk layer only; memory hits come from getMemoryBitmap.
     */
    public Bitmap getBitmap(String data) {
        if (diskCache != null) {
            return diskCache.get(data);
        }
        else return null;
    }

    public void close() {
        // Either layer may be turned off, and so be null.
        if (diskCache != null) diskCache.clearCache();
        if (memoryCache != null) memoryCache.evictAll();
    }

    /**
     * Each layer is written only when it holds nothing for the key, so a new bitmap never replaces
     * a stored one. The two layers are checked independently of each other.
     */
    public void put(String data, Bitmap bitmap) {
        // A null key or bitmap is ignored rather than stored.
        if (data == null || bitmap == null) {
            return;
        }

        // Add to memory cache
        if (memoryCache != null && memoryCache.get(data) == null) {
            memoryCache.put(data, bitmap);
        }

        // Add to disk cache
        if (diskCache != null && !diskCache.containsKey(data)) {
            diskCache.put(data, bitmap);
        }
    }

    /**
     * This returns null when the memory cache is off or has no entry for the key.
     */
    public Bitmap getMemoryBitmap(String data) {
        if (memoryCache != null) {
            Bitmap memBitmap = memoryCache.get(data);
            if (memBitmap != null) {
                return memBitmap;
            }
        }
        return null;
    }
}
