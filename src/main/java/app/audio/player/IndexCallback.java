package app.audio.player;

/**
 * Notifies listeners that a file is on disk, so the next one can be fetched.
 */
public interface IndexCallback {
    
    void onSegmentCompleted (int index);
}
