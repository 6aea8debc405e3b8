/*
 * Opens AllPagesDownloadDialog from the home screen's juz dialog. It checks which page images are
 * fetched, that a pass with errors is followed by another, that cancelling stops the download, and
 * the refusals. Downloads run off the main thread, so the tests poll with waitFor, which idles the
 * main looper between checks so that UI updates posted by the download threads are applied. The
 * pages folder is emptied before and after each test, because the dialog decides what to fetch
 * from the files already there.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.evtavia.memorization.presentation.Host;
import com.evtavia.memorization.presentation.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.audio.player.AudioStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Downloading all page images from the reciters dialog's pages button. */
@RunWith(RobolectricTestRunner.class)
public class AllPagesDownloadDialogTest {

    private final File pages = new File(AudioStorage.baseDir + "/PagesAndroid");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        clearPages();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is destroyed so it ends with the test, and storage is mounted again because
        // one test unmounts it.
        controller.pause().stop().destroy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clearPages();
    }

    @Test
    public void missingPagesLand_aPassWithErrorsStartsAnother_andSuccessIsAlerted() throws Exception {
        // With pages 1 to 599 present, only 600 to 604 are missing. A directory where page 600's
        // .tmp file would go blocks that page, so the first pass ends with an error.
        storePages(1, 599);
        File obstacle = new File(pages, "page600.png.tmp");
        obstacle.mkdir();

        AllPagesDownloadDialog dialog = openPagesDialog();
        // The directory is removed once an error has been counted, which lets a later pass fetch
        // page 600; success is only expected after that.
        waitFor(() -> {
            if (dialog.errorCount > 0) {
                obstacle.delete();
            }
            return successShown();
        });

        // The dialog has closed but keeps its last texts: the checking title and full progress.
        assertFalse(dialog.isShowing());
        assertEquals("Checking Items.....", dialog.title.getText().toString());
        assertEquals("100 / 100 %", dialog.progressText.getText().toString().trim());
        assertEquals(100, dialog.progressBar.getProgress());
        for (int page = 600; page <= 604; page++) {
            // Pages stored by storePages are empty files, so a nonzero length shows that these
            // five were downloaded.
            assertTrue(page + "", new File(pages, "page" + page + ".png").length() > 0);
        }
        // Updates from the finished pass may still arrive, so counting the shown dialogs after
        // them shows the success alert appeared exactly once.
        Thread.sleep(200); // the pass's later updates run, and alert no more
        idle();
        String success = activity.getString(R.string.download_complete_success);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AlertDialog
                && success.equals(shadowOf((AlertDialog) shown).getMessage())).count());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        AllPagesDownloadDialog dialog = openPagesDialog();
        // Waits until the first page has landed, so the cancel hits a download that is under way.
        waitFor(() -> new File(pages, "page001.png").exists());
        assertTrue(dialog.progressText.getText().toString().endsWith("%"));

        ((Button) dialog.findViewById(R.id.cancelButton)).performClick();
        assertFalse(dialog.isShowing());
        idle(); // the dismiss listener stops the download
        // Pages already handed out may still land, so the count is read after a second and read
        // again 500 ms later; an unchanged count means nothing new is being fetched.
        Thread.sleep(1000); // pages already handed to a worker still land
        idle();
        int landed = AudioStorage.countPages();
        Thread.sleep(500);
        idle();
        assertEquals(landed, AudioStorage.countPages());
        assertFalse(new File(pages, "page010.png").exists());
    }

    @Test
    public void noNetwork_noStorage_andAllStoredAreRefused() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the dialog shows the network toast and closes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AllPagesDownloadDialog dialog = openPagesDialog();
        String network = activity.getString(R.string.please_check_your_network_connection);
        waitFor(() -> network.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(openPagesDialog().isShowing());
        assertEquals("check your SD Card please", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With all 604 pages present, the button only shows a toast and opens no download dialog.
        storePages(1, 604);
        activity.findViewById(R.id.juzicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadPagesButton).performClick();
        assertEquals("All pages already have been downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AllPagesDownloadDialog);
    }

    /** Home screen, juz icon, the pages button. */
    private AllPagesDownloadDialog openPagesDialog() {
        activity.findViewById(R.id.juzicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadPagesButton).performClick();
        return (AllPagesDownloadDialog) ShadowDialog.getLatestDialog();
    }

    private boolean successShown() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest.isShowing()
                && activity.getString(R.string.download_complete_success).equals(shadowOf(latest).getMessage());
    }

    private void storePages(int from, int to) throws Exception {
        pages.mkdirs();
        for (int page = from; page <= to; page++) {
            // Zero-padded to three digits, matching the names the dialog writes: page 7 becomes
            // page007.png.
            new File(pages, String.format("page%03d.png", page)).createNewFile();
        }
    }

    private void clearPages() {
        File[] files = pages.listFiles();
        // listFiles returns null when the folder does not exist yet, as before the first test.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms for up to 10 seconds; fail throws, which ends the loop on a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (done.getAsBoolean()) {
                return;
            }
            idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }
}
