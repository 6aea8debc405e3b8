/*
 * Makes sure one verse's audio file is on disk, queuing it on a DownloadManager when it is
 * missing. The constructor starts the manager with the caller's DownloadListener and
 * IndexCallback. downloadAudio either reports an existing file at once through onProgress and
 * onSegmentCompleted, or queues the file after a network check. cancel tears the manager down and
 * blocks further requests until resume() builds a new one.
 */
package app.audio.player;

import android.content.Context;

import app.download.manager.DownloadListener;
import app.download.manager.DownloadManager;

public class SoundDownloader {
    private DownloadListener listener;
    private String reciterName;
    private NetworkChecker networkChecker;
    private DownloadManager downloader;
    private Context context;
    /**
     * Checked at the top of downloadAudio; only resume() clears it.
     */
    private boolean cancelled = false;
    private IndexCallback callback;

    public SoundDownloader(Context context, String reciterName, DownloadListener listener, IndexCallback callback) {
        this.reciterName = reciterName;
        this.listener = listener;
        this.context = context;
        this.callback = callback;
        downloader = DownloadManager.create(this.listener);
        if (!downloader.isRunning()) {
            downloader.start();
        }
        downloader.setListener(this.listener);
        downloader.setProgressListener(callback);
        networkChecker = new NetworkChecker();
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
        if (downloader != null) {
            try {
                downloader.stopAll();
                downloader.clear();
                downloader.stopDispatcher(true);
                downloader.setListener(null);
                downloader.setProgressListener(null);
                downloader = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadAudio(int ayahNumber, int sura, int index) {
        try {
            AudioStorage storage = new AudioStorage();

            // After cancel() the manager is null, so returning here keeps addItem from being
            // reached.
            if (cancelled) {
                return;
            }

            String ayahNo = String.format("%03d", ayahNumber);
            String suraNo = String.format("%03d", sura);
            // The reciter name is lowercased in both the stored path and the URL. Ayah 9 of sura
            // 21 gives "/Sounds/<reciter>/021/021009.mp3".
            StringBuilder fileName = new StringBuilder("/Sounds/" + reciterName.toLowerCase() + "/" + suraNo + "/" + suraNo + ayahNo + ".mp3");
            storage.setPath(fileName.toString());
            String url = AudioStorage.pagesUrl + fileName;

            if (!storage.fileExists(fileName.toString())) {
                // Without network the listener gets onReset and the verse is neither queued nor
                // reported complete, so a chain waiting on onSegmentCompleted stops here.
                if (!networkChecker.isNetworkAvailable(context)) {
                    if (listener != null) {
                        listener.onReset();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onDownloadStarting();
                }

                // The sura folder is created before the file is queued.
                storage.makeDir(AudioStorage.baseDir + "/Sounds/" + reciterName.toLowerCase() + "/" + suraNo);

                if (downloader.getItem("" + fileName.toString()) == null) {
                    // Keyed by the relative file path, so repeated requests for one verse queue it
                    // once; the data goes to the stored path plus .tmp.
                    downloader.addItem("" + fileName.toString(), url, storage.getPath() + ".tmp");
                }
            } else {
                if (listener != null) {
                    listener.onProgress(1, sura, ayahNumber);
                }
                if (callback != null) {
                    // This call returns into the controller, which may request the next verse at
                    // once, so runs of stored files are walked through synchronously.
                    callback.onSegmentCompleted(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After cancel() the manager is gone, so a new one is made and started, as in the constructor.
     */
    public void resume() {
        cancelled = false;
        if (downloader == null) {
            downloader = DownloadManager.create(listener);
            downloader.start();
            downloader.setProgressListener(callback);
        }
    }
}
