package app.memorize.model;

import java.util.ArrayList;

/**
 * Holds one ayah of a page: its sura, ayah and page numbers and its list of line boxes. Fields
 * start at zero, and the list starts as null.
 */
public class PageItem {
    private int sura;
    private int page;
    private int ayah;
    private ArrayList<Stats> lines;


    public ArrayList<Stats> getLines() {
        return lines;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }

    public void setLines(ArrayList<Stats> lines) {
        this.lines = lines;
    }
    public int getAyah() {
        return ayah;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getPage() {
        return page;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }
    public int getSura() {
        return sura;
    }
}
