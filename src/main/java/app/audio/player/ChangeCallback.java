/*
 * Reports a change as a single index or as a start-end pair.
 */
package app.audio.player;

public interface ChangeCallback {
    
    void onChange (int index);
    void onChange (int start, int end);
}
