/*
 * Drives MainActivity under Robolectric through its launch branches and the taps on its home
 * screen. It covers the storage-permission flow through the library's PermissionsActivity, the
 * first-run tutorial, the offline notice that depends on stored files, the icons that start other
 * screens and the reciter dialog. Each test starts from Host.prepare, an emptied audio directory
 * and a cleared killed-process record, so files and state from one test do not reach the next.
 * Helpers launch and idle, press dialog buttons and then idle, and create or remove file trees.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtavia.memorization.presentation.dialog.ReciterDialog;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.audio.player.AudioStorage;
import app.audio.player.PlayerSettings;
import app.preferences.QuranPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, from its launch as the splash hands over and then as a user taps. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Comes from Host.prepare; holds the permissions, the queue of started activities and the
     * default preferences the tests read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        // Deleting and then recreating gives an empty but existing base directory; the
        // offline-notice test counts the files under it.
        delete(new File(AudioStorage.baseDir));
        new File(AudioStorage.baseDir).mkdirs();
        // The shadow keeps the killed pids across tests, so without this wasKilled could report a
        // kill made by an earlier test.
        ShadowProcess.clearKilledProcesses();
    }

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, such as dialogs shown after creation, so the caller's
        // assertions see it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Not a first run and the offline notice turned off: the home screen alone. */
    private MainActivity launchPlain() {
        // commit writes the value before returning, so the launch below reads it; with "FT" true
        // no HelpActivity is started, unlike in firstRunOpensTutorialOnce.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FT", true).commit();
        // With "MainViewDialog" true no offline notice appears;
        // offlineNoticeUntilAllFilesOrDontShowAgain sets only "FT" and gets the notice.
        QuranPreferences.getInstance().putBoolean("MainViewDialog", true);
        return launch();
    }

    @Test
    public void storagePermissionHeldShowsNothingMore() {
        launchPlain();
        // Host.prepare granted the storage permission, so launch starts no PermissionsActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storagePermissionRefusedToastsAndEndsProcess() {
        // Denied before launch so that the launch check fails and routes to the library's
        // activity.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchPlain();
        // The same request intent is replayed for every round below, each round building a fresh
        // PermissionsActivity from it.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

        // Refused, may be asked again: give up at once.
        PermissionsActivity pa = request(ask, true);
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(pa.isFinishing());

        // Refused with "don't ask again": the go-to-settings dialog; Cancel gives up.
        ShadowProcess.clearKilledProcesses();
        request(ask, false);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(settings, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // "Settings" opens this app's details screen; back without the permission gives up,
        // back with it granted goes on.
        ShadowProcess.clearKilledProcesses();
        pa = request(ask, false);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The settings intent is started by the PermissionsActivity itself, so it is read from
        // pa's queue and not from the application's.
        Intent details = shadowOf(pa).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getData().toString());
        // The result code is 0 in both cases; only whether the permission is held when the result
        // arrives decides kill or go on.
        shadowOf(pa).receiveResult(details, 0, null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        pa = request(ask, false);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Granting before the result mimics the user turning the permission on in the details
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(pa).receiveResult(shadowOf(pa).getNextStartedActivity(), 0, null);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(pa.isFinishing());
    }

    /** Runs the request PermissionsActivity makes and answers it with a refusal. */
    private PermissionsActivity request(Intent ask, boolean mayAskAgain) {
        PermissionsActivity pa = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // The request made on create carries code 6937, and the refusal below is delivered with
        // that same code.
        assertEquals(6937, shadowOf(pa).getLastRequestedPermission().requestCode);
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // True means a plain refusal, so a later request may ask again; false means "don't ask
        // again", which leads to the settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, mayAskAgain);
        pa.onRequestPermissionsResult(6937, new String[] {perm}, new int[] {PackageManager.PERMISSION_DENIED});
        return pa;
    }

    @Test
    public void permissionRationaleShownWhenGiven() {
        MainActivity main = launchPlain();
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(app).denyPermissions(perm);
        // Set before check so that the library shows the rationale message before any system
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        com.nabinbhandari.android.permissions.Permissions.check(main, perm, "Pages are stored on the card", new StoragePermissionListener(main));
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionsActivity pa = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pages are stored on the card", shadowOf(rationale).getMessage().toString());
        // While the rationale is showing no system request has been made; only its positive button
        // makes one.
        assertNull(shadowOf(pa).getLastRequestedPermission());
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        assertEquals(6937, shadowOf(pa).getLastRequestedPermission().requestCode);

        // A second activity from the same intent shows the rationale again; its negative button
        // gives up and ends the process.
        Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void firstRunOpensTutorialOnce() {
        // No "FT" preference has been written, so this launch counts as the first run.
        launch();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity tutorial = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        View skip = tutorial.findViewById(R.id.skipButton);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(tutorial.isFinishing());

        // The second launch starts nothing, so the tutorial opens only once.
        launch();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineNoticeUntilAllFilesOrDontShowAgain() throws IOException {
        // Only "FT" is set, so the notice preference is still unset and the notice shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FT", true).commit();
        launch();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.use_app_offline_message), shadowOf(notice).getMessage().toString());
        click(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(notice.isShowing());

        // Everything stored: no notice; one ayah file of one reciter short: the notice again.
        files(AudioStorage.baseDir + "/PagesAndroid", 604);
        for (String reciter : new String[] {"hosary", "menshawy", "afasy"}) {
            files(AudioStorage.baseDir + "/Sounds/" + reciter + "/001", 6236);
        }
        // Reset so that a null latest dialog means this launch showed none.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Removing the file named "0" leaves 6235 files for afasy, one short.
        new File(AudioStorage.baseDir + "/Sounds/afasy/001/0").delete();
        launch();
        notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());

        // The negative button stores the choice, so the next launch shows nothing although files
        // are still missing.
        click(notice, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(notice.isShowing());
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeIconsOpenTheirScreens() {
        MainActivity main = launchPlain();
        // Zero-based values: sura 1 and ayah 9 are the second surah's tenth ayah, which
        // MemorizeActivity receives as page 3.
        PlayerSettings.getInstance(app).setStartSura(1);
        PlayerSettings.getInstance(app).setStartAyah(9);

        main.findViewById(R.id.suraicon).performClick();
        assertEquals(1, open(SurahActivity.class).getIntExtra("mode", 0));
        main.findViewById(R.id.memorizeicon).performClick();
        Intent memorize = open(MemorizeActivity.class);
        assertEquals(3, memorize.getIntExtra("PageNumber", 0)); // al-Baqarah 10
        assertTrue(memorize.getBooleanExtra("showAlert", false));
        main.findViewById(R.id.bookmarksicon).performClick();
        open(BookmarkActivity.class);
        main.findViewById(R.id.abouticon).performClick();
        open(AboutActivity.class);

        main.findViewById(R.id.juzicon).performClick();
        Dialog reciters = ShadowDialog.getLatestDialog();
        assertTrue(reciters instanceof ReciterDialog && reciters.isShowing());
        reciters.dismiss();
        // With progressLayout visible the juz icon opens no new dialog, so the latest dialog is
        // still the one dismissed above.
        main.progressLayout.setVisibility(View.VISIBLE);
        main.findViewById(R.id.juzicon).performClick();
        assertEquals(reciters, ShadowDialog.getLatestDialog());
    }

    /** The screen the last tap started: checks it is the one expected and opens it. */
    private Intent open(Class<? extends android.app.Activity> screen) {
        // Each call consumes one intent from the queue, so every tap must be followed by exactly
        // one open.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Creating the screen with the intent shows it can start from what the tap sent.
        Robolectric.buildActivity(screen, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void reciterChoiceIsStoredAndShown() {
        MainActivity main = launchPlain();
        main.findViewById(R.id.juzicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reciters = ShadowDialog.getLatestDialog();
        // 48 dp converted to pixels with the display density; every reciter button must be at
        // least that wide.
        float finger = 48 * app.getResources().getDisplayMetrics().density;
        for (int name : new int[] {R.id.changeHosaryButton, R.id.changeMenshawyButton, R.id.changeAlafasyButton}) {
            assertTrue(reciters.findViewById(name).getWidth() >= finger);
        }
        reciters.findViewById(R.id.changeMenshawyButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change reciter", shadowOf(ask).getTitle().toString());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        // Choosing the second button stores reciterID 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("reciterID", -1));
        // The chosen reciter's button is disabled and the others stay enabled.
        assertFalse(reciters.findViewById(R.id.changeMenshawyButton).isEnabled());
        assertTrue(reciters.findViewById(R.id.changeHosaryButton).isEnabled());

        reciters.dismiss();
        main.findViewById(R.id.juzicon).performClick();
        // The reopened dialog reads the stored choice, so the same buttons are disabled.
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertFalse(reopened.findViewById(R.id.changeMenshawyButton).isEnabled());
        assertTrue(reopened.findViewById(R.id.changeHosaryButton).isEnabled());
    }

    /** A dialog button's click reaches its listener through the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates count empty files named 0 to count-1, for example 604 files from 0 to 603.
     */
    private static void files(String dir, int count) throws IOException {
        new File(dir).mkdirs();
        for (int k = 0; k < count; k++) {
            new File(dir, Integer.toString(k)).createNewFile();
        }
    }

    /**
     * Depth first, so a directory is already empty when it is deleted; listFiles returns null for
     * a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
