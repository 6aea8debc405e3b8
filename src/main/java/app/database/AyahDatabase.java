/*
 * Reads a prebuilt SQLite file that holds glyph coordinates, sura data, quarters and bookmarks,
 * copied from the app's assets into the platform database directory on first use. Most queries go
 * through one shared handle, `database`, which callers open with reopen() (the insert-page and
 * quarter methods open it themselves) and release with close() or closeDb(); the SQLiteOpenHelper
 * base supplies the path and the handle created in ensureCopied. Page layouts are built from min
 * and max aggregates over glyphs rows: getPageAyahs walks suras, then ayahs, then lines, issuing
 * one query per bound. Memorize bookmarks use bookmark_type 1, while page lookups and deletes
 * match bookmark_type 0.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;

import app.memorize.model.Bookmark;
import app.memorize.model.PageItem;
import app.memorize.model.Stats;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AyahDatabase extends SQLiteOpenHelper {
    /**
     * Names both the asset to copy and the database file; the helper constructor also uses it, so
     * all of them refer to the same file.
     */
    private static String DB_NAME = "ayahinfo";
    private final Context context;
    /**
     * The handle every query uses; null until reopen() or an insert method opens it, and set back
     * to null by close() and closeDb().
     */
    private SQLiteDatabase database;
    /**
     * Directory of the app's database files with a trailing slash, so appending DB_NAME gives the
     * full path.
     */
    String databaseDir = null;
    private String databasePath;

    /**
     * Creates nothing; the tables come from the file copied out of the assets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Also empty, so raising the version passed to the constructor migrates nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Highest ayah number of the given sura on the page; with the min counterpart it bounds
     * getPageAyahs' loop over that sura's ayahs.
     */
    private int queryMaxAyahInSura(int page, int sura) {
        // An aggregate with no matching rows still returns one row, holding NULL, so the cursor is
        // never empty here.
        Cursor cursor = this.database.rawQuery("select  max(ayah_number)  from glyphs where page_number=" + page + " and sura_number = " + sura, null);
        int maxval = 0;
        if (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    /**
     * Lowest ayah number of the sura on the page. The while loop runs once, since the aggregate
     * yields a single row.
     */
    private int queryMinAyahInSura(int page, int sura) {
        Cursor cursor = this.database.rawQuery("select  min(ayah_number)  from glyphs where page_number=" + page + " and sura_number = " + sura, null);
        int minval = 0;
        while (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    /**
     * Highest line number any glyph of the ayah occupies on the page; getLinesOfAyah uses it as
     * the inclusive upper end of its line range.
     */
    private int queryMaxLine(int page, int ayah, int sura) {
        Cursor cursor = this.database.rawQuery("select  max(line_number)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and sura_number = " + sura, null);
        int maxval = 0;
        while (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    /**
     * Builds one Stats entry per line from the ayah's first to last line, each holding the
     * bounding box of that ayah's glyphs on that line. Every line costs four more queries, so an
     * ayah over 3 lines runs 2 + 12 = 14 queries. Lines between min and max are included even if
     * none of the ayah's glyphs lie on them.
     */
    private ArrayList<Stats> getLinesOfAyah(int page, int ayah, int sura) {
        ArrayList<Stats> lines = new ArrayList<>();
        int minLine = queryMinLine(page, ayah, sura);
        int maxLine = queryMaxLine(page, ayah, sura);
        for (int i = minLine; i <= maxLine; i++) {
            Stats pageLine = new Stats();
            pageLine.setAyah(ayah);
            pageLine.setLine(i);
            pageLine.setMaxY(queryMaxY(page, ayah, i));
            pageLine.setMinY(queryMinY(page, ayah, i));
            pageLine.setMinX(queryMinX(page, ayah, i));
            pageLine.setMaxX(queryMaxX(page, ayah, i));
            lines.add(pageLine);
        }
        return lines;
    }

    /**
     * Right edge of the ayah's glyphs on one line; the other three bound queries follow the same
     * pattern with min or max of another column.
     */
    private int queryMaxX(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  max(max_x)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int maxval = 0;
        while (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    private int queryMaxY(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  max(max_y)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int maxval = 0;
        while (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    private int queryMinX(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  min(min_x)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int minval = 0;
        while (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    private int queryMinY(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  min(min_y)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int minval = 0;
        while (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    /**
     * Lowest line number of the ayah on the page, the start of getLinesOfAyah's range.
     */
    private int queryMinLine(int page, int ayah, int sura) {
        Cursor cursor = this.database.rawQuery("select  min(line_number)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and sura_number = " + sura, null);
        int minval = 0;
        while (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    /**
     * Streams the bundled asset into databaseDir + DB_NAME in 1024-byte chunks, replacing whatever
     * file ensureCopied's getReadableDatabase call left there.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = this.context.getAssets().open(DB_NAME);
        String outFileName = this.databaseDir + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        // Both streams are closed here, after the copy or a failed read or write.
        try {
            while (true) {
                int length = myInput.read(buffer);
                // read returns -1 at the end of the stream; any non-positive count ends the copy
                // after a flush.
                if (length > 0) {
                    myOutput.write(buffer, 0, length);
                } else {
                    myOutput.flush();
                    return;
                }
            }
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    /**
     * Highest sura number with a glyph on the page; getPageAyahs loops from the min sura up to
     * this value.
     */
    private int queryMaxSuraOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  max(sura_number)  from glyphs where page_number=" + page, null);
        int maxval = 0;
        if (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    /**
     * Lowest sura number with a glyph on the page, the start of getPageAyahs' sura loop.
     */
    private int queryMinSuraOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  min(sura_number)  from glyphs where page_number = '" + page + "'", null);
        int minval = 0;
        if (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    /**
     * When an ayah runs over two pages, the larger page number wins, e.g. an ayah on pages 4 and 5
     * gives 5.
     */
    public int queryMaxPageOfAyah(int sura, int ayah) {
        Cursor cursor = this.database.rawQuery("select  max(page_number)  from glyphs where sura_number=" + sura + " and ayah_number = " + ayah, null);
        int page = 0;
        while (cursor.moveToNext()) {
            page = cursor.getInt(0);
        }
        cursor.close();
        return page;
    }

    /**
     * Largest glyph position the ayah reaches on a line; with queryMinPosition it gives the span
     * of positions the ayah covers there.
     */
    public int queryMaxPosition(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  max(position)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int maxval = 0;
        while (cursor.moveToNext()) {
            maxval = cursor.getInt(0);
        }
        cursor.close();
        return maxval;
    }

    /**
     * Finds a memorize bookmark (type 1) with the same page, sura range, ayah range and reciter,
     * the same match bookmarkExists uses. Returns the bookmarkid of the first match, or -1 when
     * there is none.
     */
    public int queryBookmarkId(Bookmark bookmark) {
        Cursor cursor = this.database.rawQuery("select * from tbbookmark where pageNum =" + bookmark.getPage()
                + " and bookmark_type = 1" + " and suraId =" + bookmark.getStartSura()
                + " and end_surah = " + bookmark.getEndSura() + " and start_ayah =" + bookmark.getStartAyah()
                + " and end_ayah =" + bookmark.getEndAyah() + " and reciter_id =" + bookmark.getReciterId(), null);
        int id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex("bookmarkid"));
        }
        cursor.close();
        return id;
    }

    /**
     * Inserts a row with only title, page and sura set; the returned row id is cast to int and is
     * -1 when the insert fails.
     */
    public int insertSuraBookmark(String title, int suraId, int page) {
        ContentValues newValues = new ContentValues();
        newValues.put("suraName", title);
        newValues.put("pageNum", page);
        newValues.put("suraId", suraId);
        return (int) this.database.insert("tbbookmark", null, newValues);
    }

    public void insertPageBookmark(String suraName, int pageNum) {
        // Closes the current handle, then opens its own read-write one (flag 0) instead of going
        // through reopen().
        if (this.database != null) this.database.close();
        this.database = SQLiteDatabase.openDatabase(this.databasePath, null, 0);
        ContentValues values = new ContentValues();
        values.put("suraName", suraName);
        values.put("pageNum", pageNum);
        this.database.insert("tbbookmark", null, values);
    }

    /**
     * Opens its own read-write handle, then inserts one row per array entry, deriving juz, hezb
     * and quarter from the index.
     */
    public void insertQuarters(String[] ayahs) {
        if (this.database != null) this.database.close();
        this.database = SQLiteDatabase.openDatabase(this.databasePath, null, 0);
        for (int i = 0; i < ayahs.length; i++) {
            ContentValues values = new ContentValues();
            values.put("ayah", ayahs[i]);
            // Quarters are numbered in sequence: 4 per hezb and 8 per juz. For example, i = 21
            // gives juz 3, hezb 6, quarter 2.
            int juz = (i / 8) + 1;
            int hezb = (i / 4) + 1;
            int quarter = (i % 4) + 1;
            values.put("juz", juz);
            values.put("hezb", hezb);
            values.put("quarter", quarter);
            this.database.insert("quarters", null, values);
        }
    }

    /**
     * Probes the target path read-only (flag 1); an SQLiteException means the file is absent or
     * unreadable and yields false. The probe handle is closed at once and never stored.
     */
    public boolean isDatabaseCopied() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(this.databaseDir + DB_NAME, null, 1);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Passes version 1 and no cursor factory to the helper. The directory comes from the
     * platform's database path for DB_NAME, so copy, probe and reopen all use the file the helper
     * manages.
     */
    public AyahDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        this.databaseDir = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.databasePath = this.databaseDir + DB_NAME;
    }

    /**
     * Removes only page-type rows (bookmark_type 0) on the page; memorize bookmarks on the same
     * page stay. Returns true when at least one row was deleted.
     */
    public boolean deleteBookmarksOfPage(int pageNum) {
        return this.database.delete("tbbookmark", new StringBuilder().append("pageNum='").append(pageNum).append("' and ").append("bookmark_type").append("='").append(0).append("'").toString(), null) > 0;
    }

    /**
     * Smallest glyph position of the ayah on the line.
     */
    public int queryMinPosition(int page, int ayah, int line) {
        Cursor cursor = this.database.rawQuery("select  min(position)  from glyphs where page_number=" + page + " and ayah_number = " + ayah + " and line_number = " + line, null);
        int minval = 0;
        while (cursor.moveToNext()) {
            minval = cursor.getInt(0);
        }
        cursor.close();
        return minval;
    }

    /**
     * bookmark_type 1 marks the row as a memorize bookmark, which queryBookmarkId, bookmarkExists
     * and the repository's getBookmarks rely on to read the range and playback fields back.
     * Returns the new row id, or -1 if the insert fails.
     */
    public int insertMemorizeBookmark(Bookmark bookmark) {
        ContentValues newValues = new ContentValues();
        newValues.put("suraName", bookmark.getTitle());
        newValues.put("pageNum", bookmark.getPage());
        newValues.put("suraId", bookmark.getStartSura());
        newValues.put("bookmark_type", 1);
        newValues.put("end_surah", bookmark.getEndSura());
        newValues.put("start_ayah", bookmark.getStartAyah());
        newValues.put("end_ayah", bookmark.getEndAyah());
        newValues.put("reciter_id", bookmark.getReciterId());
        newValues.put("pause_time", bookmark.getPauseTime());
        newValues.put("ayah_stack", bookmark.getAyahStack());
        newValues.put("ayah_repeat_count", bookmark.getAyahRepeatCount());
        newValues.put("last_ayah_repeat_count", bookmark.getLastAyahRepeatCount());
        return (int) this.database.insert("tbbookmark", null, newValues);
    }

    /**
     * Returns one PageItem per ayah on the page, ordered by sura and then by ayah. Each item holds
     * its sura, ayah, page and lines. When the page spans several
     * suras, each sura's ayah range is looked up separately. For example, a page holding ayahs
     * 280–286 of one sura and 1–4 of the next yields 11 items.
     */
    public ArrayList<PageItem> getPageAyahs(int page) {
        ArrayList<PageItem> ayahs = new ArrayList<>();
        int minSura = queryMinSuraOfPage(page);
        int maxSura = queryMaxSuraOfPage(page);
        if (minSura == maxSura) {
            int minAyah = queryMinAyahInSura(page, minSura);
            int maxAyah = queryMaxAyahInSura(page, minSura);
            for (int i = minAyah; i <= maxAyah; i++) {
                PageItem item = new PageItem();
                item.setAyah(i);
                item.setPage(page);
                item.setLines(getLinesOfAyah(page, i, minSura));
                item.setSura(minSura);
                ayahs.add(item);
            }
        } else {
            // Suras are taken as consecutive numbers between the page's lowest and highest sura,
            // each with its own ayah range.
            for (int suraCount = minSura; suraCount <= maxSura; suraCount++) {
                int minAyah = queryMinAyahInSura(page, suraCount);
                int maxAyah = queryMaxAyahInSura(page, suraCount);
                for (int i2 = minAyah; i2 <= maxAyah; i2++) {
                    PageItem item2 = new PageItem();
                    item2.setAyah(i2);
                    item2.setPage(page);
                    item2.setLines(getLinesOfAyah(page, i2, suraCount));
                    item2.setSura(suraCount);
                    ayahs.add(item2);
                }
            }
        }
        return ayahs;
    }

    /**
     * Unlike close(), leaves the helper's own handle open and does not check isOpen first.
     */
    public void closeDb() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * The caller owns the returned cursor and must close it before the handle is closed.
     */
    public Cursor querySuraAyasCursor(int sura) {
        return this.database.rawQuery("SELECT NoOfAyas FROM tbSura where SuraId== " + sura + " ", null);
    }

    /**
     * Copies the asset only when the read-only probe fails. getReadableDatabase runs first so the
     * helper creates the database directory and a file, which the copy then overwrites. An
     * IOException during the copy is rethrown as an Error.
     */
    public void ensureCopied() {
        if (!isDatabaseCopied()) {
            getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * True when a memorize bookmark with the same page, sura range, ayah range and reciter already
     * exists.
     */
    public boolean bookmarkExists(Bookmark b) {
        Cursor cursor = this.database.rawQuery("select * from tbbookmark where pageNum =" + b.getPage()
                + " and bookmark_type = 1" + " and suraId =" + b.getStartSura()
                + " and end_surah = " + b.getEndSura() + " and start_ayah =" + b.getStartAyah()
                + " and end_ayah =" + b.getEndAyah() + " and reciter_id =" + b.getReciterId(), null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Releases the shared handle, ignoring any exception, then the helper's own handle via
     * super.close(); the object can be used again after reopen().
     */
    @Override
    public void close() {
        try {
            if (this.database != null) {
                if (this.database.isOpen()) {
                    this.database.close();
                }
                this.database = null;
            }
        } catch (Exception e) {
        }
        super.close();
    }

    /**
     * Lowest ayah number on the page across all its suras; 1 is only a fallback when the cursor
     * has no row.
     */
    public int queryFirstAyahOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  min(ayah_number)  from glyphs where page_number =" + page, null);
        int ayahCount = 1;
        if (cursor.moveToFirst()) {
            ayahCount = cursor.getInt(0);
        }
        cursor.close();
        return ayahCount;
    }

    /**
     * Every bookmark row of both types; the caller must close the cursor.
     */
    public Cursor queryAllBookmarks() {
        return this.database.rawQuery("SELECT * FROM tbbookmark", null);
    }

    /**
     * Lowest sura number on the page, with 1 as the fallback when no row comes back.
     */
    public int queryFirstSuraOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  min(sura_number)  from glyphs where page_number =" + page, null);
        int suraId = 1;
        if (cursor.moveToFirst()) {
            suraId = cursor.getInt(0);
        }
        cursor.close();
        return suraId;
    }

    /**
     * Reads the quarter table, which queryJuzOfPage also uses; the caller closes the cursor.
     */
    public Cursor queryAllQuarters() {
        return this.database.rawQuery("SELECT * FROM quarter", null);
    }

    /**
     * Pages from 600 on return 30 without a query. Otherwise takes the highest juz among quarter
     * rows starting on or before the page, e.g. if the last quarter starting at or before page 25
     * belongs to juz 2, the result is 2.
     */
    public int queryJuzOfPage(int page) {
        if (page >= 600) {
            return 30;
        }
        Cursor cursor = this.database.rawQuery("select  max(juz)  from quarter where page_number <=" + page, null);
        int juz = 0;
        while (cursor.moveToNext()) {
            juz = cursor.getInt(0);
        }
        cursor.close();
        return juz;
    }

    public Cursor queryAllSuras() {
        return this.database.rawQuery("SELECT * FROM tbSura", null);
    }

    /**
     * 7 is returned when no tbSura row has the id.
     */
    public int querySuraAyasCount(int sura) {
        Cursor cursor = this.database.rawQuery("select  NoOfAyas  from tbSura where SuraId =" + sura, null);
        int count = 7;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * False both when no handle was ever opened and after close() or closeDb().
     */
    public boolean isOpen() {
        if (this.database != null) {
            return this.database.isOpen();
        }
        return false;
    }

    /**
     * Bounding box of all glyphs on the page as Rect(left, top, right, bottom) from the min and
     * max coordinates. Any exception, such as a closed handle, returns null; the cursor is closed
     * either way.
     */
    public Rect queryPageBounds(int page) {
        Cursor cursor = null;
        try {
            String[] columns = {"MIN(min_x)", "MIN(min_y)", "MAX(max_x)", "MAX(max_y)"};
            cursor = this.database.query("glyphs", columns, "page_number=" + page, null, null, null, null);
            if (cursor.moveToFirst()) {
                return new Rect(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Closes any existing handle and opens the file read-write (flag 0). A failed open is ignored
     * and leaves the handle null.
     */
    public void reopen() {
        String path = this.databaseDir + DB_NAME;
        if (this.database != null) {
            if (this.database.isOpen()) {
                this.database.close();
            }
            this.database = null;
        }
        try {
            this.database = SQLiteDatabase.openDatabase(path, null, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the last row among suras that start on or before the page, in the cursor's row order;
     * e.g. with rows starting on pages 1, 2 and 50, page 49 gives the second row's SuraId.
     */
    public int querySuraIdOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  SuraId  from tbSura where StartPageNo <=" + page, null);
        cursor.moveToLast();
        int pg = cursor.getInt(0);
        cursor.close();
        return pg;
    }

    /**
     * First looks for a sura that starts exactly on the page; otherwise falls back to the last row
     * whose start page is before it, as querySuraIdOfPage does.
     */
    public String querySuraNameOfPage(int page) {
        Cursor cursor = this.database.rawQuery("select  ESuraName  from tbSura where StartPageNo =" + page, null);
        if (cursor.moveToFirst()) {
            String suraName = cursor.getString(0);
            cursor.close();
            return suraName;
        }
        cursor.close();
        Cursor cursor2 = this.database.rawQuery("select  ESuraName  from tbSura where StartPageNo <=" + page, null);
        cursor2.moveToLast();
        String suraName2 = cursor2.getString(0);
        cursor2.close();
        return suraName2;
    }

    /**
     * Returns null when no sura has the id.
     */
    public String querySuraEnglishName(int suraId) {
        Cursor cursor = this.database.rawQuery("select  ESuraName  from tbSura where SuraId =" + suraId, null);
        String suraName = null;
        if (cursor.moveToFirst()) {
            suraName = cursor.getString(0);
        }
        cursor.close();
        return suraName;
    }

    public String querySuraEnglishNameOrLast(int suraId) {
        Cursor cursor = this.database.rawQuery("select  ESuraName  from tbSura where SuraId =" + suraId, null);
        if (!cursor.moveToFirst()) {
            // No such sura: the last one of the whole table.
            cursor.close();
            cursor = this.database.rawQuery("select  ESuraName  from tbSura", null);
            cursor.moveToLast();
        }
        String suraName = cursor.getString(0);
        cursor.close();
        return suraName;
    }

    /**
     * True when any page-type (bookmark_type 0) row exists for the page.
     */
    public boolean hasPageBookmark(int pageNum) {
        Cursor cursor = this.database.rawQuery("select * from tbbookmark where pageNum =" + pageNum + " and bookmark_type = 0", null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Deletes the row with this bookmarkid, whatever its type; true when a row was removed.
     */
    public boolean deleteBookmark(int bookmarkId) {
        return this.database.delete("tbbookmark", new StringBuilder().append("bookmarkid").append("='").append(bookmarkId).append("'").toString(), null) > 0;
    }
}
