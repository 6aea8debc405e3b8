/*
 * Tests the bookmarks list, opened through SurahActivityTest.openFromHome. setUp prepares the host
 * and the repository, then fills in a memorize bookmark for surah 3 on page 50 without saving it.
 * Each test stores what it needs through the repository before opening the list, so the screen
 * reads those rows when it opens. The tests then check row text, the intents row clicks send, and
 * the delete dialog's effect on both the screen and the database.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.database.QuranRepository;
import app.memorize.model.Bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookmarks list, opened from the home screen's bookmarks icon. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private Application app;
    private QuranRepository repo;
    private Bookmark memorize;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        repo = QuranRepository.getInstance(app);
        memorize = new Bookmark();
        memorize.setTitle("Aal-Imran");
        memorize.setPage(50);
        memorize.setStartSura(3);
        memorize.setStartAyah(1);
        memorize.setEndSura(3);
        memorize.setEndAyah(9); // the end ayah
    }

    private BookmarkActivity open() {
        // Reuses the home-screen helper, so the list is reached as a user would reach it.
        return (BookmarkActivity) SurahActivityTest.openFromHome(app, R.id.bookmarksicon);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEmptyTextWithoutBookmarks() {
        BookmarkActivity activity = open();
        // With no rows the adapter is empty and the empty-text view shows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.surahlist)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void listsBookmarksAndOpensEachKind() {
        repo.addBookmark("Al-Baqarah", 2, 3);
        repo.addMemorizeBookmark(memorize);
        BookmarkActivity activity = open();
        ListView list = activity.findViewById(R.id.surahlist);
        // The page bookmark stored first is row 0 and the memorize bookmark row 1.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());
        View read = list.getChildAt(0);
        assertEquals("Al-Baqarah", text(read, R.id.surahname));
        assertEquals("3", text(read, R.id.pageno));
        assertEquals("Read/Listen", text(read, R.id.bookmarkType));
        View mem = list.getChildAt(1);
        assertEquals("Aal-Imran", text(mem, R.id.surahname));
        assertEquals("50", text(mem, R.id.pageno));
        assertEquals("Memorize", text(mem, R.id.bookmarkType));

        // A read/listen row opens QuranActivity with its page and mode 1.
        list.performItemClick(read, 0, 0);
        Intent quran = shadowOf(app).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), quran.getComponent().getClassName());
        assertEquals(3, quran.getIntExtra("PageNumber", 0));
        assertEquals(1, quran.getIntExtra("mode", 0));

        list.performItemClick(mem, 1, 1);
        Intent mi = shadowOf(app).getNextStartedActivity();
        assertEquals(MemorizeActivity.class.getName(), mi.getComponent().getClassName());
        assertEquals(50, mi.getIntExtra("PageNumber", 0));
        // A memorize row sends the whole bookmark serialized, not just its page.
        Bookmark sent = (Bookmark) mi.getSerializableExtra("bookmarkItem");
        assertEquals(3, sent.getStartSura());
        assertEquals(9, sent.getEndAyah());
    }

    @Test
    public void deleteAsksThenCollapsesAndDeletesTheRow() {
        repo.addBookmark("Al-Baqarah", 2, 3);
        int memId = repo.addMemorizeBookmark(memorize);
        BookmarkActivity activity = open();
        ListView list = activity.findViewById(R.id.surahlist);
        // Row 0 is the page bookmark, so that is the one deleted.
        View row = list.getChildAt(0);

        row.findViewById(R.id.deleteimg).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this bookmark?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper half a second so delayed work from the confirm click runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.GONE, row.getVisibility());
        assertEquals("Bookmark deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(repo.hasPageBookmarkCheck(3));
        // Only the page bookmark is removed: the memorize bookmark stays in the database and is
        // the adapter's one remaining item.
        assertTrue(repo.hasBookmark(memorize));
        assertEquals(1, repo.getBookmarks().size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(memId, ((Bookmark) list.getAdapter().getItem(0)).getId());
    }
}
