package app.audio.player;

/**
 * Reports a finished segment (reading mode), or a finished ayah with a count (memorize mode).
 */
public interface SelectionCallback {
    
    void onSegmentFinished (int index);
    void onAyahFinished (int index, int count);
}
