package app.memorize.model;

/**
 * One tbSura row as QuranRepository.getSuras fills it: text is the sura name, length its start
 * page, offset the sura id and count its number of ayahs.
 */
public class Verse {
    private String text;
    private int length;
    private int offset;
    private int count;

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    public int getLength() {
        return length;
    }
    public void setLength(int length) {
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
}
