package app.memorize.model;

/**
 * Plain counters for pages, lines, ayahs, words, a total and progress. All start at zero, and
 * setters store values unchecked.
 */
public class Stats {
    private int pageCount;
    private int lineCount;
    private int totalCount;
    private int ayahCount;
    private int wordCount;
    private int progress;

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
}
