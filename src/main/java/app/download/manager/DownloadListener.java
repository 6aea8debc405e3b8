/*
 * Callbacks a client supplies to hear of item state changes, progress and an empty queue, and to
 * open each item's output stream.
 */
package app.download.manager;

import java.io.FileOutputStream;

public interface DownloadListener {
    void onItemStateChanged(DownloadItem item);
    void onItemProgress(DownloadItem item);
    FileOutputStream openOutputStream(String localPath);
    void onDownloadStarting();
    void onQueueEmpty();
    void onReset();
    void onPageStored(int page);
    void onProgress(int count, int sura, int ayah);
}
