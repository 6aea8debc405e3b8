/*
 * Opens SurahActivity the way a user does, through the home screen's surah icon. It checks the
 * list rows, the intent a tapped row sends to QuranActivity, and the storage permission steps when
 * a tap has no write access. The shared openFromHome helper drains whatever the home screen starts
 * on its own, taps an icon, and builds whichever activity the resulting intent names.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The surah list, opened from the home screen's surah icon. */
@RunWith(RobolectricTestRunner.class)
public class SurahActivityTest {

    private Application app;
    private SurahActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        activity = (SurahActivity) openFromHome(app, R.id.suraicon);
        list = activity.findViewById(R.id.surahlist);
    }

    /** Starts the home screen, taps the icon and builds the activity that the tap started. */
    static Activity openFromHome(Application app, int iconId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue and
        // the tap's intent is the next one read.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the first run's tutorial
        }
        home.findViewById(iconId).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The class is taken from the intent, so the helper works for any icon; callers cast the
        // result to the class they expect.
        Activity shown = Robolectric.buildActivity(activityClass(started), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsSurahsAndOpensTheTappedOne() {
        assertEquals(114, list.getAdapter().getCount());
        // Position 1 is the second surah; with a null convertView, getView inflates a fresh row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Al-Baqarah", ((TextView) row.findViewById(R.id.suarh)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.surahno)).getText().toString());
        assertEquals("286", ((TextView) row.findViewById(R.id.surahpage)).getText().toString());
        TextView arabic = row.findViewById(R.id.surahNameArabic);
        assertEquals("البقرة", arabic.getText().toString());
        assertEquals(shadowOf(arabic.getTypeface()).getFontDescription().getFamilyName(), "fonts/Quraan_Othmani.ttf");
        View last = list.getAdapter().getView(113, null, list);
        assertEquals("An-Nas", ((TextView) last.findViewById(R.id.suarh)).getText().toString());

        // The listener goes by position, not by the view passed. Position 2 is the third surah,
        // sent as surahIndex 3 with its start page 50, even though the view given is row 1's.
        list.performItemClick(row, 2, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("surahIndex", 0));
        assertEquals(50, intent.getIntExtra("PageNumber", 0));
        assertEquals(1, intent.getIntExtra("mode", 0));
    }

    @Test
    public void withoutPermissionAsksThenOffersSettings() {
        // With storage permission denied, a tap asks for the permission instead of opening the
        // surah.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric records a permission request as a started activity carrying this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Robolectric does not answer the request, so the denial is delivered by hand under the
        // same request code, 2.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.ask_for_storage_permission),
                shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Go To Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button opens this app's details page in the system settings, named by a
        // package: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
