package app.audio.player;

/**
 * Tells a view that playback finished, the page changed, a warning arose or all files are ready.
 */
public interface ViewCallback {
    
    void onPlaybackFinished (boolean finished);
    void onPageUpdated (int page);
    void onWarning (String message);
    void startPlaying ();
}
