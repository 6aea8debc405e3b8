/*
 * Reports a media duration, a playback position and a buffering percentage.
 */
package app.audio.player;

public interface ProgressCallback {
    
    void onDuration (long duration);
    void onPosition (int position);
    void onBuffer   (int percent);
}
