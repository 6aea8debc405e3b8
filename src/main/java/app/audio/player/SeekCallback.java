package app.audio.player;

/**
 * Reports a seek target given as an index together with a count.
 */
public interface SeekCallback {
    
    void onSeek (int index, int count);
}
