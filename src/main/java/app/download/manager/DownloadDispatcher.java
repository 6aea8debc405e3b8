/*
 * Background thread that repeatedly takes the next ready item from the manager and starts it,
 * blocking while none is ready. It ends when interrupted, and can optionally log the items still
 * held.
 */
package app.download.manager;

import android.util.Log;

import app.util.TextBuilder;

class DownloadDispatcher extends Thread {

    final DownloadManager manager;
    private boolean waitForDownloads;

    DownloadDispatcher(DownloadManager manager){
        this.manager = manager;
    }

    final void logStats() {
        String stats = "DM LogStats: \n";
        synchronized (manager.items) {
            for (DownloadItem item : manager.items.values()) {
                stats += "     " + item.toString() + "\n";
            }
        }
        Log.i("DM_DownloadManager", stats);
    }

    final void setWaitForDownloads(boolean waitForDownloads) {
        this.waitForDownloads = waitForDownloads;
    }

    private void logNotImplemented() {
        Log.e("DM_DownloadManager", "Not Implemented");
    }

    /**
     * Only the wait inside nextItem throws InterruptedException. An interrupt that arrives while
     * an item is starting stays pending and ends the next wait at once. The waitForDownloads value
     * set just before interrupt is visible here, because an interrupt happens-before its
     * detection.
     */
    @Override
    public void run() {
        DownloadItem nextItem;
        try {
            while (true) {
                nextItem = manager.nextItem();
                nextItem.start();
            }
        } catch (InterruptedException ex) {
            Log.e("DM_DownloadManager", TextBuilder.create("Dnld Service interrupted, wait:").append(waitForDownloads ? "Yes" : "No").toString());
            if (waitForDownloads) {
                Log.w("DM_DownloadManager", "Waiting for running downloads:");
                logStats();
                logNotImplemented();
            }
            Log.i("DM_DownloadManager", "Dnld Service has stopped normally");
        }
    }

}
