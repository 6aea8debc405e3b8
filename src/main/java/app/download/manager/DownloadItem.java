/*
 * Holds one download's key, URL, target path and byte counters, and owns the ItemDownloader thread
 * whose volatile state field is the item's state. The manager checks a requested change with
 * canTransition and then writes it with setState, both under the items lock. The dispatcher calls
 * start, which launches the worker only when the item is in e_WANT_START. The getters read fields
 * that the worker thread writes.
 */
package app.download.manager;

import android.util.Log;

import app.util.TextBuilder;

public class DownloadItem {

    private final static String TAG = "DM_Item";

    String key;
    String localPath;
    String url;
    long downloadedBytes;
    long contentLength;
    private long startTime;
    long lastUpdateTime;
    ItemDownloader worker;

    final DownloadManager manager;

    DownloadItem(DownloadManager manager, String key, String url, String localPath, DownloadListener listener) {
        this.manager = manager;
        this.url = url;
        this.localPath = localPath;
        this.key = key;
        // New items begin in e_WAITING, the state that nextItem looks for when choosing work.
        this.worker = new ItemDownloader(this, DownloadState.e_WAITING, listener);
    }

    /**
     * Accepts only these requests: stop from in-progress, waiting, paused, want-start or started;
     * start from stopped or paused; pause from in-progress; resume from paused. Any other target,
     * including non-request states such as e_STOPPED, is logged and rejected.
     */
    final boolean canTransition(DownloadState state) {

        switch (state) {
            case e_WANT_STOP:
                if (worker.state == DownloadState.e_IN_PROGRESS
                        || worker.state == DownloadState.e_WAITING
                        || worker.state == DownloadState.e_PAUSED
                        || worker.state == DownloadState.e_WANT_START
                        || worker.state == DownloadState.e_STARTED) {
                    return true;
                }
                break;
            case e_WANT_START:
                if (worker.state == DownloadState.e_STOPPED || worker.state == DownloadState.e_PAUSED) {
                    return true;
                }
                break;
            case e_WANT_PAUSE:
                if (worker.state == DownloadState.e_IN_PROGRESS) {
                    return true;
                }
                break;
            case e_WANT_RESUME:
                if (worker.state == DownloadState.e_PAUSED) {
                    return true;
                }
                break;
        }
        Log.e(TAG, "Transation rejected");
        return false;
    }

    final void setState(DownloadState state) {
        worker.state = state;
    }

    /**
     * Returns e_SUCCESS after launching the worker thread. A resume request is rewritten to
     * e_WANT_START without launching anything and returns e_NOT_IMPLEMENTED. Any other state
     * returns e_INVALID_OPERATION and changes nothing.
     */
    final DownloadState start() {

        switch (worker.state) {
            case e_WANT_START:
                Log.i(TAG, TextBuilder.create("Starting:").append(toString()).toString());
                worker.start();
                return DownloadState.e_SUCCESS;
            case e_WANT_RESUME:
                Log.e(TAG, "Not Implemented");
                worker.state = DownloadState.e_WANT_START;
                return DownloadState.e_NOT_IMPLEMENTED;
        }
        return DownloadState.e_INVALID_OPERATION;
    }

    public String getKey() {
        return key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public DownloadState getState() {
        return worker.state;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String toString() {
        // For example, key a1 waiting with nothing read prints a1:e_WAITING:0.
        return key + ":" + worker.state + ":" + getDownloadedBytes();
    }
}
