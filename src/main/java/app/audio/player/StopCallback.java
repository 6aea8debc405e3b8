/*
 * Single notification that playback has run to its end.
 */
package app.audio.player;

public interface StopCallback {
    
    void onPlaybackCompleted ();
}
