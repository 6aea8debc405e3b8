/*
 * Drives MemorizeActivity end to end under Robolectric, opened the way the home screen or the
 * bookmark list opens it, and checks what it plays and which ayah it boxes. A MediaPlayer info
 * provider records every file handed to the player, as a full path and as its six-digit sura-ayah
 * name. Helpers step the main looper in small real-time steps while background threads download
 * and start playback. Each test saves settings, opens the activity, presses buttons and compares
 * the recorded sequence; tearDown winds down every opened controller so its threads do not run
 * into the next test.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.audio.player.AudioStorage;
import app.audio.player.PlayerSettings;
import app.database.QuranRepository;
import app.memorize.model.Bookmark;
import app.memorize.model.PageItem;
import com.evtavia.memorization.presentation.component.ButtonState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Memorize sessions through the real MemorizeActivity: the range 1:6 to 2:3 spans
 * pages 1 and 2 and surahs 1 and 2. Plays are recorded by the files the controller hands to the
 * MediaPlayer, boxes by the image view's current segment.
 */
@RunWith(RobolectricTestRunner.class)
public class MemorizeActivityTest {

    /**
     * Names as the provider records them: three-digit sura, then three-digit ayah, one-based, in
     * play order.
     */
    static final String[] RANGE = {"001006", "001007", "002001", "002002", "002003"};
    static final String START_NOTICE = "Please select Surah / Ayah(s) to be memorized from Settings Menu";
    /**
     * Synchronized because the provider runs on the playback thread while the test thread reads
     * the lists.
     */
    final List<String> played = Collections.synchronizedList(new ArrayList<>());
    final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every controller built here, so tearDown can pause, stop and destroy each one.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        // The call-state test changes the phone state, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Removing earlier downloads makes every test start with no audio stored, so each session
        // fetches from the server.
        deleteTree(new File(AudioStorage.baseDir, "Sounds"));
        // Installed after Host.prepare, so it replaces Host's provider for this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // dataSource is a private field of DataSource, read through reflection.
            String path = (String) getField(source, "dataSource");
            paths.add(path);
            // Drops everything up to the last slash and the final four characters, so a path
            // ending in /001006 plus a four-character extension records 001006.
            played.add(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            try {
                // A step throws if the activity already finished; it is ignored so the remaining
                // controllers are still closed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Stored zero-based: sura, end sura, ayah, end ayah, reciter, pause, stacking, stack repeat, repeat. */
    void save(int sura, int endSura, int ayah, int endAyah, int reciter, int pause, int stack, int stackRepeat, int repeat) {
        // For example, save(0, 1, 5, 2, ...) runs from surah 1 ayah 6 to surah 2 ayah 3, the RANGE
        // above.
        PlayerSettings.getInstance(app).saveAll(sura, endSura, ayah, endAyah, reciter, pause, stack, stackRepeat, repeat);
    }

    // ---- jobs ----

    @Test
    public void homeIconOpensSessionOfSavedSettingsWithStartNotice() throws Exception {
        // Reciter 2 is the one named Mishary Rashid Alafasy, as asserted below.
        save(0, 1, 5, 2, 2, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        assertEquals(1, a.pageNumber);
        assertNotNull(a.quranImageView.getDrawable());
        // Page 1 holds only 1:6 and 1:7 of the range, read from the image view's private segments.
        assertEquals(Arrays.asList("001006", "001007"), names((PageItem[]) getField(a.quranImageView, "segments")));
        assertEquals("Mishary Rashid Alafasy", text(a, R.id.reciterNameTextView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.settingImageButton).getVisibility());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(START_NOTICE, shadowOf(notice).getMessage().toString());
        // The negative button stores the choice, so the next open below shows no start notice.
        click(notice, DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog.reset();
        openFromHome();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be null or a different one; only the start notice must be absent.
        assertFalse(latest != null && START_NOTICE.equals(shadowOf(latest).getMessage().toString()));
    }

    @Test
    public void fetchShowsProgressAndDeleteYesCancelsIt() throws Exception {
        save(0, 1, 5, 2, 0, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        // Pages are fetched from the stalling server, so the download stays in progress long
        // enough to be seen; audio URLs still point at Host's server.
        StallingServer stall = new StallingServer();
        AudioStorage.pagesUrl = stall.url();
        a.mediaButton.performClick();
        // The request count proves the fetch reached the server before the progress state is
        // checked.
        waitFor(() -> stall.requests > 0 && a.progressAudioLayout.getVisibility() == View.VISIBLE);
        assertEquals(ButtonState.DOWNLOAD_PROGRESS, a.mediaButton.getState());
        a.findViewById(R.id.deleteicon).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel Download", shadowOf(ask).getTitle().toString());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ButtonState.DOWNLOAD, a.mediaButton.getState());
        assertEquals(View.GONE, a.progressAudioLayout.getVisibility());
        // Releasing after the cancel lets the held request finish; settle gives late threads a
        // second, and still nothing may play.
        stall.release();
        settle(1000);
        assertEquals(Collections.emptyList(), played);
        assertEquals(ButtonState.DOWNLOAD, a.mediaButton.getState());
    }

    @Test
    public void nonStackingPlaysEachAyahItsRepeatsAcrossPagesThenFinishesAndNewRestarts() throws Exception {
        // Repeat 2 without stacking: each ayah plays twice before the next one.
        save(0, 1, 5, 2, 0, 0, 0, 1, 2);
        MemorizeActivity a = openFromHome();
        List<String> boxed = new ArrayList<>();
        a.mediaButton.performClick();
        List<String> expected = Arrays.asList("001006", "001006", "001007", "001007", "002001", "002001", "002002", "002002", "002003", "002003");
        assertEquals(expected, runToEnd(a, boxed));
        // The box follows each ayah, including across the change from page 1 to page 2.
        assertEquals(expected, boxed);
        assertFinished(a);
        // Closing the finish dialog leaves the button at NEW, and pressing it plays the whole
        // range again from the start.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog.reset();
        played.clear();
        a.mediaButton.performClick();
        assertEquals(expected, runToEnd(a, boxed));
        assertEquals(ButtonState.NEW, a.mediaButton.getState());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void stackingReplaysFromFirstAyahUpToCurrentAcrossPagesThenFinishes() throws Exception {
        // Stack 1, stack repeat 2, repeat 1: each new ayah plays twice, then the range replays
        // from 1:6 up to it once. 1:6 has nothing before it, so it plays three times; 2:1 gives
        // 002001, 002001, 001006, 001007, 002001.
        save(0, 1, 5, 2, 0, 0, 1, 2, 1);
        MemorizeActivity a = openFromHome();
        List<String> boxed = new ArrayList<>();
        a.mediaButton.performClick();
        List<String> expected = Arrays.asList(
                "001006", "001006", "001006",
                "001007", "001007", "001006", "001007",
                "002001", "002001", "001006", "001007", "002001",
                "002002", "002002", "001006", "001007", "002001", "002002",
                "002003", "002003", "001006", "001007", "002001", "002002", "002003");
        assertEquals(expected, runToEnd(a, boxed));
        assertEquals(expected, boxed);
        assertFinished(a);
    }

    @Test
    public void pauseSetInSettingsComesBeforeEachAyahButTheFirst() throws Exception {
        // Range 1:6 to 1:7 with pause 1, to see whether a pause comes before the second ayah.
        save(0, 0, 5, 6, 0, 1, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        waitForPlaying(a, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // 250 ms of looper time plus 700 ms of real time still shows only the first ayah, so a
        // pause follows it.
        settle(700);
        assertEquals(1, played.size());
        waitFor(() -> played.size() == 2);
        assertEquals(Arrays.asList("001006", "001007"), played);
    }

    @Test
    public void mediaButtonPausesAndResumes() throws Exception {
        save(0, 1, 5, 2, 0, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        waitForPlaying(a, 1);
        // The state names the button's next action: PLAY while stopped, PAUSE while playing.
        a.mediaButton.performClick();
        assertEquals(ButtonState.PLAY, a.mediaButton.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(100);
        assertEquals(1, played.size());
        a.mediaButton.performClick();
        assertEquals(ButtonState.PAUSE, a.mediaButton.getState());
        // After resuming, the range plays once through with no ayah repeated.
        runToEnd(a, null);
        assertEquals(Arrays.asList(RANGE), played);
    }

    @Test
    public void replayButtonRestartsAtFirstAyahEvenDuringThePause() throws Exception {
        save(0, 1, 5, 2, 0, 1, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        waitForPlaying(a, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Pressed while the pause before the second ayah is still running.
        a.findViewById(R.id.btnreplay).performClick();
        waitFor(() -> played.size() == 2);
        // After 1.5 s only 001006 has played, twice, so the pending second ayah was dropped and
        // playback restarted.
        settle(1500);
        assertEquals(Arrays.asList("001006", "001006"), played);
    }

    @Test
    public void replayRestartsStackingSessionMidReplayAndWhilePaused() throws Exception {
        save(0, 1, 5, 2, 0, 0, 1, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        // waitForPlaying makes sure the fourth play has its completion listener before replay
        // interrupts it.
        assertEquals(Arrays.asList("001006", "001006", "001007", "001006"), run(a, null, 4));
        waitForPlaying(a, 4);
        a.findViewById(R.id.btnreplay).performClick();
        assertEquals(Arrays.asList("001006", "001006", "001007"), run(a, null, 3));
        waitForPlaying(a, 7);
        // Pauses, then presses replay; playback restarts and the button shows PAUSE again.
        a.mediaButton.performClick();
        a.findViewById(R.id.btnreplay).performClick();
        assertEquals(Arrays.asList("001006", "001006"), run(a, null, 2));
        assertEquals(ButtonState.PAUSE, a.mediaButton.getState());
    }

    @Test
    public void settingsBackReturnsAndResumesPlaying() throws Exception {
        save(0, 1, 5, 2, 0, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        waitForPlaying(a, 1);
        // Opening settings pauses playback; the intent below is the one the activity started for a
        // result.
        a.findViewById(R.id.settingImageButton).performClick();
        assertEquals(ButtonState.PLAY, a.mediaButton.getState());
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, request).setup();
        opened.add(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, played.size());
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        // Hands the settings screen's own result back to the memorize activity, as the system
        // would on return.
        shadowOf(a).receiveResult(request, shadowOf(settings.get()).getResultCode(), shadowOf(settings.get()).getResultIntent());
        assertEquals(ButtonState.PAUSE, a.mediaButton.getState());
        runToEnd(a, null);
        assertEquals(Arrays.asList(RANGE), played);
    }

    @Test
    public void tapTogglesPanelsAndLongPressAfterFinishPlaysThatAyah() throws Exception {
        save(0, 1, 5, 2, 0, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        View player = a.findViewById(R.id.player);
        View bookmarks = a.findViewById(R.id.bookmarkLayout);
        // The starting visibility is read rather than assumed, since each tap flips both panels.
        boolean shown = player.isShown();
        tap(a, 500, 500);
        assertEquals(!shown, player.isShown());
        assertEquals(!shown, bookmarks.isShown());
        tap(a, 500, 500);
        assertEquals(shown, player.isShown());
        a.mediaButton.performClick();
        runToEnd(a, null);
        played.clear();
        // Points are in page-image coordinates; the first lands on an ayah in the range, 2:1 as
        // asserted, and the second on one outside it.
        longPress(a, 500, 420 + 145);
        assertEquals(Collections.singletonList("002001"), played);
        longPress(a, 500, 420 + 595);
        assertEquals("an ayah outside the range does not play", 1, played.size());
    }

    @Test
    public void bookmarkButtonStoresAllSettingsAndRemovesIt() throws Exception {
        // Reciter 2, pause 1, stack 1, stack repeat 3, repeat 2; the assertion lists page 1 and
        // then these stored values.
        save(0, 1, 5, 2, 2, 1, 1, 3, 2);
        MemorizeActivity a = openFromHome();
        QuranRepository db = QuranRepository.getInstance(app);
        a.bookmarkButton.performClick();
        assertEquals("Bookmark added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmarkselectedicon, shadowOf(a.bookmarkButton.getDrawable()).getCreatedFromResId());
        Bookmark b = (Bookmark) db.getBookmarks().get(0);
        assertEquals(Arrays.asList(1, 0, 5, 1, 2, 2, 1, 1, 3, 2),
                Arrays.asList(b.getPage(), b.getStartSura(), b.getStartAyah(), b.getEndSura(), b.getEndAyah(),
                        b.getReciterId(), b.getPauseTime(), b.getAyahStack(), b.getLastAyahRepeatCount(), b.getAyahRepeatCount()));
        a.bookmarkButton.performClick();
        assertEquals("Bookmark removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmarksicon, shadowOf(a.bookmarkButton.getDrawable()).getCreatedFromResId());
        assertTrue(db.getBookmarks().isEmpty());
    }

    @Test
    public void bookmarkFromListRestoresRangeRulesAndReciterAndTogglesById() throws Exception {
        save(0, 1, 5, 2, 2, 0, 0, 1, 2);
        openFromHome().bookmarkButton.performClick();
        // Different settings saved after bookmarking, so the playback below proves the bookmark's
        // own values are used.
        save(0, 0, 0, 1, 0, 3, 1, 1, 1);
        ActivityController<BookmarkActivity> list = Robolectric.buildActivity(BookmarkActivity.class).setup();
        opened.add(list);
        android.widget.ListView rows = list.get().findViewById(R.id.surahlist);
        // The first row is the only bookmark.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MemorizeActivity a = open(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, a.findViewById(R.id.settingImageButton).getVisibility());
        assertEquals("Mishary Rashid Alafasy", text(a, R.id.reciterNameTextView));
        a.mediaButton.performClick();
        assertEquals(Arrays.asList("001006", "001006", "001007", "001007", "002001", "002001", "002002", "002002", "002003", "002003"), runToEnd(a, null));
        // The first path lies under the afasy directory, so the reciter came from the bookmark.
        assertTrue(paths.get(0), paths.get(0).contains("/Sounds/afasy/001/"));
        QuranRepository db = QuranRepository.getInstance(app);
        // Presses alternate by the bookmark's id: the first removes it, the second adds it back
        // and the third removes it again.
        a.bookmarkButton.performClick();
        assertTrue(db.getBookmarks().isEmpty());
        a.bookmarkButton.performClick();
        assertEquals(1, db.getBookmarks().size());
        a.bookmarkButton.performClick();
        assertEquals("Bookmark removed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getBookmarks().isEmpty());
    }

    @Test
    public void ringingAndOffhookPauseAndIdleResumes() throws Exception {
        save(0, 1, 5, 2, 0, 0, 0, 1, 1);
        MemorizeActivity a = openFromHome();
        a.mediaButton.performClick();
        waitForPlaying(a, 1);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook each pause playback, and idle then resumes it with the next ayah.
        for (int call : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            int before = played.size();
            shadowOf(tm).setCallState(call);
            waitFor(() -> a.mediaButton.getState() == ButtonState.PLAY);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle(100);
            // No new ayah started during the call.
            assertEquals(before, played.size());
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
            waitFor(() -> a.mediaButton.getState() == ButtonState.PAUSE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            waitForPlaying(a, before + 1);
        }
    }

    // ---- driving the app ----

    MemorizeActivity openFromHome() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        home.get().findViewById(R.id.memorizeicon).performClick();
        Intent next;
        // The home tap may start other activities first; they are skipped until the
        // MemorizeActivity intent comes up.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(MemorizeActivity.class.getName()));
        return open(next);
    }

    MemorizeActivity open(Intent intent) throws Exception {
        assertEquals(MemorizeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MemorizeActivity> c = Robolectric.buildActivity(MemorizeActivity.class, intent).setup();
        opened.add(c);
        MemorizeActivity a = c.get();
        // The button becomes enabled only once the activity is ready, so returning earlier would
        // click a disabled button.
        waitFor(() -> a.mediaButton.isEnabled());
        return a;
    }

    /**
     * Lets each ayah finish in turn until the button turns to NEW; returns what played. The clock
     * moves in small steps, so an ayah started on a background thread always gets its completion.
     */
    List<String> runToEnd(MemorizeActivity a, List<String> boxed) throws Exception {
        // 40 is only an upper bound; run stops early once the button turns NEW.
        return run(a, boxed, 40);
    }

    /** As runToEnd, stopping once the given number of ayahs has started. */
    List<String> run(MemorizeActivity a, List<String> boxed, int plays) throws Exception {
        if (boxed != null)
            boxed.clear();
        int start = played.size();
        for (int step = 0; step < plays; step++) {
            int n = played.size();
            // Each step waits up to 10 s of real time for a new play or for NEW, moving the looper
            // 10 ms and sleeping 2 ms so background threads can start the next file.
            long end = System.currentTimeMillis() + 10_000;
            while (played.size() == n && a.mediaButton.getState() != ButtonState.NEW) {
                assertTrue("timed out, played " + played, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(2);
            }
            // No new play means the button reached NEW, so the session is over.
            if (played.size() == n)
                break;
            // Runs the box update posted for the new ayah before currentSegment is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (boxed != null) {
                PageItem box = (PageItem) getField(a.quranImageView, "currentSegment");
                // Formatted like the played names; null if no segment is boxed.
                boxed.add(box == null ? null : String.format("%03d%03d", box.getSura(), box.getAyah()));
            }
        }
        // Copied, so plays recorded later do not change the returned list.
        return new ArrayList<>(played.subList(start, played.size()));
    }

    /** Also waits for playFile, on its own thread, to set the completion listener after start(). */
    void waitForPlaying(MemorizeActivity a, int plays) throws InterruptedException {
        // Reaches audioManager's audioPlayer and then its mediaPlayer by reflection to read the
        // completion listener.
        waitFor(() -> played.size() == plays && a.audioManager.isPlaying() && shadowOf((MediaPlayer)
                getField(getField(a.audioManager, "audioPlayer"), "mediaPlayer")).getOnCompletionListener() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertFinished(MemorizeActivity a) {
        assertEquals(ButtonState.NEW, a.mediaButton.getState());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        // The finish dialog must show the string memorize_finish_message.
        assertEquals(a.getString(R.string.memorize_finish_message), shadowOf(done).getMessage().toString());
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 10 s of real time and includes the played list in the message.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out, played " + played, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Lets background threads and the delay timer run for the given real time. */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    void tap(MemorizeActivity a, float imageX, float imageY) {
        touch(a, imageX, imageY, MotionEvent.ACTION_DOWN);
        touch(a, imageX, imageY, MotionEvent.ACTION_UP);
        // Waits past the double-tap timeout, so the tap is delivered as a single tap and not held
        // for a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    void longPress(MemorizeActivity a, float imageX, float imageY) {
        touch(a, imageX, imageY, MotionEvent.ACTION_DOWN);
        // Holds the press past the long-press timeout on the shadow clock before lifting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(a, imageX, imageY, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch at the screen point that the image view maps to the given page-image point. */
    void touch(MemorizeActivity a, float imageX, float imageY, int action) {
        View v = a.quranImageView;
        float w = v.getWidth(), h = v.getHeight();
        // Treats the page image as 1024 by 1656. For a view 1080 wide and 1920 high, h/w is about
        // 1.78, above 1656/1024 (about 1.62), so the width fills: drawW 1080 and drawH about
        // 1746.6.
        float drawW = h / w < 1656f / 1024 ? h / 1656 * 1024 : w;
        float drawH = h / w < 1656f / 1024 ? h : w / 1024 * 1656;
        float sx = drawW / 1024, sy = drawH / 1656;
        // Continuing the example: sx and sy are about 1.0547, so imageX 500 gives x of about
        // 527.3; for y the offset is (1920 - 1746.6) / 2, about 86.7, plus (int) 1920 / 50, which
        // is 38 by integer division.
        float x = (imageX + (w - drawW) / 2) * sx;
        float y = (imageY + (h - drawH) / 2 + (int) h / 50) * sy;
        long now = SystemClock.uptimeMillis();
        // Metadata 0, with down time and event time both set to now.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static String text(MemorizeActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> names(PageItem[] items) {
        return Arrays.stream(items).map(p -> String.format("%03d%03d", p.getSura(), p.getAyah())).collect(Collectors.toList());
    }

    /**
     * Looks only at fields declared on the runtime class itself, not on its superclasses; a
     * reflective failure becomes an AssertionError that fails the test.
     */
    static Object getField(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the given type's declared field, so it can set a field declared on a superclass of the
     * target.
     */
    static void setField(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * Depth first, like MainActivityTest's delete; a null listFiles ends the recursion.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                deleteTree(c);
        f.delete();
    }

    /** A recitation host on 127.0.0.1 that holds each request until released, then answers it. */
    static final class StallingServer {
        /**
         * Bound to the loopback address with port 0, so the system picks a free port, and a
         * backlog of 50.
         */
        final ServerSocket socket;
        final CountDownLatch released = new CountDownLatch(1);
        /**
         * Volatile because only the accept thread writes it while the test thread reads it.
         */
        volatile int requests;

        StallingServer() throws Exception {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                try {
                    // Accepts until the socket fails; the exception ends the loop, and the daemon
                    // flag keeps the thread from holding the JVM open.
                    while (true) {
                        Socket s = socket.accept();
                        requests++;
                        new Thread(() -> answer(s)).start();
                    }
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
        }

        String url() {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/assets";
        }

        void release() {
            released.countDown();
        }

        private void answer(Socket s) {
            try (Socket c = s; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
                // Reads one chunk of the request without parsing it.
                in.read(new byte[4096]);
                // Blocks every connection until release counts the latch down.
                released.await();
                // The body is 3336 zero bytes, and the Content-Length header gives that same
                // length.
                byte[] body = new byte[3336];
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
            }
        }
    }
}
