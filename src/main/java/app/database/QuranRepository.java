/*
 * Wraps AyahDatabase behind a lazily created singleton and turns its rows into model objects. Each
 * public method follows the same cycle: reopen the shared handle, run one query or insert, close
 * it, so no handle stays open between calls. The constructor copies the bundled database on first
 * use. Only some methods are synchronized on the instance, though all of them use the same
 * AyahDatabase object.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.util.Log;

import app.memorize.model.Bookmark;
import app.memorize.model.BookmarkMode;
import app.memorize.model.Lesson;
import app.memorize.model.PageList;
import app.memorize.model.Verse;

import java.util.ArrayList;

public class QuranRepository {
	/**
	 * Shared instance; cleared by close() so the next getInstance builds a fresh one with a new
	 * AyahDatabase.
	 */
	private static QuranRepository instance;

	private AyahDatabase database;

	/**
	 * Copies the bundled database file before any query can run, if it is not there yet.
	 */
	protected QuranRepository(Context context) {
		this.database = new AyahDatabase(context);
		this.database.ensureCopied();
	}

	/**
	 * The context is used only when the instance is first built; later calls ignore it.
	 */
	public static QuranRepository getInstance(Context context) {
		if (instance == null) {
			instance = new QuranRepository(context);
		}
		return instance;
	}

	/**
	 * Returns the last page the ayah appears on, per queryMaxPageOfAyah.
	 */
	synchronized public int getPageOfAyah(int sura, int ayah) {
		database.reopen();
		int page = database.queryMaxPageOfAyah(sura, ayah);
		database.close();
		return page;
	}

	/**
	 * -1 when no matching memorize bookmark exists.
	 */
	public int getBookmarkId(Bookmark bookmark) {
		database.reopen();
		int id = database.queryBookmarkId(bookmark);
		database.close();
		return id;

	}

	public int addBookmark(String title, int suraId, int pageNum) {
		database.reopen();
		int id = database.insertSuraBookmark(title, suraId, pageNum);
		database.close();
		return id;
	}

	/**
	 * Leaves this object's database field null, so it must not be used again; callers get a new
	 * one through getInstance.
	 */
	public void close() {
		database.close();
		database = null;
		instance = null;
	}

	public boolean deleteBookmarksOfPage(int pageNum) {
		database.reopen();
		boolean result = database.deleteBookmarksOfPage(pageNum);
		database.close();
		return result;
	}

	public int addMemorizeBookmark(Bookmark bookmark) {
		database.reopen();
		int id = database.insertMemorizeBookmark(bookmark);
		database.close();
		return id;
	}

	/**
	 * Builds a Bookmark per row: bookmark_type 1 rows become MEMORIZE with their range, reciter,
	 * pause and repeat fields, and any other type becomes READLISTEN with just title, page and id.
	 */
	public ArrayList getBookmarks() {
		ArrayList bookmarks = new ArrayList();
		database.reopen();
		Cursor cursor = database.queryAllBookmarks();
		if (cursor.moveToFirst()) {
			do {
				Bookmark bookmark = new Bookmark();
				bookmark.setTitle(cursor.getString(cursor
						.getColumnIndex("suraName")));
				bookmark.setPage(cursor.getInt(cursor
						.getColumnIndex("pageNum")));
				bookmark.setBookmarkId(cursor.getInt(cursor
						.getColumnIndex("bookmarkid")));
				if (cursor.getInt(cursor.getColumnIndex("bookmark_type")) == 1) {
					bookmark.setMode(BookmarkMode.MEMORIZE);
					bookmark.setAyahRepeatCount(cursor.getInt(cursor
							.getColumnIndex("ayah_repeat_count")));
					bookmark.setAyahStack(cursor.getInt(cursor
							.getColumnIndex("ayah_stack")));
					bookmark.setEndAyah(cursor.getInt(cursor
							.getColumnIndex("end_ayah")));
					bookmark.setEndSura(cursor.getInt(cursor
							.getColumnIndex("end_surah")));
					bookmark.setLastAyahRepeatCount(cursor.getInt(cursor
							.getColumnIndex("last_ayah_repeat_count")));
					bookmark.setPauseTime(cursor.getInt(cursor
							.getColumnIndex("pause_time")));
					bookmark.setReciterId(cursor.getInt(cursor
							.getColumnIndex("reciter_id")));
					bookmark.setStartAyah(cursor.getInt(cursor
							.getColumnIndex("start_ayah")));
					bookmark.setStartSura(cursor.getInt(cursor
							.getColumnIndex("suraId")));
				} else {
					bookmark.setMode(BookmarkMode.READLISTEN);
				}

				bookmarks.add(bookmark);

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return bookmarks;
	}

	public boolean deleteBookmark(int id) {
		database.reopen();
		boolean result = database.deleteBookmark(id);
		database.close();
		return result;
	}

	/**
	 * Returns the lowest ayah number on the page, or 1 if none is found.
	 */
	public int getAyahCountOfPage(int page) {
		database.reopen();
		int ayah = database.queryFirstAyahOfPage(page);
		database.close();
		return ayah;
	}

	/**
	 * One Lesson per row of the quarter table, named by its ayah text and carrying hezb, quarter,
	 * juz and start page.
	 */
	public ArrayList getQuarters() {
		ArrayList quarters = new ArrayList();
		database.reopen();
		Cursor cursor = database.queryAllQuarters();
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					String ayah = cursor.getString(cursor
							.getColumnIndex("ayah"));

					int heezb = cursor.getInt(cursor.getColumnIndex("heezb"));

					int quarter = cursor.getInt(cursor
							.getColumnIndex("quarter"));
					int juz = cursor.getInt(cursor.getColumnIndex("juz"));
					int pagenum = cursor.getInt(cursor
							.getColumnIndex("page_number"));
					Lesson lesson = new Lesson();
					lesson.setName(ayah);
					lesson.setHezb(heezb);
					lesson.setQuarter(quarter);
					lesson.setJuz(juz);
					lesson.setPage(pagenum);

					quarters.add(lesson);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		database.close();
		return quarters;
	}

	synchronized public boolean hasBookmark(Bookmark b) {
		database.reopen();

		boolean result = database.bookmarkExists(b);
		database.close();
		return result;
	}

	public int getFirstSuraOfPage(int page) {
		database.reopen();
		int sura = database.queryFirstSuraOfPage(page);
		database.close();
		return sura;
	}

	/**
	 * One Verse per tbSura row with name, start page, id and ayah count, in cursor order.
	 */
	public ArrayList<Verse> getSuras() {
		ArrayList<Verse> suras = new ArrayList<>();
		database.reopen();
		Cursor cursor = database.queryAllSuras();
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					Verse surah = new Verse();
					surah.setName(cursor.getString(cursor
							.getColumnIndex("ESuraName")));
					surah.setStartPage(cursor.getInt(cursor.getColumnIndex("StartPageNo")));
					surah.setId(cursor.getInt(cursor
							.getColumnIndex("SuraId")));
					surah.setAyahCount(cursor.getInt(cursor
							.getColumnIndex("NoOfAyas")));
					suras.add(surah);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		database.close();
		return suras;
	}
	/**
	 * Just the ESuraName column of every tbSura row, in cursor order.
	 */
	public ArrayList getSuraNames() {
		ArrayList suras=new ArrayList();
		database.reopen();
		Cursor cursor=database.queryAllSuras();
		
		if (cursor.getCount()!=0) {
			if (cursor.moveToFirst()) {
				do {
					suras.add(cursor.getString(cursor.getColumnIndex("ESuraName")));
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		database.close();
		return suras;
		
		
		
	}

	/**
	 * Page 600 and above give 30 without a query.
	 */
	public int getJuzOfPage(int page) {
		synchronized (this) {
			database.reopen();
			int juz = database.queryJuzOfPage(page);
			database.close();
			return juz;
		}
	}

	/**
	 * 7 when the id is not in tbSura.
	 */
	synchronized public int getSuraAyahCount(int suraId) {
		database.reopen();
		int count = database.querySuraAyasCount(suraId);
		database.close();
		return count;
	}

	/**
	 * May return null when the bounds query fails.
	 */
	public Rect getPageBounds(int pageNum) {
		synchronized (this) {
			database.reopen();
			Rect rect = database.queryPageBounds(pageNum);
			database.close();
			return rect;
		}

	}

	/**
	 * Closes any open handle before reopening; reopen would close it as well.
	 */
	synchronized public PageList getPageInfo(int currentPage) {

		if (database.isOpen()) {
			database.close();
		}

		database.reopen();
		PageList pages = new PageList();
		pages.setCurrentPage(currentPage);

		// getPageAyahs runs several aggregate queries for every line of every ayah, all on this
		// one handle.
		pages.setAyahs(database.getPageAyahs(currentPage));
		database.close();
		return pages;

	}
	/**
	 * Returns the strings "1" to "n" for a sura of n ayahs, e.g. a 7-ayah sura gives "1" through
	 * "7"; empty when the sura is not found.
	 */
	public ArrayList getAyahNumbers(int suraId){
    	ArrayList ayatNumbers=new ArrayList();
    	database.reopen();
    	Cursor cursor=database.querySuraAyasCursor(suraId);
    	if (cursor.getCount()!=0) {
			if (cursor.moveToFirst()) {
				int noOfAyat=cursor.getInt(cursor.getColumnIndex("NoOfAyas"));
				Log.e("number of ayat", ""+noOfAyat);
				for (int i=1; i<=noOfAyat; i++) {
					ayatNumbers.add(""+i);
				}
				
			}
		}
		cursor.close();
    	database.close();
    	return ayatNumbers;
    	
    }



	/**
	 * The sura whose start page is the last one at or before the page.
	 */
	synchronized public int getSuraIdOfPage(int curPage) {
		database.reopen();

		int id = database.querySuraIdOfPage(curPage);
		database.close();
		return id;
	}

	synchronized public String getSuraNameOfPage(int curPage) {
		database.reopen();
		String name = database.querySuraNameOfPage(curPage);
		database.close();
		return name;

	}
	/**
	 * null when no sura has the id.
	 */
	synchronized public String getSuraNameById(int id) {
		database.reopen();
		String suraName=database.querySuraEnglishName(id);
		database.close();
		return suraName;
		
	}
	/**
	 * Checks only page-type bookmarks (bookmark_type 0).
	 */
	synchronized public boolean hasPageBookmarkCheck(int pageNum) {
		database.reopen();
		boolean hasBookmark=database.hasPageBookmark(pageNum);
		database.close();
		return hasBookmark;
		
	}

}
