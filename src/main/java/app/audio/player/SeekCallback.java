package app.audio.player;

/**
 * Reports that an ayah's file has been downloaded, as its sura and ayah.
 */
public interface SeekCallback {
    
    void onFileDownloaded (int sura, int ayah);
}
