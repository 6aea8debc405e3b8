/*
 * Fetches a single page image when it is missing and reports the outcome to an ErrorCallback,
 * acting as the DownloadManager's listener for that download. loadPage reports pages already on
 * disk at once, checks the network, then starts the manager with this object as listener and
 * queues the page to a .tmp file. When the manager reports the item finished, onItemStateChanged
 * renames the file to its final name and passes the page number to onPageReady. Failure states
 * become onError. cancel stops and empties the manager, then drops both it and the callback.
 */
package app.audio.player;

import android.content.Context;

import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.download.manager.DownloadManager;

import com.evtavia.memorization.presentation.QuranApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.pfl.memorizeQuran.R;

public class PageDownloadListener implements DownloadListener {
    private NetworkChecker networkChecker;
    private DownloadManager downloader;
    private int pageNumber;
    private ErrorCallback callback;
    private Context context;

    public PageDownloadListener(Context context, ErrorCallback callback) {
        this.context = context;
        this.callback = callback;
        this.networkChecker = new NetworkChecker();
    }

    @Override
    public FileOutputStream openOutputStream(String path) {
        File file = new File(path);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            // Swallow exceptions and pray that return value will be checked.
        }
        return out;
    }

    @Override
    public void onDownloadStarting() {
    }

    @Override
    public void onPageStored(int page) {

    }

    @Override
    public void onProgress(int progressInfo, int idAndProgress, int maxSize) {
    }

    @Override
    public void onItemStateChanged(DownloadItem item) {
        // State ordinals: 14 is a finished download, 3 and 15 to 19 are failures.
        switch (item.getState().ordinal()) {
            case 3:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                callback.onError(context.getString(R.string.download_error_message));
                break;
            case 14: {
                String path = item.getLocalPath();
                // Dropping the last four characters removes ".tmp": .../page012.png.tmp becomes
                // .../page012.png, which parses to page 12.
                String localPath = path.substring(0, item.getLocalPath().length() - 4);
                File f = new File(item.getLocalPath());
                File f2 = new File(localPath);
                f.renameTo(f2);
                // Reports the page the item holds: its three digits before ".png".
                callback.onPageReady(Integer.parseInt(localPath.substring(localPath.length() - 7, localPath.length() - 4)));
                break;
            }
        }
    }

    @Override
    public void onItemProgress(DownloadItem item) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onQueueEmpty() {

    }

    public void loadPage(int pageNumber) {
        // Pages outside 1 to pageCount are ignored with no callback at all.
        if (pageNumber > QuranApplication.pageCount || pageNumber < 1) {
            return;
        }
        this.pageNumber = pageNumber;
        AudioStorage storage = new AudioStorage();
        String pageNo = String.format("%03d", pageNumber);

        StringBuilder fileName = new StringBuilder("/PagesAndroid/page" + pageNo + ".png");
        storage.setPath(fileName.toString());

        String url = AudioStorage.pagesUrl + fileName;

        if (!storage.fileExists(fileName.toString())) {
            // The pages folder is made before the download is queued.
            storage.ensurePagesDir();

            if (!networkChecker.isNetworkAvailable(context)) {
                callback.onError(context.getString(R.string.please_check_your_network_connection));
                return;
            }

            downloader = DownloadManager.create(this);
            if (!downloader.isRunning()) {
                downloader.start();
            }
            downloader.setListener(this);

            // The key is the file path, so asking twice for the same missing page queues it once;
            // the .tmp suffix is stripped by the rename in onItemStateChanged.
            if (downloader.getItem(fileName.toString()) == null) {
                downloader.addItem("" + fileName.toString(), url, storage.getPath() + ".tmp");
            }

        } else {
            callback.onPageReady(pageNumber);
        }
    }

    public void cancel() {
        if (downloader != null) {
            try {
                // The manager is stopped, emptied and detached from its listeners before being
                // dropped, so a later loadPage calls DownloadManager.create again.
                downloader.stopAll();
                downloader.clear();
                downloader.stopDispatcher(true);
                downloader.setListener(null);
                downloader.setProgressListener(null);
                downloader = null;
                callback = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
