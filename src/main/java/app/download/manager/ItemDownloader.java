/*
 * A per-item thread drives one download through a state machine held in the volatile state field.
 * Other threads write that field through DownloadItem.setState, and this thread writes it through
 * publishState. Each pass of run reads the state, does one step and publishes the next state. The
 * normal path goes from e_WANT_START through connect to e_STARTED and e_IN_PROGRESS, repeats
 * readChunk until the end of the stream, then passes through e_TRANSFERED and e_COMPLETED.
 * Failures go through e_WANT_STOP and resetConnection to e_STOPPED. Both end states remove the
 * item from the manager.
 */
package app.download.manager;

import android.util.Log;

import app.util.TextBuilder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Date;

class ItemDownloader extends Thread {

    private final static String TAG = "DM_ItemDownloader";

    volatile DownloadState state;
    final DownloadItem item;
    private InputStream inputStream = null;
    private FileOutputStream outputStream = null;
    private HttpURLConnection connection = null;
    private URL url;
    private DownloadListener listener;
    /**
     * The buffer is sized from the static bufferSize value at construction, so a later
     * setBufferSize does not resize it.
     */
    private byte[] buffer = new byte[DownloadManager.bufferSize];

    ItemDownloader(DownloadItem item, DownloadState state, DownloadListener listener) {
        this.item = item;
        this.state = state;
        this.listener = listener;
    }

