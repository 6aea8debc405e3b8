/*
 * Reports that playback started, and then its current position.
 */
package app.audio.player;

public interface PlaybackCallback {
    
    void onStarted ();
    void onPosition(int position);    
}
