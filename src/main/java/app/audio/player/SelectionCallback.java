package app.audio.player;

/**
 * Reports a selection of one index, or of an index with a count.
 */
public interface SelectionCallback {
    
    void onSelect (int index);
    void onSelect (int index, int count);
}
