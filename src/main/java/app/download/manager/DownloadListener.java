package app.download.manager;

import java.io.FileOutputStream;

/**
 * Called from worker and dispatcher threads; state-change and queue-empty callbacks run with the
 * items lock held.
 */
public interface DownloadListener {
    void onItemStateChanged(DownloadItem item);
    void onItemProgress(DownloadItem item);
    FileOutputStream openOutputStream(String localPath);
    void onDispatcherStopped();
    void onQueueEmpty();
    void onReset();
    void onBufferSize(int bytes);
    void onProgress(int position, int length, int depth);
}
