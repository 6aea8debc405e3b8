/*
 * Robolectric test of AyahSequencer on a reciter folder in which two ayah files already exist as
 * empty files. setUp deletes the reciter and creates those two files. The test runs
 * downloadFromStart, waits until the next surah's first ayah is reported and the sixth file
 * exists, and then checks that each of the seven ayahs was reported once and that only the missing
 * ones were written. The Recorder listener records first progress reports and renames completed
 * .tmp downloads to their final names.
 */
package app.audio.player;

import com.evtavia.memorization.presentation.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.download.manager.DownloadState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The recitation sequencer on a partly stored surah: stored files skipped, each ayah reported once. */
@RunWith(RobolectricTestRunner.class)
public class AyahSequencerTest {

    /**
     * Synchronized because the sequencer reports from its own thread while the test polls.
     */
    private final List<String> reported = Collections.synchronizedList(new ArrayList<>());
    private final File dir = new File(AudioStorage.baseDir + "/Sounds/menshawy/001");
    private AyahSequencer sequencer;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        AudioStorage.deleteReciter("menshawy");
        dir.mkdirs();
        // Ayahs 2 and 7 exist before the run as empty files, so a length of 0 afterwards shows
        // they were not fetched again.
        new File(dir, "001002.mp3").createNewFile();
        new File(dir, "001007.mp3").createNewFile();
    }

    @After
    public void tearDown() {
        // Stops the sequencer's background work before its files are deleted.
        sequencer.stop();
        AudioStorage.deleteReciter("menshawy");
    }

    @Test
    public void eachAyahOfAPartlyStoredSurahIsFetchedOrSkippedAndReportedOnce() throws Exception {
        sequencer = new AyahSequencer(Host.prepare(), new Recorder(), "menshawy");
        sequencer.downloadFromStart();
        long end = System.currentTimeMillis() + 5000;
        // Requires both the report for 2:1 and the renamed sixth file, so every file of surah 1 is
        // in place before the checks below.
        while (!reported.contains("2:1") || !new File(dir, "001006.mp3").exists()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out, reported " + reported);
            }
            Thread.sleep(5);
        }
        for (int ayah = 1; ayah <= 7; ayah++) {
            // Every ayah, whether stored or fetched, must be reported exactly once.
            assertEquals("1:" + ayah, 1, Collections.frequency(reported, "1:" + ayah));
            // The ayahs that already existed keep length 0 and the rest hold the fetched 8 * 417
            // bytes; building the name with "00100" works only because ayahs 1 to 7 have one
            // digit.
            assertEquals(ayah == 2 || ayah == 7 ? 0 : 8 * 417, new File(dir, "00100" + ayah + ".mp3").length());
        }
    }

    private class Recorder implements DownloadListener {
        @Override
        public void onProgress(int count, int sura, int ayah) {
            // Only calls with count 1 are recorded, so each ayah is counted on its first report.
            if (count == 1) {
                reported.add(sura + ":" + ayah);
            }
        }

        @Override
        public void onItemStateChanged(DownloadItem item) {
            if (item.getState() == DownloadState.e_COMPLETED) {
                String path = item.getLocalPath();
                // Drops the last four characters, ".tmp", so a completed download takes its final
                // .mp3 name.
                new File(path).renameTo(new File(path.substring(0, path.length() - 4)));
            }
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
    }
}
