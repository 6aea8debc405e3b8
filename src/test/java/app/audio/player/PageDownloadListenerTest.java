/*
 * Robolectric tests of PageDownloadListener.loadPage, which reports either a ready page number or
 * an error text through an ErrorCallback. Both kinds go into one synchronized list, ready pages as
 * "ready N". Pages live in the PagesAndroid folder, which is cleared before and after each test,
 * and fetches are awaited by polling the list. The tests cover a page already stored, a fetched
 * page whose size is checked, two pages in a row, a failed fetch that must leave no file, and the
 * case with no network.
 */
package app.audio.player;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.evtavia.memorization.presentation.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** One page image on demand, as the reader and memorize screens ask for it. */
@RunWith(RobolectricTestRunner.class)
public class PageDownloadListenerTest {

    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    /**
     * Folder the loader stores page images in, named "page" plus a three-digit number plus ".png".
     */
    private final File pages = new File(AudioStorage.baseDir + "/PagesAndroid");
    private final ErrorCallback callback = new ErrorCallback() {
        @Override
        public void onError(String message) {
            reports.add(message);
        }

        @Override
        public void onPageReady(int pageNumber) {
            reports.add("ready " + pageNumber);
        }
    };
    private Application app;
    private PageDownloadListener loader;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        // Called directly as well as after each test, so every test starts with no stored pages
        // even if an earlier run left some.
        clearPages();
        loader = new PageDownloadListener(app, callback);
    }

    @Test
    public void aStoredPageIsReadyAtOnce_aMissingOneIsFetchedThenReady() throws Exception {
        // An empty file is enough for the loader to report the page ready without fetching; the
        // check follows the call at once, so a stored page must be reported synchronously.
        new File(pages, "page005.png").createNewFile();
        loader.loadPage(5);
        assertEquals(Collections.singletonList("ready 5"), reports);

        loader.loadPage(42);
        awaitReports(2);
        assertEquals("ready 42", reports.get(1));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(pages, "page042.png").getPath(), size);
        // The fetched image must measure 1024 by 1656; inJustDecodeBounds reads only its
        // dimensions.
        assertEquals(1024, size.outWidth);
        assertEquals(1656, size.outHeight);
        // The .tmp file the fetch wrote to must be gone once the page is reported ready.
        assertFalse(new File(pages, "page042.png.tmp").exists());
        loader.cancel();
    }

    @Test
    public void twoPagesAskedInARowAreEachReportedOnceFetched() throws Exception {
        loader.loadPage(42);
        loader.loadPage(43);
        awaitReports(2);
        // Compared as sets because the two fetches may finish in either order.
        assertEquals(new HashSet<>(Arrays.asList("ready 42", "ready 43")), new HashSet<>(reports));
        loader.cancel();
    }

    @Test
    public void aFailedFetchAndNoNetworkReportTheirErrorText() throws Exception {
        // Points pagesUrl at the test server followed by "?", a URL from which the test expects
        // the fetch to fail.
        AudioStorage.pagesUrl = Host.server.url() + "?";
        loader.loadPage(7);
        awaitReports(1);
        assertEquals(app.getString(R.string.download_error_message), reports.get(0));
        // A failed fetch must leave no page file behind.
        assertFalse(new File(pages, "page007.png").exists());
        loader.cancel();

        // With no active network, a new loader must report the connection message synchronously,
        // as the check right after the call shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reports.clear();
        new PageDownloadListener(app, callback).loadPage(8);
        assertEquals(Collections.singletonList(app.getString(R.string.please_check_your_network_connection)), reports);
    }

    @After
    public void clearPages() {
        File[] files = pages.listFiles();
        // listFiles returns null when the folder does not exist yet, which is treated as an empty
        // folder.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    /**
     * Polls every 5 ms until at least count reports have arrived, and fails after 5 s.
     */
    private void awaitReports(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (reports.size() < count) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }
}
