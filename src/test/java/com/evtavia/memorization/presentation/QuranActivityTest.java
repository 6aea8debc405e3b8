/*
 * Robolectric tests for the Quran reader, driven the way a user reaches it: from the surah list,
 * the bookmark list or a plain intent. Each test opens a reader, waits for the page image and
 * audio work that run off the main thread, then checks headers, frame, bookmark icon, panels,
 * playback state and hit testing. The pager's items run backwards, so page p is item 604 - p.
 * setUp clears the stored audio and page folders, so every test fetches its files from the test
 * server again.
 */
package com.evtavia.memorization.presentation;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.audio.player.AudioStorage;
import app.audio.player.AyahPlayer;
import app.audio.player.ReciterPlaybackController;
import app.database.QuranRepository;
import app.memorize.model.PageItem;
import app.memorize.model.Stats;
import com.evtavia.memorization.presentation.component.QuranImageView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the looper paused, nothing posted to the main thread runs until a test idles the looper, so
 * every wait must idle it itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuranActivityTest {

    ActivityController<QuranActivity> controller;
    QuranActivity activity;

    @Before
    public void setUp() throws Exception {
        // Host.prepare runs before any folder is cleared, and the tests later read
        // Host.server.url() for the page host.
        Host.prepare();
        // Removes the audio and page images a previous test stored, so no test starts with files
        // already on disk.
        deleteTree(new File(AudioStorage.baseDir, "Sounds"));
        deleteTree(new File(AudioStorage.baseDir, "PagesAndroid"));
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has children; for a
     * missing path listFiles gives null and delete just returns false.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** Opens the reader with the extras SurahActivity sends for a surah row. */
    QuranActivity open(int surah, int page) {
        // Extra keys and mode 1 match what the surah list sends, so this path and the list click
        // open the same reader.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuranActivity.class)
                .putExtra("surahIndex", surah).putExtra("PageNumber", page).putExtra("mode", 1);
        // setup() takes the activity through create, start and resume, so the pager and the first
        // fragments exist on return.
        controller = Robolectric.buildActivity(QuranActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ofMillis(50));
    }

    /** Waits for background work, moving the main looper's clock by step each round. */
    static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        // A 10 second wall-clock limit, so a condition that never comes true fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moving the paused clock by step lets delayed posts, such as playback completions,
            // fire; the sleep gives the background threads time between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and the
     * position is 604 - page, so page 22 is item 582; the result is null while that item is not
     * built.
     */
    PageFragment fragment(int page) {
        return (PageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.quran_pager + ":" + (604 - page));
    }

    @Test
    public void opensFromTheSurahListAtThePageWithItsImageAndHeaders() throws Exception {
        SurahActivity list = Robolectric.buildActivity(SurahActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.surahlist);
        // Clicking row 1 of the surah list must start a reader at page 2, as asserted below.
        rows.performItemClick(null, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // A host that takes the request and never answers keeps page 2 loading.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            AudioStorage.pagesUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/assets";
            controller = Robolectric.buildActivity(QuranActivity.class, intent).setup();
            activity = controller.get();
            assertEquals(2, activity.pageNumber);
            assertEquals(604 - 2, activity.quranPager.getCurrentItem());
            assertEquals(View.GONE, activity.surahHeaderNameText.getVisibility());
            assertEquals(R.drawable.al_bakara_frame, shadowOf(activity.findViewById(R.id.quranFramelayout).getBackground()).getCreatedFromResId());
            assertEquals(View.VISIBLE, fragment(2).progressBar.getVisibility());
        }
        // Restored only after the silent socket is closed, so the later pages load from the
        // working host.
        AudioStorage.pagesUrl = Host.server.url();

        open(2, 22);
        PageFragment page = fragment(22);
        waitFor(() -> page.pageImageView.getDrawable() != null);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals("22", activity.pageNumberText.getText().toString());
        assertEquals(activity.surahNames[21], activity.surahHeaderNameText.getText().toString());
        assertEquals(activity.juzNames[1], activity.juzHeaderNameText.getText().toString());
        assertEquals(R.drawable.bookmarksicon, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, page 60 must show its error text and hide the progress bar
        // without any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(3, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment(60).errorTextView.getVisibility());
        assertEquals(View.GONE, fragment(60).progressBar.getVisibility());
    }

    /**
     * Reads QuranImageView's private currentSegment by reflection; null when nothing is
     * highlighted or the image view is not built yet.
     */
    PageItem highlighted(int page) {
        QuranImageView view = fragment(page).pageImageView;
        return view == null ? null : ReflectionHelpers.getField(view, "currentSegment");
    }

    /** The screen point of an image point, as QuranImageView draws the boxes. */
    void press(int page, int imageX, int imageY, boolean longPress) {
        QuranImageView view = fragment(page).pageImageView;
        float scale = view.getHeight() / 1656f;
        float offsetX = (view.getWidth() - 1024 * scale) / 2f;
        float x = imageX * scale + offsetX, y = (imageY + view.getHeight() / 50) * scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A long press sends only ACTION_DOWN and moves the clock past the long-press timeout so
        // the gesture fires; no ACTION_UP is sent.
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
            return;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Moving past the double-tap timeout lets a single tap be confirmed instead of waiting for
        // a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** Playing, with the play task that started it done. */
    boolean reciting() {
        // Requiring the play task to be FINISHED as well keeps a wait from passing while playback
        // is still being started.
        return activity.playTask != null && activity.playTask.getStatus() == AsyncTask.Status.FINISHED
                && activity.audioPlayer.isPlaying();
    }

    QuranActivity openLoaded(int surah, int page) throws Exception {
        open(surah, page);
        PageFragment fragment = fragment(page);
        // Both flags are needed: the fragment counts as loaded only once the image is also on its
        // view.
        waitFor(() -> fragment.pageLoaded && fragment.pageImageView.getDrawable() != null);
        return activity;
    }

    @Test
    public void swipingMovesHeadersFrameAndBookmarkAndLoadsTheNewImage() throws Exception {
        openLoaded(2, 22);
        // Stores a bookmark that the test then expects to be shown as selected on page 2.
        QuranRepository.getInstance(activity).addBookmark("x", 1, 2);
        activity.quranPager.setCurrentItem(604 - 2);
        assertEquals(2, activity.pageNumber);
        assertEquals(View.GONE, activity.surahHeaderNameText.getVisibility());
        assertEquals(R.drawable.al_bakara_frame, shadowOf(activity.findViewById(R.id.quranFramelayout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bookmarkselectedicon, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        PageFragment two = fragment(2);
        waitFor(() -> two.pageLoaded && two.pageImageView.getDrawable() != null);

        // Moving from page 2 to 50 must bring back the surah header and turn the bookmark icon off
        // again.
        activity.quranPager.setCurrentItem(604 - 50);
        assertEquals("50", activity.pageNumberText.getText().toString());
        assertEquals(activity.surahNames[49], activity.surahHeaderNameText.getText().toString());
        assertEquals(View.VISIBLE, activity.juzHeaderNameText.getVisibility());
        assertEquals(R.drawable.bookmarksicon, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipingWhileReciting() throws Exception {
        openLoaded(2, 22);
        activity.multimediaButton.performClick();
        waitFor(this::reciting);
        activity.quranPager.setCurrentItem(604 - 50);
        // The swipe stops the player at once, and recitation then restarts on the new page from
        // its first ayah.
        assertFalse(activity.audioPlayer.isPlaying());
        waitFor(this::reciting);
        assertEquals(50, activity.pageNumber);
        assertEquals(activity.pageData.getAyahs().get(0).getAyah(), highlighted(50).getAyah());

        // Confirming the delete icon's dialog cancels the recitation before the next part.
        activity.findViewById(R.id.deleteicon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.quranPager.setCurrentItem(604 - 30);
        waitFor(() -> activity.multimediaButton.isEnabled());
        activity.multimediaButton.performClick();
        // Swipes to page 40 once at least one verse of page 30 is down, so page 40 is fetched and
        // played in full.
        waitFor(() -> activity.downloadedAyas > 0);
        activity.quranPager.setCurrentItem(604 - 40);
        waitFor(this::reciting);
        for (Object item : activity.pageData.getAyahs()) {
            PageItem ayah = (PageItem) item;
            assertTrue(new File(activity.audioPlayer.buildVersePath(activity.pageData.getAyahs().indexOf(ayah))).exists());
        }
    }

    @Test
    public void tapTogglesThePanelsAndBookmarkButtonAddsAndRemovesThePage() throws Exception {
        openLoaded(2, 22);
        // The first tap hides the player and bookmark panels and the second shows them again.
        press(22, 500, 800, false);
        assertEquals(View.GONE, activity.playerLayout.getVisibility());
        assertEquals(View.GONE, activity.bookmarkLayout.getVisibility());
        press(22, 500, 800, false);
        assertEquals(View.VISIBLE, activity.playerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bookmarkLayout.getVisibility());

        activity.bookmarkButton.performClick();
        assertEquals(R.drawable.bookmarkselectedicon, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark added successfully", ShadowToast.getTextOfLatestToast());
        // A fresh bookmark list must hold page 22, and opening that row must land a new reader on
        // page 22 with the bookmark icon selected.
        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        int row = 0;
        while (list.bookmarks.get(row).getPage() != 22) row++;
        ((ListView) list.findViewById(R.id.surahlist)).performItemClick(null, row, row);
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(604 - 22, reader.quranPager.getCurrentItem());
        assertEquals(R.drawable.bookmarkselectedicon, shadowOf(reader.bookmarkButton.getDrawable()).getCreatedFromResId());

        activity.bookmarkButton.performClick();
        assertEquals(R.drawable.bookmarksicon, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark removed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recitesThePageThenTurnsItAndPausesResumesAndCancels() throws Exception {
        openLoaded(2, 22);
        activity.multimediaButton.performClick();
        // Right after the click the button shows download progress, before any audio plays.
        assertEquals(ButtonState.DOWNLOAD_PROGRESS, activity.multimediaButton.getState());
        // The last progress update is posted by the download's own thread after playing starts.
        waitFor(() -> reciting() && highlighted(22) != null && activity.percentageText.getText().toString().contains("100 / 100 %"), Duration.ZERO);
        assertEquals(ButtonState.PAUSE, activity.multimediaButton.getState());
        assertEquals(142, highlighted(22).getAyah());
        assertEquals("Ayah   147", activity.ayaText.getText().toString());
        assertTrue(activity.suraText.getText().toString().startsWith("2 "));
        // Recitation moves on to 143, then, after the page's last ayah, turns the pager to page 23
        // and goes on reciting there.
        waitFor(() -> highlighted(22) != null && highlighted(22).getAyah() == 143);
        waitFor(() -> activity.pageNumber == 23);
        waitFor(() -> reciting() && highlighted(23) != null);

        // The same button toggles between pause and resume, and the player follows each state.
        activity.multimediaButton.performClick();
        assertEquals(ButtonState.PLAY, activity.multimediaButton.getState());
        assertFalse(activity.audioPlayer.isPlaying());
        activity.multimediaButton.performClick();
        assertEquals(ButtonState.PAUSE, activity.multimediaButton.getState());
        assertTrue(activity.audioPlayer.isPlaying());

        activity.findViewById(R.id.deleteicon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ButtonState.DOWNLOAD, activity.multimediaButton.getState());
        assertFalse(activity.audioPlayer.isPlaying());
    }

    @Test
    public void withoutNetworkTheButtonReturnsToDownload() throws Exception {
        openLoaded(2, 22);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the download fails, the button goes back to DOWNLOAD, and a toast names
        // the network connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.multimediaButton.performClick();
        waitFor(() -> activity.multimediaButton.getState() == ButtonState.DOWNLOAD);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("network connection"));
    }

    @Test
    public void longPressHighlightsFetchesAndPlaysTheAyahThenClearsIt() throws Exception {
        openLoaded(2, 22);
        // Image point (490, 300) is in ayah 143; the long press highlights it, stores
        // 002/002143.mp3 under the reciter's folder, plays it with pageAudio and clears the
        // highlight when it ends.
        press(22, 490, 300, true);
        assertEquals(143, highlighted(22).getAyah());
        waitFor(() -> activity.pageAudio != null && activity.pageAudio.isPlaying());
        File[] reciters = new File(AudioStorage.baseDir, "Sounds").listFiles();
        assertTrue(new File(reciters[0], "002/002143.mp3").exists());
        waitFor(() -> highlighted(22) == null);
    }

    @Test
    public void callsPauseAndResumeAndRefusedPermissionShowsTheDialog() throws Exception {
        openLoaded(2, 22);
        // Opening the reader asks for READ_PHONE_STATE; a denial sent back with request code 4
        // must show a dialog.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.multimediaButton.performClick();
        waitFor(this::reciting);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // A ringing call pauses recitation, going idle resumes it, and an off-hook call pauses it
        // again.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ButtonState.PLAY, activity.multimediaButton.getState());
        assertFalse(activity.audioPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ButtonState.PAUSE, activity.multimediaButton.getState());
        assertTrue(activity.audioPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ButtonState.PLAY, activity.multimediaButton.getState());
    }

    @Test
    public void backStopsPlaybackAndReleasesTheCallListener() throws Exception {
        openLoaded(2, 22);
        activity.multimediaButton.performClick();
        waitFor(this::reciting);
        ReciterPlaybackController player = activity.audioPlayer;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(player.isPlaying());
        // After the first reader is finished and the clock has moved, a ringing call must no
        // longer reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);

        openLoaded(2, 22);   // a second reader gets the shared player's completions
        activity.multimediaButton.performClick();
        waitFor(() -> highlighted(22) != null && highlighted(22).getAyah() == 143);
        // A long press on a single ayah while reciting pauses the recitation and plays that ayah
        // alone with pageAudio, which back must stop as well.
        press(22, 60 + 10, 880, true);
        assertEquals(ButtonState.PLAY, activity.multimediaButton.getState());
        waitFor(() -> activity.pageAudio != null && activity.pageAudio.isPlaying());
        AyahPlayer ayah = activity.pageAudio;
        activity.onBackPressed();
        assertFalse(ayah.isPlaying());
    }

    @Test
    public void leavingOtherThanByBackStopsPlaybackToo() throws Exception {
        openLoaded(2, 22);
        activity.multimediaButton.performClick();
        waitFor(this::reciting);
        ReciterPlaybackController player = activity.audioPlayer;
        // Pausing, stopping and destroying without back must also leave the player stopped.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void hitTestAndPositionMapping() throws Exception {
        openLoaded(2, 22);
        // findAyahAtPoint works in image units: points up to 10 above y 40 still hit 142, and 11
        // above miss.
        assertEquals(142, activity.findAyahAtPoint(100, 40 - 10).getAyah());
        assertNull(activity.findAyahAtPoint(100, 40 - 11));
        // On the same line, x 511 is still in 143 and x 512 is already in 142; x 59 is left of
        // every box.
        assertEquals(143, activity.findAyahAtPoint(511, 355 + 5).getAyah());
        assertEquals(142, activity.findAyahAtPoint(512, 355 + 5).getAyah());
        assertNull(activity.findAyahAtPoint(59, 300));
        // While a download is in progress, hit testing always returns null.
        activity.multimediaButton.setState(ButtonState.DOWNLOAD_PROGRESS);
        assertNull(activity.findAyahAtPoint(100, 100));
        activity.multimediaButton.setState(ButtonState.DOWNLOAD);
        assertEquals(22, fragment(22).pageNumber);
        // Item 603 is page 1, and the first box there is hit 420 units below its stored top.
        activity.quranPager.setCurrentItem(603);
        assertEquals(1, activity.pageNumber);
        assertEquals(1, activity.pageData.getCurrentPage());
        PageItem first = activity.pageData.getAyahs().get(0);
        Stats box = first.getLines().get(0);
        assertEquals(first, activity.findAyahAtPoint(box.getLeft(), box.getTop() + 420));
    }

}
