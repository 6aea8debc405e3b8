/*
 * Two Robolectric tests of SettingsActivity. Each writes the PlayerSettings store with saveAll
 * before the screen starts, because the screen takes its first state from that store. The first
 * test checks how stored values appear in the radios, seek bars and spinners. The second opens the
 * screen from a memorize session, changes every control and saves. It then hands the result back
 * to the session to see it restart at the new start page.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.audio.player.PlayerSettings;
import app.database.QuranRepository;
import app.memorize.model.PageItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The memorize settings screen, opened from a session's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    Application app;
    PlayerSettings saved;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        // Read back after the save button is pressed, so the assertions at the end see what
        // SettingsActivity stored.
        saved = PlayerSettings.getInstance(app);
    }

    @Test
    public void showsTheSavedValues() {
        // sura 2 ayah 5 to sura 3 ayah 10, reciter 3, pause 3 s, stacking, last ayah 4 times
        saved.saveAll(1, 2, 4, 9, 2, 3, 1, 4, 2);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertTrue(s.stackingRadio.isChecked());
        assertFalse(s.nonStackingRadio.isChecked());
        assertEquals(3, s.stackPauseSeekBar.getProgress());
        // This seek bar shows the stored last-ayah count minus one: a stored 4 shows as progress
        // 3, and in the next test progress 2 is saved as 3.
        assertEquals(3, ((SeekBar) s.findViewById(R.id.stackRepeatLastAyahSBar)).getProgress());
        assertTrue(s.stackPauseSeekBar.isEnabled());
        assertFalse(s.nonStackPauseSeekBar.isEnabled());
        // Positions are the stored zero-based values, except for the end surah, whose list begins
        // at the start surah: stored end 2 minus start 1 gives position 1.
        assertEquals(Arrays.asList(1, 4, 1, 9, 2), Arrays.asList(s.startSurahSpinner.getSelectedItemPosition(),
                s.startAyahSpinner.getSelectedItemPosition(), s.endSurahSpinner.getSelectedItemPosition(),
                s.ayahCountSpinner.getSelectedItemPosition(), spinner(s, R.id.spinnerreciter).getSelectedItemPosition()));
    }

    @Test
    public void saveStoresTheRulesAndRestartsTheSessionAtTheNewStartPage() throws Exception {
        // Zero-based, like the values above, so this starts at the first surah and ayah. Every
        // value set below differs from these except the last, the repeat number, which stays 1.
        saved.saveAll(0, 0, 0, 6, 0, 0, 0, 1, 1);
        MemorizeActivity session = Robolectric.buildActivity(MemorizeActivity.class,
                new Intent(app, MemorizeActivity.class).putExtra("PageNumber", 1)).setup().get();
        session.findViewById(R.id.settingImageButton).performClick();
        // The request intent is kept because receiveResult below matches the returned result to
        // the request through this same intent.
        Intent request = shadowOf(session).getNextStartedActivityForResult().intent;
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        idle();

        s.stackingRadio.performClick();
        s.stackPauseSeekBar.setProgress(1);
        ((SeekBar) s.findViewById(R.id.stackRepeatLastAyahSBar)).setProgress(2);
        select(s.startSurahSpinner, 1);
        assertEquals("end surahs start at the start surah", 113, s.endSurahSpinner.getAdapter().getCount());
        select(s.startAyahSpinner, 6);
        assertEquals("end ayahs start at the start ayah", "7", s.ayahCountSpinner.getAdapter().getItem(0));
        select(s.endSurahSpinner, 1);
        select(s.ayahCountSpinner, 9);
        select(spinner(s, R.id.spinnerreciter), 1);
        s.findViewById(R.id.savesettings).performClick();

        assertEquals("Items saved successfully", ShadowToast.getTextOfLatestToast());
        // Same order as saveAll. End sura 2 is start position 1 plus end-list position 1, and the
        // last-ayah repeat of 3 is seek progress 2 plus one.
        assertEquals(Arrays.asList(1, 2, 6, 9, 1, 1, 1, 3, 1), Arrays.asList(saved.getStartSura(), saved.getEndSura(),
                saved.getStartAyah(), saved.getEndAyah(), saved.getReciterName(), saved.getPauseTime(),
                saved.getAyahStack(), saved.getLastAyahRepeat(), saved.getAyahRepeatNum()));
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Start sura index 1 and start ayah index 6 are surah 2, ayah 7, which the repository
        // places on page 3.
        int page = QuranRepository.getInstance(app).getPageOfAyah(2, 7);
        assertEquals(3, page);

        // Robolectric does not route the result by itself, so it is delivered to the session by
        // hand with the intent that SettingsActivity set.
        shadowOf(session).receiveResult(request, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertTrue(session.isFinishing());
        // On RESULT_OK the session finishes and starts a fresh MemorizeActivity, which opens at
        // the page computed above with 2:7 as its first item.
        Intent restart = shadowOf(session).getNextStartedActivity();
        assertEquals(MemorizeActivity.class.getName(), restart.getComponent().getClassName());
        MemorizeActivity next = Robolectric.buildActivity(MemorizeActivity.class, restart).setup().get();
        assertEquals(page, next.pageNumber);
        PageItem first = next.pageList.get(0);
        assertEquals("2:7", first.getSura() + ":" + first.getAyah());
        assertEquals(View.VISIBLE, next.findViewById(R.id.settingImageButton).getVisibility());
    }

    static Spinner spinner(Activity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idles after each selection, so selection callbacks and any work they post, such as
        // refilling the end spinners, have run before the caller goes on.
        idle();
    }

    static void idle() {
        // Moves the main looper's clock forward 100 ms, so delayed tasks that fall due in that
        // time run along with those already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
