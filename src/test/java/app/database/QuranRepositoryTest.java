/*
 * Tests the repository singleton against the bundled ayah database. It round-trips memorize
 * bookmarks and page bookmarks through the repository and checks its lookups of page, juz, surah
 * id and name, and ayah counts. Each test closes whatever instance getInstance already holds and
 * then asks for a fresh one. It closes that instance afterward. The bookmark counts assume each
 * test starts with an empty bookmark table.
 */
package app.database;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.memorize.model.Bookmark;
import app.memorize.model.BookmarkMode;
import app.memorize.model.Verse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** QuranRepository over the real ayahinfo asset, copied where SQLiteOpenHelper keeps databases. */
@RunWith(RobolectricTestRunner.class)
public class QuranRepositoryTest {

    private QuranRepository repo;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        QuranRepository.getInstance(app).close(); // drop an instance left by an earlier test
        repo = QuranRepository.getInstance(app);
    }

    @After
    public void tearDown() {
        // Pairs with the fresh instance from setUp so the next test's setUp finds this one closed.
        repo.close();
    }

    @Test
    public void memorizeBookmarkRoundTripsEveryColumn() {
        Bookmark b = new Bookmark();
        b.setTitle("Al-Baqarah");
        b.setPage(3);
        b.setStartSura(2);
        b.setStartAyah(6);
        b.setEndSura(3);
        b.setEndAyah(10); // the end ayah
        b.setReciterId(2);
        b.setPauseTime(4);
        b.setAyahStack(1);
        b.setAyahRepeatCount(5);
        b.setLastAyahRepeatCount(7);
        // The bookmark is found by its field values, not by an id: false before insertion, true
        // after, and getBookmarkId returns the same positive id addMemorizeBookmark gave.
        assertFalse(repo.hasBookmark(b));
        int id = repo.addMemorizeBookmark(b);
        assertTrue(id > 0);
        assertTrue(repo.hasBookmark(b));
        assertEquals(id, repo.getBookmarkId(b));

        List<Bookmark> all = repo.getBookmarks();
        assertEquals(1, all.size());
        Bookmark r = all.get(0);
        assertEquals(BookmarkMode.MEMORIZE, r.getMode());
        assertEquals(id, r.getId());
        assertEquals("Al-Baqarah", r.getTitle());
        assertEquals(3, r.getPage());
        assertEquals(2, r.getStartSura());
        assertEquals(6, r.getStartAyah());
        assertEquals(3, r.getEndSura());
        assertEquals(10, r.getEndAyah());
        assertEquals(2, r.getReciterId());
        assertEquals(4, r.getPauseTime());
        assertEquals(1, r.getAyahStack());
        assertEquals(5, r.getAyahRepeatCount());
        assertEquals(7, r.getLastAyahRepeatCount());
        // A memorize bookmark is not a page bookmark of its page.
        assertFalse(repo.hasPageBookmarkCheck(3));
        // False here means no page bookmark of page 3 existed, so nothing was removed and the
        // memorize bookmark on that page survives.
        assertFalse(repo.deleteBookmarksOfPage(3));

        // Deleting by id returns true when a row went; afterwards getBookmarkId answers -1 for a
        // bookmark it cannot find.
        assertTrue(repo.deleteBookmark(id));
        assertFalse(repo.hasBookmark(b));
        assertEquals(-1, repo.getBookmarkId(b));
        assertTrue(repo.getBookmarks().isEmpty());
    }

    @Test
    public void pageBookmarkToggles() {
        assertFalse(repo.hasPageBookmarkCheck(50));
        // The title and surah id come from the repository's own page lookups; for page 50 those
        // are Aal-Imran and 3, as the mushaf test asserts.
        int id = repo.addBookmark(repo.getSuraNameOfPage(50), repo.getSuraIdOfPage(50), 50);
        assertTrue(id > 0);
        assertTrue(repo.hasPageBookmarkCheck(50));
        assertFalse(repo.hasPageBookmarkCheck(51));
        List<Bookmark> all = repo.getBookmarks();
        assertEquals(1, all.size());
        // addBookmark stores READLISTEN mode, while addMemorizeBookmark reads back as MEMORIZE.
        assertEquals(BookmarkMode.READLISTEN, all.get(0).getMode());
        assertEquals("Aal-Imran", all.get(0).getTitle());
        assertEquals(50, all.get(0).getPage());
        assertEquals(id, all.get(0).getId());

        assertTrue(repo.deleteBookmarksOfPage(50));
        assertFalse(repo.hasPageBookmarkCheck(50));
        // A second delete of the same page finds nothing and returns false.
        assertFalse(repo.deleteBookmarksOfPage(50));
    }

    @Test
    public void pagesJuzAndSurahsFollowTheMushaf() {
        // page of an ayah
        assertEquals(1, repo.getPageOfAyah(1, 7));
        assertEquals(2, repo.getPageOfAyah(2, 1));
        assertEquals(22, repo.getPageOfAyah(2, 142));
        assertEquals(604, repo.getPageOfAyah(114, 6));
        // juz of a page: from the quarter table below 600, 30 from 600 on
        assertEquals(1, repo.getJuzOfPage(1));
        assertEquals(1, repo.getJuzOfPage(21));
        assertEquals(2, repo.getJuzOfPage(22));
        assertEquals(29, repo.getJuzOfPage(581));
        assertEquals(30, repo.getJuzOfPage(582));
        assertEquals(30, repo.getJuzOfPage(604));
        // surah of a page: the last surah started by then; the name prefers one starting there
        assertEquals(2, repo.getSuraIdOfPage(49));
        // Page 50 is where surah 3 starts, so both id and name change there, while page 49 still
        // reports surah 2.
        assertEquals(3, repo.getSuraIdOfPage(50));
        assertEquals(114, repo.getSuraIdOfPage(604));
        assertEquals("Al-Baqarah", repo.getSuraNameOfPage(49));
        assertEquals("Aal-Imran", repo.getSuraNameOfPage(50));
        assertEquals("An-Nas", repo.getSuraNameById(114));
        // The fallback name lookup is called on its own AyahDatabase, opened with reopen first and
        // closed when done.
        AyahDatabase db = new AyahDatabase(RuntimeEnvironment.getApplication());
        db.reopen();
        assertEquals("Al-Baqarah", db.querySuraEnglishNameOrLast(2));
        assertEquals("An-Nas", db.querySuraEnglishNameOrLast(115)); // no such surah: the last one
        db.close();
        // Page 3 lies within surah 2, so its first surah is 2.
        assertEquals(2, repo.getFirstSuraOfPage(3));
        assertEquals(6, repo.getAyahCountOfPage(3)); // first ayah on the page
        // ayah count of a surah
        assertEquals(7, repo.getSuraAyahCount(1));
        assertEquals(286, repo.getSuraAyahCount(2));
        assertEquals(6, repo.getSuraAyahCount(114));
        // A raw ArrayList whose entries are strings: for surah 1 it holds seven, the last being
        // "7", so it lists ayah numbers as text.
        ArrayList numbers = repo.getAyahNumbers(1);
        assertEquals(7, numbers.size());
        assertEquals("7", numbers.get(6));
        // the surah list in SuraId order
        List<Verse> suras = repo.getSuras();
        assertEquals(114, suras.size());
        assertEquals(114, suras.get(113).getId());
        assertEquals(604, suras.get(113).getStartPage());
        int total = 0;
        for (Verse surah : suras) {
            total += surah.getAyahCount();
        }
        // The counts summed over all 114 surahs must give the Quran's 6236 ayahs, so no surah row
        // is missing or miscounted.
        assertEquals(6236, total);
    }
}
