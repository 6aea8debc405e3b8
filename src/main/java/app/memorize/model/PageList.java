package app.memorize.model;

import java.util.ArrayList;

public class PageList {
    private ArrayList<PageItem> ayahs;
    private int currentPage;

    /**
     * Returns the list position of a sura's first ayah. -1 comes back only for a null or empty
     * list. An unmatched sura falls back to 0, the same as the first entry.
     */
    public int indexOfSura(int sura) {
        if (ayahs == null)
            return -1;

        if (ayahs.size() == 0)
            return -1;

        // This is checked after the empty tests, so any 0 returned refers to an existing entry.
        if (sura == -1)
            return 0;
        // 200 selects the last entry
        if (sura == 200)
            return ayahs.size() - 1;

        for (int i = 0; i < ayahs.size(); i++) {
            if (ayahs.get(i).getSura() == sura) {
                return i;
            }
        }

        return 0;
    }
    public ArrayList<PageItem> getAyahs() {
        return ayahs;
    }

    public void setAyahs(ArrayList<PageItem> ayahs) {
        this.ayahs = ayahs;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
