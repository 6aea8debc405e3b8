package app.memorize.model;

import java.io.Serializable;

/**
 * Serializable so a whole bookmark can travel as an Intent extra. Keep serialVersionUID fixed, or
 * serialized copies stop reading back after field changes.
 */
public class Bookmark  implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private BookmarkMode mode;
    private int ayahNumber;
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

    /**
     * Returns null until setMode has been called.
     */
    public BookmarkMode getModeValue() {
        return mode;
    }

    public void setSurah(int surah) {
        this.surah = surah;
    }
    public int getSurah() {
        return surah;
    }

    /**
     * The parameter is named ayah, but the value is stored in line, not in the ayah field.
     */
    public void setLine(int ayah) {
        this.line = ayah;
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

    /**
     * Stored as given; nothing here checks the page range.
     */
    public void setPage(int newPage) {
        this.page = newPage;
    }
    public int getPage() {
        return page;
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
