/*
 * Queues page images for download through a DownloadManager that reports to the caller's
 * DownloadListener. The constructor starts the manager's dispatcher. downloadPages walks from a
 * start page to the last page and queues each page not yet on disk, and downloadPage queues one
 * page named by its file name. Pages already stored are reported straight to the listener. A
 * cancelled flag stops both methods from queuing more, and getProgress reads the manager's item
 * count.
 */
package app.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.evtavia.memorization.presentation.QuranApplication;

import app.download.manager.DownloadListener;
import app.download.manager.DownloadManager;

public class AllPagesDownloader {
    private static final String TAG = "AllPagesDownloadManager";
    private NetworkChecker networkChecker;
    private DownloadManager downloader;
    private Context context;
    private DownloadListener listener;
    /**
     * Set by cancel() and never reset, so this object queues nothing after a cancel.
     */
    private boolean cancelled = false;

    public AllPagesDownloader(Context context, DownloadListener listener) {
        this.listener = listener;
        this.context = context;
        downloader = DownloadManager.create(listener);
        if (!downloader.isRunning()) {
            downloader.start();
        }
        downloader.setListener(listener);
        networkChecker = new NetworkChecker();
    }

    public void cancel() {
        cancelled = true;
        if (downloader != null) {
            try {
                // Only the dispatcher is stopped; the manager reference is kept, so getProgress
                // can still read its count.
                downloader.stopDispatcher(true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public void downloadPages(int startingPage) {
        try {
            AudioStorage storage = new AudioStorage();

            // Pages are numbered from 1; a startingPage above pageCount queues nothing.
            for (int pageNumber = startingPage; pageNumber <= QuranApplication.pageCount; pageNumber++) {
                if (cancelled) {
                    return;
                }
                // Page 7 gives "007", so the file is /PagesAndroid/page007.png, fetched from
                // pagesUrl plus that same path.
                String pageNo = String.format("%03d", pageNumber);
                StringBuilder fileName = new StringBuilder("/PagesAndroid/page" + pageNo + ".png");
                storage.setPath(fileName.toString());
                String url = AudioStorage.pagesUrl + fileName;

                Log.i(TAG, "getPages:============================================= " + url);

                if (!storage.fileExists(fileName.toString())) {
                    // Without network the listener is told to reset, yet the page is still queued
                    // below.
                    if (!networkChecker.isNetworkAvailable(context)) {
                        listener.onReset();
                    }
                    // Keyed by the bare page number, so a page already queued is not added twice;
                    // the data is written to the stored path plus .tmp.
                    if (downloader.getItem("" + pageNumber) == null) {
                        downloader.addItem("" + pageNumber, url, storage.getPath() + ".tmp");
                    }
                    // The pause grows with the queue: five waiting items give 500 ms. An interrupt
                    // here leaves the loop through the catch.
                    Thread.sleep(downloader.getItemCount() * 100);
                } else {
                    // For pages already on disk, the page number goes through onPageStored.
                    listener.onPageStored(pageNumber);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadPage(String name) {
        AudioStorage storage = new AudioStorage();
        try {
            if (cancelled) {
                return;
            }
            // The three characters before ".png" are the page: "page012.png" yields "012".
            String pageNo = name.substring(name.length() - 7, name.length() - 4);
            StringBuilder fileName = new StringBuilder("/PagesAndroid/page" + pageNo + ".png");
            storage.setPath(fileName.toString());
            String url = AudioStorage.pagesUrl + fileName;

            if (!storage.fileExists(fileName.toString())) {
                if (!networkChecker.isNetworkAvailable(context)) {
                    listener.onReset();
                }
                if (downloader.getItem("" + name) == null) {
                    downloader.addItem("" + name, url, storage.getPath() + ".tmp");
                }
                Thread.sleep(downloader.getItemCount() * 100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int getProgress() {
        if (downloader == null) {
            return 0;
        }
        return downloader.getItemCount();
    }
}
