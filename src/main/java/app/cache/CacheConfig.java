/*
 * Mutable public static fields for image size limits, a cache switch and page values, plus three
 * final level constants equal to 2, 3 and 4.
 */
package app.cache;

public class CacheConfig {

    public static int maxImageWidth = 800;
    public static int maxImageHeight = 1024;

    public static boolean cacheEnabled = true;
    public static int pageSize = 1;

    public static int pageIndex = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int levelFour = 4;
}
