package app.audio.player;

/**
 * Notifies listeners whenever the current index moves to a new value.
 */
public interface IndexCallback {
    
    void onIndexChanged (int index);
}
