/*
 * Stores bitmaps as compressed files in one folder, one file per key, and reads them back by
 * decoding the file. An instance comes only from openCache, which creates the folder first. Each
 * put writes one file and then trims the folder: files are deleted in order of last-modified time
 * until their total size is at most maxByteSize. The compress format and quality are shared by
 * every later put and can be changed with setCompressParams.
 */
package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Bitmaps stored as files named "cache_" plus the encoded key in one folder. After each put the
 * oldest files are deleted until the folder is back under its size limit.
 */
class DiskCache {
    private static final String CACHE_FILENAME_PREFIX = "cache_";

    private final File cacheDir;
    private final long maxByteSize;
    private Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
    /**
     * Quality from 0 to 100 handed to Bitmap.compress; lossless formats such as PNG ignore it.
     */
    private int compressQuality = 70;

    private DiskCache(File cacheDir, long maxByteSize) {
        this.cacheDir = cacheDir;
        this.maxByteSize = maxByteSize;
    }

    static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    static DiskCache openCache(Context context, File cacheDir, long maxByteSize) {
        // mkdirs returns false without failing when the folder already exists, so opening an
        // existing cache keeps the files already in it.
        cacheDir.mkdirs();
        return new DiskCache(cacheDir, maxByteSize);
    }

    void setCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.compressQuality = quality;
    }

    private File getFile(String key) {
        // Uri.encode escapes characters such as '/', so any key becomes one file name directly
        // inside cacheDir; the key "a/b" becomes "cache_a%2Fb".
        return new File(cacheDir, CACHE_FILENAME_PREFIX + Uri.encode(key));
    }

    boolean containsKey(String key) {
        return getFile(key).exists();
    }

    /**
     * Returns null when no file is stored for the key.
     */
    Bitmap get(String key) {
        File file = getFile(key);
        // decodeFile also returns null when a file exists but cannot be decoded, so a null result
        // does not prove the key is absent.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    void put(String key, Bitmap bitmap) {
        File file = getFile(key);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compressFormat, compressQuality, out);
        } catch (IOException e) {
            // Removes the partly written file so a later get or containsKey does not find a
            // truncated image.
            file.delete();
            return;
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = cacheDir.listFiles(new CacheFileFilter());
        if (files == null) return;
        // Sorted oldest first, so the loop below deletes the least recently written files before
        // newer ones.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File f : files) size += f.length();
        // Example: three 40-byte files with a limit of 100 give a size of 120; deleting the oldest
        // leaves 80, and the loop stops.
        for (int i = 0; size > maxByteSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    void clearCache() {
        // Only files the CacheFileFilter accepts are deleted; the folder itself stays.
        File[] files = cacheDir.listFiles(new CacheFileFilter());
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
