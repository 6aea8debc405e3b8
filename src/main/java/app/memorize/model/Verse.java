/*
 * Plain holder of a sura's name, start page, id and ayah count, filled through setters and read
 * through getters. It makes no checks, so the name is null and the numbers are 0 until they are
 * set.
 */
package app.memorize.model;

/**
 * One tbSura row as QuranRepository.getSuras fills it: the sura's name, start page, id and number
 * of ayahs.
 */
public class Verse {
    private String name;
    private int startPage;
    private int id;
    private int ayahCount;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public int getStartPage() {
        return startPage;
    }
    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getAyahCount() {
        return ayahCount;
    }
    public void setAyahCount(int ayahCount) {
        this.ayahCount = ayahCount;
    }
}
