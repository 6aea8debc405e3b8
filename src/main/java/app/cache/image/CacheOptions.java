/*
 * Mutable settings that ImageCache.initCaches reads to decide which layers to build: sizes in
 * bytes, the disk compression format and quality, and flags for each layer and for clearing the
 * disk cache on start.
 */
package app.cache.image;

import android.graphics.Bitmap;

public class CacheOptions {

    public int memoryCacheSize = 1024 * 1024 * 5; // = 5MB default
    public int diskCacheSize = 1024 * 1024 * 10; // = 10MB default
    public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
    public int quality = 70;
    public boolean useMemoryCache = true;
    public boolean useDiskCache = true;
    public boolean clearOnStart = false;
    /**
     * Passed to DiskCache.getDiskCacheDir to pick the disk cache directory; the constructor
     * requires it.
     */
    public String uniqueName;

    public CacheOptions(String uniqueName) {
        this.uniqueName = uniqueName;
    }
}
