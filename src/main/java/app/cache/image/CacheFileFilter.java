package app.cache.image;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose name starts with the cache file prefix.
 */
final class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        // This is a case-sensitive prefix test on the name alone; dir is not consulted.
        return filename.startsWith("cache_");
    }
}
