/*
 * Robolectric tests that drive the audio classes directly, using the Application from Host.prepare
 * and listeners that do nothing. The first test reads the private player fields by reflection and
 * uses the MediaPlayer shadow to check that each new play or stop moves the earlier player to END,
 * while pause and resume with no player must not throw. The other tests check that segment
 * callbacks after clear or release do nothing, that a cancelled downloader fetches again once
 * resumed, and that the ayah range to the end includes the last chosen ayah. Background work is
 * awaited by polling a synchronized event list for up to five seconds.
 */
package app.audio.player;

import android.app.Application;
import android.media.MediaPlayer;

import com.evtavia.memorization.presentation.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.QuranRepository;
import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.memorize.model.Bookmark;
import app.memorize.model.PageItem;
import app.memorize.model.PageList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The players' and playback controllers' own rules: release, null players, late callbacks, ranges. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayersTest {

    /**
     * Synchronized because downloader callbacks add to it from other threads while the test thread
     * polls it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ignores every range change; these tests only require that the calls do not throw.
     */
    private final RangeListener range = new RangeListener() {
        @Override
        public void onAyahChanged(int sura, int ayah) {
        }

        @Override
        public void onPageNumberChanged(int page) {
        }
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
    }

    @Test
    public void pauseAndResumeWithNoPlayerDoNothing_andEachNewPlayOrStopReleasesTheEarlierPlayer() {
        AyahPlayer ayahPlayer = new AyahPlayer(app, item(114, 1), new PlayerCallback() {
            @Override
            public void playPageAudio(PageItem data) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void showProgress(int percent) {
            }

            @Override
            public void onError(String message) {
            }
        });
        // Called before any play, when no player exists yet; the test passes here only if neither
        // call throws.
        ayahPlayer.pausePlayback();
        ayahPlayer.resumePlayback();
        ayahPlayer.playAyah();
        // The reference is kept so that its state can be checked after the next playAyah replaces
        // it.
        MediaPlayer first = ReflectionHelpers.getField(ayahPlayer, "player");
        ayahPlayer.playAyah();
        // END is the shadow's state after release, so starting the second play released the first
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer paused = ReflectionHelpers.getField(ayahPlayer, "player");
        ayahPlayer.pausePlayback();
        ayahPlayer.stopPlayback();
        // A stop that follows a pause must still release the paused player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        // Resume after stop, with no player left, must not throw.
        ayahPlayer.resumePlayback();
        ayahPlayer.releaseDownloader();

        // The same rules for AudioPlayer; its completion callback logs "done", which no assertion
        // reads.
        AudioPlayer verse = new AudioPlayer(app, item(114, 1), () -> events.add("done"));
        verse.pause();
        verse.resume();
        verse.playCurrentVerse();
        first = ReflectionHelpers.getField(verse, "mediaPlayer");
        verse.playCurrentVerse();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        verse.stop();
        verse.resume();

        // Built with an empty list and a new Bookmark; pause after destroy must not throw.
        RecitationController memorize = new RecitationController(range, app, 0, new ArrayList<>(), new Bookmark());
        memorize.destroy();
        memorize.pause();
    }

    @Test
    public void aSegmentCompletedAfterClearOrReleaseFetchesNothing() {
        // Page 604 loaded from the database, as the screens load it.
        PageList page = QuranRepository.getInstance(app).getPageInfo(604);
        ReciterPlaybackController cleared = new ReciterPlaybackController(range, page, new Files(), app, 604);
        cleared.clear();
        // Completing segment 0 after clear must not throw; the test has no assertion, so an
        // exception is its only failure.
        cleared.onSegmentCompleted(0);

        ReciterPlaybackController released = new ReciterPlaybackController(range, page, new Files(), app, 604);
        // Started before release so that there is playback to tear down.
        released.start(page);
        released.release();
        released.onSegmentCompleted(0);
    }

    @Test
    public void aCancelledDownloaderFetchesAgainOnceResumed() throws Exception {
        // Removes files from earlier runs so the download below really has to fetch.
        AudioStorage.deleteReciter("afasy");
        SoundDownloader downloader = new SoundDownloader(app, "afasy", new Files(), index -> events.add("stored " + index));
        // Cancel and then resume: the download below must still report, which shows that resume
        // undoes the cancel.
        downloader.cancel();
        downloader.resume();
        downloader.downloadAudio(1, 114, 0);
        // Polls every 5 ms and fails after 5 s if the listener has not reported the stored file.
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
        assertEquals("stored 0", events.get(0));
        // The fetched bytes must be in the .tmp file under the reciter's 114 folder, which the
        // Files listener opened; the expected size is 8 * 417 bytes.
        assertEquals(8 * 417, new File(AudioStorage.baseDir + "/Sounds/afasy/114/114001.mp3.tmp").length());
        downloader.cancel();
        AudioStorage.deleteReciter("afasy");
    }

    @Test
    public void theAyahsToTheEndIncludeTheChosenLastAyah() {
        PlayerSettings settings = PlayerSettings.getInstance(app);
        // Saves the player settings that getAyahsToEnd reads its range from.
        settings.saveAll(113, 113, 0, 3, 0, 1, 0, 1, 1);
        List<?> ayahs = AyahUtils.getAyahsToEnd(app);
        assertEquals(4, ayahs.size());
        // The fourth and last item is ayah 4, so the end of the range is inclusive.
        assertEquals(4, ((PageItem) ayahs.get(3)).getAyah());
    }

    /**
     * Sets only sura and ayah, the fields the players are given here.
     */
    private static PageItem item(int sura, int ayah) {
        PageItem item = new PageItem();
        item.setSura(sura);
        item.setAyah(ayah);
        return item;
    }

    /** Opens the download files, as the screens that receive the downloads do. */
    private static class Files implements DownloadListener {
        @Override
        public FileOutputStream openOutputStream(String localPath) {
            // A path that cannot be opened yields null instead of an exception, leaving the caller
            // to handle it.
            try {
                return new FileOutputStream(localPath);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void onItemStateChanged(DownloadItem item) {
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
