package app.audio.player;

/**
 * Reports an error either as message text or as a numeric code.
 */
public interface ErrorCallback {
    
    void onErrorMessage (String message);
    void onErrorCode (int code);
}
