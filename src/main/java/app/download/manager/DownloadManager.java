/*
 * Items live in a map whose own monitor guards every read and write and also carries wait/notify.
 * addItem and setItemState notify after changing the map. The dispatcher thread sleeps in nextItem
 * until an item in e_WAITING or e_WANT_RESUME appears. Each worker thread removes its own entry
 * when it stops or completes and then notifies, so the dispatcher re-checks for an empty queue.
 * Items added before start wait in e_WAITING until the dispatcher exists.
 */
package app.download.manager;

import android.util.Log;

import app.audio.player.IndexCallback;
import app.audio.player.SeekCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the queued download items and hands them to a dispatcher thread.
 */
public class DownloadManager {

    private static final String TAG = "DM_DownloadManager";

    /**
     * Caps live entries; finished items remove themselves, so the limit counts only items not yet
     * stopped or completed.
     */
    public static final int MAX_ITEMS = 100;
    public static final int DEFAULT_BUFFER_SIZE = 65536;

    /**
     * Guarded by synchronizing on the map itself, the same monitor that nextItem waits on and that
     * workers notify.
     */
    Map<String, DownloadItem> items = new HashMap<>();
    DownloadListener listener;
    IndexCallback progressListener;
    SeekCallback completionListener;

    private DownloadDispatcher dispatcher;

    /**
     * This value is static, so it is shared by every manager. It is copied into a buffer when each
     * item's worker is built in addItem.
     */
    static int bufferSize = DEFAULT_BUFFER_SIZE;

    protected DownloadManager(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The check and the write happen under one lock, so two callers cannot both pass canTransition
     * from the same state. Returns false for an unknown key or a rejected request. The notify
     * wakes the dispatcher to rescan.
     */
    private boolean setItemState(String key, DownloadState state) {
        Log.i(TAG, "Changing item:" + key + ", to:" + state);
        boolean res = false;
        synchronized (items) {
            DownloadItem item = items.get(key);
            if (item != null) {
                res = item.canTransition(state);
                if (res) {
                    item.setState(state);
                    Log.i(TAG, "Item: " + item.toString() + ", state has changed");
                    items.notify();
                }
            } else {
                Log.e(TAG, "No such item.");
            }
        }
        return res;
    }

    public static DownloadManager create(DownloadListener listener) {
        return new DownloadManager(listener);
    }

    /**
     * An e_WAITING item is marked e_WANT_START and falls through to be returned; an e_WANT_RESUME
     * item is returned as is. HashMap order decides which ready item goes first, so the order is
     * not FIFO. The outer loop rescans after every wake, because a notify may come from a change
     * that leaves nothing ready. onQueueEmpty runs on the dispatcher thread while it holds the
     * lock, once per empty scan.
     */
    final DownloadItem nextItem() throws InterruptedException {
        synchronized (items) {
            while (true) {
                for (DownloadItem item : items.values()) {
                    switch (item.worker.state) {
                        case e_WAITING:
                            item.setState(DownloadState.e_WANT_START);
                        case e_WANT_RESUME:
                            return item;
                        default:
                            break;
                    }
                }
                Log.i(TAG, "Waiting for items...");
                if (items.size() == 0 && listener != null) {
                    listener.onQueueEmpty();
                }
                // Releases the monitor so that addItem, setItemState and the workers can proceed.
                // An interrupt here ends the dispatcher.
                items.wait();
                Log.w(TAG, "Items has changed");
            }
        }
    }

    public DownloadItem addItem(String key, String url, String localPath) {
        return addItem(key, url, localPath, null);
    }

    /**
     * Returns null for a duplicate key or when MAX_ITEMS entries exist; the error text is only
     * logged. The optional per-item listener is called before the manager's own listener.
     */
    public DownloadItem addItem(String key, String url, String localPath, DownloadListener listener) {
        DownloadItem res = null;
        String err = null;
        synchronized (items) {
            if (items.size() < MAX_ITEMS) {
                if (items.get(key) == null) {
                    Log.i(TAG, "Creating download ..." + key);
                    res = new DownloadItem(this, key, url, localPath, listener);
                    items.put(key, res);
                    Log.i(TAG, "Download created," + res.toString());
                    items.notify();
                } else {
                    err = "Item already queued.";
                    Log.e(TAG, err);
                }
            } else {
                err = "Too many downloads are running";
                Log.e(TAG, err);
            }
        }
        return res;
    }

    /**
     * Only empties the map; worker threads that have already started keep running.
     */
    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * Affects only items added after this call, since each worker sizes its buffer when it is
     * created.
     */
    public void setBufferSize(int size) {
        bufferSize = size;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
        Log.i(TAG, "Listener changed");
    }

    public void setProgressListener(IndexCallback progressListener) {
        this.progressListener = progressListener;
    }

    public void setCompletionListener(SeekCallback completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Interrupts the thread without waiting for it to end, and clears the field so that start can
     * create a new dispatcher. Item worker threads are left running.
     */
    public void stopDispatcher(boolean waitForDownloads) throws InterruptedException {
        Log.w(TAG, "Stopping dnld...");
        if (dispatcher != null) {
            dispatcher.setWaitForDownloads(waitForDownloads);
            dispatcher.interrupt();
            dispatcher = null;
        }
        Log.w(TAG, "Dnld stopped");
    }

    /**
     * Always returns false and removes nothing.
     */
    public boolean removeItem(String key) {
        Log.e(TAG, "Not impelemented");
        return false;
    }

    /**
     * Returns the live item, or null once the item has finished and removed itself.
     */
    public DownloadItem getItem(String key) {
        Log.i(TAG, "queryItem():" + key);
        synchronized (items) {
            return items.get(key);
        }
    }

    /**
     * Only valid while a dispatcher exists (after start and before stopDispatcher), since it calls
     * through it.
     */
    public void logStats() {
        dispatcher.logStats();
    }

    public int getItemCount() {
        synchronized (items) {
            return items.size();
        }
    }

    public boolean startItem(String key) {
        return setItemState(key, DownloadState.e_WANT_START);
    }

    /**
     * Does nothing while a dispatcher exists; after stopDispatcher it creates a new one.
     */
    public void start() {
        String err;
        Log.w(TAG, "Starting Dnld...");
        if (dispatcher == null) {
            Log.i(TAG, "Dnld is running for first time...");
            dispatcher = new DownloadDispatcher(this);
            dispatcher.start();
            err = "Dnld started";
        } else {
            err = "Dnld is already running";
        }
        Log.w(TAG, err);
    }

    public boolean stopItem(String key) {
        return setItemState(key, DownloadState.e_WANT_STOP);
    }

    public boolean isRunning() {
        return dispatcher != null;
    }

    /**
     * Applies the same check as setItemState to every entry under a single lock hold. Workers see
     * the stop request on their next loop pass, because state is volatile.
     */
    public void stopAll() {
        synchronized (items) {
            for (DownloadItem item : items.values()) {
                if (item != null) {
                    if (item.canTransition(DownloadState.e_WANT_STOP)) {
                        item.setState(DownloadState.e_WANT_STOP);
                        Log.i(TAG, "Item: " + item.toString() + ", state has changed");
                        items.notify();
                    }
                }
            }
        }
    }
}
