/*
 * Reads every bookmark row from AyahDatabase into a new list of Bookmark objects. loadBookmarks
 * creates the database object, calls ensureCopied and only then queries it. It walks the cursor
 * from its first row, copies three named columns into each Bookmark, closes the cursor and returns
 * the list, which also stays in the public bookmarks field until the next call.
 */
package app.cache.bookmark;

import android.content.Context;
import android.database.Cursor;

import app.database.AyahDatabase;
import app.memorize.model.PageList;

import java.util.ArrayList;

public class BookmarkLoader {

	private Cursor cursor;
    protected Context context;

	private AyahDatabase database;
	public ArrayList bookmarks;
	
	public BookmarkLoader(Context context) {
        this.context = context;
    }
	
	public ArrayList loadBookmarks() {
		

		// Each call builds a fresh list; the previous one held in bookmarks is dropped, not cleared.
		bookmarks = new ArrayList();

		database = new AyahDatabase(context);
		database.ensureCopied();
		
		cursor = database.queryAllBookmarks();
		// With zero rows the loop is skipped and the caller gets an empty list, never null,
		// because the list was created before the query.
		if(cursor.getCount() != 0) {
			if(cursor.moveToFirst()) {
				do {
					String suraName = cursor.getString(cursor.getColumnIndex("suraName"));
					int pageNumber = cursor.getInt(cursor.getColumnIndex("pageNum"));
					int bookmarkId = cursor.getInt(cursor.getColumnIndex("bookmarkid"));

					Bookmark bookmark = new Bookmark();
					bookmark.setSuraName(suraName);
					bookmark.setPageNumber(pageNumber);
					bookmark.setBookmarkId(bookmarkId);
					bookmarks.add(bookmark);

				} while(cursor.moveToNext());
			}
		}
		cursor.close();
		return bookmarks;
	}

    public void addListener(PageList pageList) {

    }

    public void removeListener(PageList pageList) {

    }

}
