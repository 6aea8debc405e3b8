package app.memorize.model;

/**
 * Plain counters for pages, lines, ayahs, words, a total and progress, plus a line box (min x, min y,
 * max y; progress holds max x). All start at zero, and setters store values unchecked.
 */
public class Stats {
    private int pageCount;
    private int lineCount;
    private int totalCount;
    private int ayahCount;
    private int wordCount;
    private int progress;
    private int minX;
    private int minY;
    private int maxY;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * The parameter is named pageNumber, but it sets pageCount.
     */
    public void setPageCount(int pageNumber) {
        this.pageCount = pageNumber;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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
