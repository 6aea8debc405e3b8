package app.memorize.model;

/**
 * One line of an ayah on a page: the ayah and line numbers and the line's box (min x, min y, max x,
 * max y), plus plain counters. All start at zero, and setters store values unchecked.
 */
public class Stats {
    private int ayah;
    private int line;
    private int totalCount;
    private int ayahCount;
    private int wordCount;
    private int maxX;
    private int minX;
    private int minY;
    private int maxY;

    public int getAyah() {
        return ayah;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRight() {
        return maxX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(int ayahCount) {
        this.ayahCount = ayahCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }
    public int getLeft() {
        return minX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }
    public int getTop() {
        return minY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }
    public int getBottom() {
        return maxY;
    }
}
