package app.memorize.model;

/**
 * Plain holder for a lesson's name, index, level and start/end bounds. Nothing checks that start
 * is not after end.
 */
public class Lesson {
    private String name;
    private int lessonIndex;
    private int start;
    private int end;
    private int level;
    private int page;
    public String getName(){
        return name;
    }
    public void setLessonIndex(int index){
        this.lessonIndex = index;
    }
    public int getLessonIndex(){ return lessonIndex;}
    public void setLevel(int level){
        this.level = level;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setStart(int start){
        this.start = start;
    }
    public int getLevel(){return level;}
    public void setEnd(int end){
        this.end = end;
    }
    public int getStart(){return start;}
    public int getEnd(){return end;}
    public void setPage(int page){
        this.page = page;
    }
    public int getPage(){return page;}
}
