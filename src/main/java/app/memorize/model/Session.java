/*
 * Holds one session's position and settings as plain fields: page, ayah, line, sura and juz
 * numbers, word and verse counts, a label and an id, plus a sura and ayah range, pause time and
 * repeat settings like those Bookmark keeps. Every setter stores its value unchecked; the ints
 * start at zero and the strings at null.
 */
package app.memorize.model;

public class Session {
    private int pageNumber;
    private int ayahNumber;
    /**
     * Set from outside; the class assigns no ids of its own.
     */
    private int sessionId;
    private int wordCount;
    private String label;
    private int juz;
    private int lineNumber;
    private int surah;
    private int verseCount;
    private int startSura;
    private int endSura;
    private int startAyah;
    private int endAyah;
    private int pauseTime;
    /**
     * Kept as a name, where Bookmark keeps a numeric reciterId; nothing here converts between the
     * two.
     */
    private String reciterName;
    /**
     * Named differently from Bookmark's ayahRepeatCount and lastAyahRepeatCount; no code here
     * copies values between the two classes.
     */
    private int ayahRepeatNum;
    private int lastAyahRepeat;
    private int ayahStack;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSurah() {
        return surah;
    }

    public void setSurah(int surah) {
        this.surah = surah;
    }
    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
    public String getLabel() {
        return label;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getWordCount() {return wordCount;}

    public void setSessionId(int sessionId){
        this.sessionId = sessionId;
    }

    public int getSessionId(){
        return sessionId;
    }

    public void setVerseCount(int verseCount){
        this.verseCount = verseCount;
    }

    public int getVerseCount(){
        return verseCount;
    }

    public void setJuz(int juz){
        this.juz = juz;
    }

    public int getJuz(){
        return  juz;
    }
    public void setAyahNumber(int ayahNumber){
        this.ayahNumber = ayahNumber;
    }
    public int getAyahNumber(){
        return  ayahNumber;
    }

    public void setStartSura(int startSura){
        this.startSura = startSura;
    }

    public void setEndSura(int endSura){
        this.endSura = endSura;
    }

    public void setStartAyah(int startAyah){
        this.startAyah = startAyah;
    }

    public void setEndAyah(int endAyah){
        this.endAyah = endAyah;
    }

    public void setPauseTime(int pauseTime){
        this.pauseTime = pauseTime;
    }

    public void setReciterName(String reciterName){
        this.reciterName = reciterName;
    }

    public void setAyahRepeatNum(int ayahRepeatNum){
        this.ayahRepeatNum = ayahRepeatNum;
    }

    public void setLastAyahRepeat(int lastAyahRepeat){
        this.lastAyahRepeat = lastAyahRepeat;
    }

    public void setAyahStack(int ayahStack){
        this.ayahStack = ayahStack;
    }
}
