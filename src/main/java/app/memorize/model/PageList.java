package app.memorize.model;

import java.util.ArrayList;

public class PageList {
    private ArrayList<PageItem> pages;
    private int currentPage;

    /**
     * Returns the list position for a page number. -1 comes back only for a null or empty list. An
     * unmatched page falls back to 0, the same as the first entry.
     */
    public int indexOfPage(int pageNumber) {
        if (pages == null)
            return -1;

        if (pages.size() == 0)
            return -1;

        // This is checked after the empty tests, so any 0 returned refers to an existing entry.
        if (pageNumber == -1)
            return 0;
        // 200 selects the last entry
        if (pageNumber == 200)
            return pages.size() - 1;

        for (int i = 0; i < pages.size(); i++) {
            if (((PageItem) pages.get(i)).getPage() == pageNumber) {
                return i;
            }
        }

        return 0;
    }
    public ArrayList<PageItem> getPages() {
        return pages;
    }

    public void setPages(ArrayList<PageItem> pages) {
        this.pages = pages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
