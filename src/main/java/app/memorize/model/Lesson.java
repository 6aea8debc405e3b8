package app.memorize.model;

/**
 * Plain holder for one quarter of the juz list: its ayah text as name, index, hezb, juz, quarter
 * and page.
 */
public class Lesson {
    private String name;
    private int lessonIndex;
    private int juz;
    private int quarter;
    private int hezb;
    private int page;
    public String getName(){
        return name;
    }
    public void setLessonIndex(int index){
        this.lessonIndex = index;
    }
    public int getLessonIndex(){ return lessonIndex;}
    public void setHezb(int hezb){
        this.hezb = hezb;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setJuz(int juz){
        this.juz = juz;
    }
    public int getHezb(){return hezb;}
    public void setQuarter(int quarter){
        this.quarter = quarter;
    }
    public int getJuz(){return juz;}
    public int getQuarter(){return quarter;}
    public void setPage(int page){
        this.page = page;
    }
    public int getPage(){return page;}
}
