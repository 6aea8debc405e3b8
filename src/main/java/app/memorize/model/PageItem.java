package app.memorize.model;

import java.util.ArrayList;

/**
 * Holds one page entry: its page number, position index, count and its list of line boxes. Fields start at
 * zero, and the list starts as null.
 */
public class PageItem {
    private int page;
    private int index;
    private int count;
    private ArrayList<Stats> items;


    public ArrayList<Stats> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(ArrayList<Stats> items) {
        this.items = items;
    }
    public int getCount() {
        return count;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public int getIndex() {
        return index;
    }

    public void setPage(int page) {
        this.page = page;
    }
    public int getPage() {
        return page;
    }
}
