package app.audio.player;

/**
 * Reports an error as message text, or that a page is ready.
 */
public interface ErrorCallback {
    
    void onError (String message);
    void onPageReady (int pageNumber);
}
