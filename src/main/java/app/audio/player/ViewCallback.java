package app.audio.player;

/**
 * Pushes text, enabled state, count and refresh requests to a view.
 */
public interface ViewCallback {
    
    void onTextChanged (String text);
    void onEnabledChanged (boolean enabled);
    void onCountChanged (int count);
    void onRefresh ();
}
