/*
 * Tests the download manager against local HTTP servers. A Recorder listener records, for each
 * item key, every state it is notified of, in order. setUp prepares the shared host and a new
 * temporary directory, then creates the manager with the Recorder. tearDown stops all items and
 * the dispatcher before deleting the directory. Tests queue items and start the manager, then poll
 * until the queue is empty. They then compare the recorded state sequences, file sizes and request
 * counts.
 */
package app.download.manager;

import com.evtavia.memorization.presentation.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AssetServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The download manager's rules, against the stand-in asset server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Written by the listener, which may run on the manager's worker threads, and read by the test
     * thread, hence the synchronized map.
     */
    private final Map<String, List<DownloadState>> published = Collections.synchronizedMap(new HashMap<>());
    private DownloadManager manager;
    private File dir;
    private String sounds;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        dir = new File(System.getProperty("java.io.tmpdir"), "dm-test-" + System.nanoTime());
        dir.mkdirs();
        // Base URL on the shared host's server; each item appends its file name.
        sounds = Host.server.url() + "/Sounds/afasy/114/";
        manager = DownloadManager.create(new Recorder());
    }

    @After
    public void tearDown() throws Exception {
        // Items and dispatcher are stopped first, so nothing is still writing into dir while its
        // files are deleted.
        manager.stopAll();
        manager.stopDispatcher(false);
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    @Test
    public void eachQueuedItemDownloadsOnceWithItsStatesInOrder_andADuplicateKeyIsRefused() throws Exception {
        // Port 0 lets the system pick a free port.
        AssetServer own = new AssetServer(0).start(); // counts this test's requests alone
        sounds = own.url() + "/Sounds/afasy/114/";
        for (int ayah = 1; ayah <= 3; ayah++) {
            assertNotNull(manager.addItem("k" + ayah, sounds + "11400" + ayah + ".mp3", path("k" + ayah)));
        }
        // A key already queued is refused with null, and its target file is never created (checked
        // at the end).
        assertNull(manager.addItem("k1", sounds + "114004.mp3", path("other")));
        manager.start();
        // getItemCount dropping to zero means every queued item has finished and left the queue.
        waitFor(() -> manager.getItemCount() == 0);
        List<DownloadState> done = Arrays.asList(DownloadState.e_STARTED, DownloadState.e_IN_PROGRESS,
                DownloadState.e_TRANSFERED, DownloadState.e_COMPLETED);
        for (int ayah = 1; ayah <= 3; ayah++) {
            assertEquals(done, published.get("k" + ayah));
            assertEquals(8 * 417, new File(path("k" + ayah)).length());
        }
        // Three requests for three items: each was fetched once, and the refused duplicate made
        // none.
        assertEquals(3, own.requests);
        own.stop();
        assertFalse(new File(path("other")).exists());
    }

    @Test
    public void aNon200AnswerIsARemoteErrorAndStopsTheItem() throws Exception {
        manager.addItem("missing", sounds + "114007.mp3", path("missing"));
        manager.start();
        waitFor(() -> manager.getItemCount() == 0);
        // A missing file gets a non-200 answer; the item goes straight to REMOTE_ERROR with no
        // STARTED state, and no file is left behind.
        assertEquals(Arrays.asList(DownloadState.e_REMOTE_ERROR, DownloadState.e_WANT_STOP, DownloadState.e_STOPPED),
                published.get("missing"));
        assertFalse(new File(path("missing")).exists());
    }

    @Test
    public void stopAllStopsAnItemInProgress() throws Exception {
        // The handler sends 1000 chunks of 100 bytes, 20 ms apart: 100000 bytes over about 20 s,
        // long enough to stop the item mid-transfer.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 100000);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 1000; i++) {
                    out.write(new byte[100]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (Exception stopped) {
                // the client went away
            }
        });
        slow.start();
        try {
            manager.addItem("slow", "http://127.0.0.1:" + slow.getAddress().getPort() + "/x.mp3", path("slow"));
            manager.start();
            // Waits until some bytes have arrived, so stopAll hits the item while it is in
            // progress, not before it starts.
            waitFor(() -> manager.getItem("slow") != null && manager.getItem("slow").getDownloadedBytes() > 0);
            manager.stopAll();
            waitFor(() -> manager.getItemCount() == 0);
            List<DownloadState> states = published.get("slow");
            assertEquals(DownloadState.e_STOPPED, states.get(states.size() - 1));
            assertFalse(states.contains(DownloadState.e_COMPLETED));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void aResumeThatCannotConnectStops_andAFileNameWithoutNumbersStillCompletes() throws Exception {
        // Binding a port and closing it at once leaves a port that nothing listens on, so the
        // resume's connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        DownloadItem resumed = manager.addItem("resume", "http://127.0.0.1:" + closed.getLocalPort() + "/x.mp3", path("resume"));
        resumed.setState(DownloadState.e_WANT_RESUME);
        // Runs the worker directly on the test thread, without start, so the resume path finishes
        // before the assertions.
        resumed.worker.run();
        assertEquals(Arrays.asList(DownloadState.e_NETWORK_ERROR, DownloadState.e_WANT_STOP, DownloadState.e_STOPPED),
                published.get("resume"));

        List<String> seeks = Collections.synchronizedList(new ArrayList<>());
        // The listener gets the sura and ayah; only the file named with digits reports 114:1,
        // while the one without digits reports nothing yet still completes.
        manager.setCompletionListener((sura, ayah) -> seeks.add(sura + ":" + ayah));
        manager.addItem("named", sounds + "114001.mp3", new File(dir, "114001.mp3.tmp").getPath());
        manager.addItem("plain", sounds + "114002.mp3", new File(dir, "recitation.tmp").getPath());
        manager.start();
        waitFor(() -> manager.getItemCount() == 0);
        assertEquals(DownloadState.e_COMPLETED, published.get("plain").get(published.get("plain").size() - 1));
        assertEquals(Collections.singletonList("114:1"), seeks);
    }

    private String path(String key) {
        return new File(dir, key + ".mp3").getPath();
    }

    /**
     * Polls every 5 ms and fails the test after 5 seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }

    /**
     * Appends each state change to its key's list and opens output files directly, returning null
     * when a file cannot be opened; the remaining callbacks are ignored.
     */
    private class Recorder implements DownloadListener {
        @Override
        public void onItemStateChanged(DownloadItem item) {
            // computeIfAbsent creates each key's list on its first state and appends later ones in
            // notification order.
            published.computeIfAbsent(item.getKey(), k -> new ArrayList<>()).add(item.getState());
        }

        @Override
        public FileOutputStream openOutputStream(String localPath) {
            try {
                return new FileOutputStream(localPath);
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        @Override
        public void onItemProgress(DownloadItem item) {
        }

        @Override
        public void onDownloadStarting() {
        }

        @Override
        public void onQueueEmpty() {
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onPageStored(int page) {
        }

        @Override
        public void onProgress(int position, int length, int depth) {
        }
    }
}
