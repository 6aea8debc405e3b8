/*
 * Robolectric tests of the home screen's download of one reciter's ("hosary") recitation: the
 * reciters dialog from the juz icon, the confirm and leave notices, the progress panel,
 * cancelling, failures with no network or a failing host, and deleting. Each test gets a fresh
 * MainActivity, an empty hosary folder and the leave notice switched back on. Helpers walk the
 * dialogs in the order a user does (juz icon, down icon, Yes), and waitFor idles the main looper
 * between checks while the download runs on its own thread.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import server.AssetServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.audio.player.AudioStorage;
import app.preferences.QuranPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A reciter's recitation from the home screen: download, cancel, failures and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReciterDownloadTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Ayahs per surah from R.array.surah_ayat_count, read with index sura - 1.
     */
    private int[] ayahCounts;
    private File hosary;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        hosary = new File(AudioStorage.baseDir + "/Sounds/hosary");
        deleteTree(hosary);
        // Resets "Don't show Again", so every test's first start shows the leave notice.
        QuranPreferences.getInstance().putBoolean("leave_dialog", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ayahCounts = activity.getResources().getIntArray(R.array.surah_ayat_count);
    }

    @After
    public void tearDown() {
        // Destroying the activity before deleting the folder keeps the download from writing into
        // it afterwards.
        controller.pause().stop().destroy();
        deleteTree(hosary);
    }

    @Test
    public void wholeRecitationSkipsStoredFilesAndEndsWithTheCompletionDialog() throws Exception {
        // Suras 1 to 111 are stored whole, and 113 has only ayahs 2 and 5, so only 112, 113's
        // ayahs 1, 3 and 4, and all of 114 are left to fetch: 4 + 3 + 6 requests.
        for (int sura = 1; sura <= 111; sura++) {
            store(sura, 1, ayahCounts[sura - 1]);
        }
        store(113, 2, 2);
        store(113, 5, 5);
        // The stored file's time is checked later to show it was skipped, not written again.
        long stored = new File(hosary, "113/113002.mp3").lastModified();
        AssetServer own = new AssetServer(0).start(); // counts this test's requests alone
        AudioStorage.audioUrl = own.url();

        AlertDialog leave = startDownload();
        assertEquals(activity.getString(R.string.leave_message), shadowOf(leave).getMessage());
        waitFor(() -> completionShown() != null && file(114, 6).exists());

        for (int sura = 112; sura <= 114; sura++) {
            for (int ayah = 1; ayah <= ayahCounts[sura - 1]; ayah++) {
                assertTrue(sura + ":" + ayah, file(sura, ayah).exists());
            }
            // Each of the last three folders must hold exactly its ayah count, with no extra files
            // left over.
            assertEquals(ayahCounts[sura - 1], new File(hosary, String.format("%03d", sura)).list().length);
        }
        assertEquals(stored, new File(hosary, "113/113002.mp3").lastModified());
        assertEquals(4 + 3 + 6, own.requests);
        own.stop();
        assertEquals(View.GONE, activity.progressLayout.getVisibility());

        // Now complete: the down icon gives the toast instead.
        openReciters().findViewById(R.id.downHosaryImageButton).performClick();
        assertEquals("All Quran sounds have  been downloaded for this reciter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelShowsProgressAndItsDeleteIconStopsTheDownload() throws Exception {
        AlertDialog leave = startDownload();
        // Negative on the leave notice is "Don't show Again", which the last part of this test
        // relies on.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The file is renamed on the download's thread before its progress update is posted.
        waitFor(() -> file(1, 2).exists() && activity.percentageText.getText().toString().endsWith("%"));

        assertTrue(activity.progressLayout.isShown());
        assertEquals(activity.getResources().getStringArray(R.array.reciter_names)[0],
                ((TextView) activity.findViewById(R.id.reciterNameTextView)).getText().toString());
        // The surah line is a number, two spaces and a name; the ayah line is "Ayah" and a number.
        assertTrue(activity.suraText.getText().toString().matches("\\d+  \\S.*"));
        assertTrue(activity.ayaNoText.getText().toString().matches("Ayah +\\d+"));

        activity.findViewById(R.id.deleteicon).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel Download", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // After the cancel, the count of files must stop growing, showing the download thread has
        // stopped writing.
        Thread.sleep(1000);
        idle();
        int landed = countFiles();
        Thread.sleep(300);
        idle();
        assertEquals(landed, countFiles());

        // "Don't show Again" is remembered: a new start shows no leave notice.
        AlertDialog confirm = clickDownIcon();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // No dialog comes after Yes, because the leave notice is remembered as off.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.progressLayout.isShown());
    }

    @Test
    public void noNetworkGivesTheToast_andAFailedFileTheErrorDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AlertDialog confirm = clickDownIcon();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With no network, Yes shows no new dialog, only the toast, and the panel stays hidden.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.please_check_your_network_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressLayout.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A host the files fail on must end in the error dialog, hide the panel and keep no
        // partial first file.
        AudioStorage.audioUrl = Host.server.url() + "?";
        startDownload();
        waitFor(() -> activity.getString(R.string.download_error_message)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertFalse(file(1, 1).exists());
    }

    @Test
    public void deleteIconAsksOnlyWhenFilesExistAndYesRemovesThem() throws Exception {
        Dialog reciters = openReciters();
        // With no files, the delete icon gives a toast without asking; once files exist it asks,
        // and Yes removes the whole folder off the main thread.
        reciters.findViewById(R.id.delHosaryImageButton).performClick();
        assertEquals("All sounds have been deleted", ShadowToast.getTextOfLatestToast());

        store(1, 1, 7);
        store(2, 1, 3);
        reciters.findViewById(R.id.delHosaryImageButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete sound files", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> "Files deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hosary.exists());
    }

    /** Juz icon, the hosary down icon and Yes; returns the leave notice. */
    private AlertDialog startDownload() {
        // Returns the latest dialog after Yes, which is the leave notice when it is enabled.
        clickDownIcon().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog clickDownIcon() {
        openReciters().findViewById(R.id.downHosaryImageButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download sound files", shadowOf(confirm).getTitle().toString());
        return confirm;
    }

    private Dialog openReciters() {
        activity.findViewById(R.id.juzicon).performClick();
        Dialog reciters = ShadowDialog.getLatestDialog();
        assertTrue(reciters.isShowing());
        return reciters;
    }

    /**
     * Null until the latest dialog's message is the completion text.
     */
    private AlertDialog completionShown() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && activity.getString(R.string.download_complete_success)
                .equals(shadowOf(latest).getMessage()) ? latest : null;
    }

    private File file(int sura, int ayah) {
        // Surah and ayah are zero-padded to three digits, so surah 2, ayah 143 is 002/002143.mp3.
        return new File(hosary, String.format("%03d/%03d%03d.mp3", sura, sura, ayah));
    }

    /**
     * Creates empty files for ayahs from through to, inclusive, making the surah folder first.
     */
    private void store(int sura, int from, int to) throws Exception {
        file(sura, from).getParentFile().mkdirs();
        for (int ayah = from; ayah <= to; ayah++) {
            file(sura, ayah).createNewFile();
        }
    }

    private int countFiles() {
        int count = 0;
        File[] suras = hosary.listFiles();
        // A missing hosary folder gives null from listFiles, and the count is then zero.
        for (File sura : suras == null ? new File[0] : suras) {
            for (String name : sura.list()) {
                count += name.endsWith(".mp3") ? 1 : 0;
            }
        }
        return count;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the reader tests' wait, this one runs only tasks already due and never moves the
     * clock, checking every 5 ms for up to 10 seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }
}