    /**
     * Returns the bytes read, -1 at the end of the stream, or 0 after an exception. Only the
     * end-of-stream and failure cases publish a new state; a normal chunk leaves e_IN_PROGRESS in
     * place for the next pass. Progress goes only to the manager's listener. If neither listener
     * supplied a stream, the write throws a NullPointerException, which is reported as
     * e_UNKNOWN_ERROR.
     */
    private int readChunk() {
        int readCount = 0;
        try {
            readCount = inputStream.read(buffer);
            if (readCount == -1) {
                outputStream.flush();
                publishState(DownloadState.e_TRANSFERED);
            } else {
                outputStream.write(buffer, 0, readCount);
                item.downloadedBytes += readCount;
                if(item.manager.listener != null){
                    item.manager.listener.onItemProgress(item);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, TextBuilder.create("Error reading from network:").append(e.getMessage()).toString());
            publishState(DownloadState.e_REMOTE_ERROR);

        } catch (Exception e) {
            Log.e(TAG, TextBuilder.create("Error:").append(e.getMessage()).toString());
            publishState(DownloadState.e_UNKNOWN_ERROR);
        }

        return readCount;
    }

    /**
     * The write and the callbacks happen under the items lock, so they are serialized with the
     * manager's checked state changes. Callbacks run on this worker thread, with the item's own
     * listener first and then the manager's.
     */
    private void publishState(DownloadState state) {
        synchronized (item.manager.items) {
            this.state = state;
            if (listener != null) {
                listener.onItemStateChanged(item);
            }
            if (item.manager.listener != null) {
                item.manager.listener.onItemStateChanged(item);
            }
        }
    }

    /**
     * Both timeouts are 60 * 1000 * 1 = 60000 ms, one minute. Only status 200 is accepted, so for
     * example 206 or 404 publishes e_REMOTE_ERROR. contentLength becomes -1 when the server sends
     * no length. The stream comes from the item's listener, or from the manager's listener if that
     * gave null. Each failure publishes its own error state and returns false. The IOException
     * subclasses are caught before IOException itself, as Java requires.
     */
    private boolean connect() {
        try {
            Log.i(TAG, "Connecting....." + item.toString());
            url = new URL(item.url.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setReadTimeout(60 * 1000 * 1);
            connection.setConnectTimeout(60 * 1000 * 1);

            connection.connect();
            if (connection.getResponseCode() == 200) {
                item.contentLength = connection.getContentLength();
                if (listener != null) {
                    outputStream = listener.openOutputStream(item.localPath);
                }
                if (outputStream == null && item.manager.listener != null) {
                    outputStream = item.manager.listener.openOutputStream(item.localPath);
                }
                inputStream = connection.getInputStream();

            } else {
                Log.e(TAG, "Response code:" + connection.getResponseCode());
                publishState(DownloadState.e_REMOTE_ERROR);
                return false;
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
            publishState(DownloadState.e_URL_ERROR);
            return false;
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            publishState(DownloadState.e_LOCAL_ERROR);
            return false;
        } catch (ProtocolException e) {
            Log.e(TAG, e.getMessage());
            publishState(DownloadState.e_NETWORK_ERROR);
            return false;
        } catch (IOException e) {
            publishState(DownloadState.e_NETWORK_ERROR);
            return false;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            publishState(DownloadState.e_UNKNOWN_ERROR);
            return false;
        }

        return true;
    }

    /**
     * Closes output, then input, then the connection. The finally block nulls all three, so a
     * second call only logs warnings.
     */
    private void resetConnection() {
        try {
            if (outputStream != null) {
                outputStream.close();
            } else Log.w(TAG, "Output stream is already closed.");
            if (inputStream != null) {
                inputStream.close();
            } else Log.w(TAG, "Input stream is already closed.");
            if (connection != null) {
                connection.disconnect();
            } else Log.w(TAG, "Already dissconnected.");
            Log.w(TAG, "Connection terminated");
        } catch (IOException ex) {
            Log.e(TAG, "ResetConnection Error" + ex.getMessage());
            // Disconnecting also closes the input stream that a failed close skipped.
            if (connection != null) connection.disconnect();
        } finally {
            outputStream = null;
            inputStream = null;
            connection = null;
        }
    }

    /**
     * The branches that use continue skip the final publishState because they have already
     * published (a failed connect publishes its error; pause publishes a stop) or must keep the
     * current state (e_IN_PROGRESS).
     */
    @Override
    public void run() {
        DownloadState nextState;
        while (true) {
            switch (state) {
                case e_STARTED:
                    nextState = DownloadState.e_IN_PROGRESS;
                    break;
                case e_WANT_START:
                    item.lastUpdateTime = new Date().getTime();
                    boolean res = connect();
                    if (true == res) {
                        // Another thread may post a request such as e_WANT_STOP while connect
                        // blocks. Republishing the current state keeps that request instead of
                        // overwriting it with e_STARTED.
                        nextState = (state == DownloadState.e_WANT_START) ? DownloadState.e_STARTED : state;
                    } else continue;
                    break;
                case e_WANT_STOP:
                    resetConnection();
                    nextState = DownloadState.e_STOPPED;
                    break;
                // Every failure is turned into a stop request, so resetConnection runs before
                // e_STOPPED is reached.
                case e_UNKNOWN_ERROR:
                case e_CONNECTION_ERROR:
                case e_REMOTE_ERROR:
                case e_LOCAL_ERROR:
                case e_NETWORK_ERROR:
                    nextState = DownloadState.e_WANT_STOP;
                    break;
                case e_WANT_PAUSE:
                    publishState(DownloadState.e_WANT_STOP);
                    Log.e(TAG, "Pause signal treated as stop, because of not supported");
                    continue;
                case e_WANT_RESUME:
                    item.lastUpdateTime = new Date().getTime();
                    res = connect();
                    // As for e_WANT_START, a failed connect has published its error state.
                    if (true == res) {
                        publishState(DownloadState.e_STARTED);
                    } else continue;
                    nextState = DownloadState.e_STARTED;
                    break;
                case e_IN_PROGRESS:
                    // A stop request from another thread is seen between chunks, on the next pass.
                    readChunk();
                    continue;
                case e_TRANSFERED:
                    resetConnection();
                    if(item.manager.progressListener != null) {
                        item.manager.progressListener.onSegmentCompleted(0);
                    }
                    if(item.manager.completionListener != null) {
                        // the two numbers are taken from fixed positions at the end of the file name;
                        // a name without them completes the item with no report
                        try {
                            // Example: localPath x/002005_abc.mp3 gives text x/002005_abc, so sura
                            // is substring(2,5)="002", which is 2, and ayah is
                            // substring(5,8)="005", which is 5.
                            String text = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
                            int sura = Integer.parseInt(text.substring(text.length() - 10, text.length() - 7));
                            int ayah = Integer.parseInt(text.substring(text.length() - 7, text.length() - 4));
                            item.manager.completionListener.onFileDownloaded(sura,ayah);
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            Log.e(TAG, "No sura and ayah in " + item.getLocalPath());
                        }
                    }
                    nextState = DownloadState.e_COMPLETED;
                    break;
                // Removes the entry and notifies, so that nextItem rescans and calls onQueueEmpty
                // if the map is now empty.
                case e_STOPPED:
                case e_COMPLETED:
                    Log.i(TAG, TextBuilder.create("Death of an item,").append(item.toString()).toString());
                    synchronized (item.manager.items) {
                        item.manager.items.remove(item.key);
                        item.manager.items.notify();
                    }
                    return;
                // Reached for any other state, for example e_WAITING or e_IDLE, which this loop
                // has no step for.
                default:
                    Log.e(TAG,
                            TextBuilder.create("item is in invalid stat:").append(item.toString()).append(", Stopping..").toString());
                    nextState = DownloadState.e_WANT_STOP;
                    break;
            }
            // Each pass that ends in break publishes exactly one new state.
            publishState(nextState);
        }
    }
}
