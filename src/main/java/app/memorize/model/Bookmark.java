/*
 * Holds one saved position and its memorizing settings as plain fields: a title, a mode, page,
 * juz, line and ayah positions, a sura and ayah range, a reciter id, a pause time and repeat
 * settings. It implements Serializable so a whole instance can travel as an Intent extra, which
 * BookmarkActivity does when it opens a non-read-listen bookmark. Every setter stores its value
 * unchecked, so the ints start at zero and title and mode start at null until set.
 */
package app.memorize.model;

import java.io.Serializable;

public class Bookmark  implements Serializable {
    /**
     * An explicit serialVersionUID keeps the stream class version fixed when fields are added or
     * removed, so serialized instances stay readable; Java serialization then matches fields by
     * name and leaves fields absent from the stream at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Picks the screen BookmarkActivity opens: READLISTEN goes to QuranActivity, and any other
     * value, null included, goes to MemorizeActivity with this object attached.
     */
    private BookmarkMode mode;
    /**
     * Separate from the ayah and verse fields below; each setter writes only its own field, so
     * callers must set whichever of them the reading screen uses.
     */
    private int ayahNumber;
    /**
     * Sent as the PageNumber extra in both branches of BookmarkActivity.onItemClick.
     */
    private int page;
    private int juz;
    private int count;
    private int lineCount;
    private int line;
    private int ayah;
    private int surah;
    private int verse;
    private int progress;
    private int titleIndex;
    /**
     * Read back through getId, not through a getBookmarkId method.
     */
    private int bookmarkId;
    private int startSura;
    private int endSura;
    private int startAyah;
    private int endAyah;
    private int reciterId;
    private int pauseTime;
    private int ayahStack;
    private int ayahRepeatCount;
    private int lastAyahRepeatCount;

    public int getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public void setMode(BookmarkMode mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAyahNumber() {
        return ayahNumber;
    }
    public void setAyahNumber(int ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public BookmarkMode getMode() {
        return mode;
    }

    public void setSurah(int surah) {
        this.surah = surah;
    }
    public int getSurah() {
        return surah;
    }

    public void setLine(int line) {
        this.line = line;
    }
    public int getLine() {
        return line;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public void setAyah(int ayah) {
        this.ayah = ayah;
    }
    public int getAyah() {
        return ayah;
    }

    public void setEndAyah(int endAyah) {
        this.endAyah = endAyah;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }

    public int getEndAyah() {
        return endAyah;
    }

    public void setBookmarkId(int bookmarkId) {
        this.bookmarkId = bookmarkId;
    }
    public int getId() {
        return bookmarkId;
    }

    public void setStartSura(int sura) {
        this.startSura = sura;
    }
    public int getStartSura() {
        return startSura;
    }

    public void setEndSura(int sura) {
        this.endSura = sura;
    }
    public int getEndSura() {
        return endSura;
    }

    public void setStartAyah(int ayah) {
        this.startAyah = ayah;
    }
    public int getStartAyah() {
        return startAyah;
    }

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }
    public int getReciterId() {
        return reciterId;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }
    public int getPauseTime() {
        return pauseTime;
    }

    /**
     * 0 repeats each ayah, 1 stacks them.
     */
    public void setAyahStack(int ayahStack) {
        this.ayahStack = ayahStack;
    }
    public int getAyahStack() {
        return ayahStack;
    }

    public void setAyahRepeatCount(int count) {
        this.ayahRepeatCount = count;
    }
    public int getAyahRepeatCount() {
        return ayahRepeatCount;
    }

    public void setLastAyahRepeatCount(int count) {
        this.lastAyahRepeatCount = count;
    }
    public int getLastAyahRepeatCount() {
        return lastAyahRepeatCount;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }
    public int getVerse() {
        return verse;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public int getProgress() { return progress;}

    public void setLineCount(int count) {
        this.lineCount = count;
    }
    public int getLineCount() {
        return lineCount;
    }

    public void setJuz(int juz) {
        this.juz = juz;
    }
    public int getJuz() {
        return juz;
    }

    public String getTitle() {
        return title;
    }

}
