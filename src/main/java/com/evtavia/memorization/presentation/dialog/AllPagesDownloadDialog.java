/*
 * Runs a bulk download of page audio behind a progress dialog that cannot be cancelled. The
 * constructor wires the views and prepares the audio storage directories, and show starts a
 * PagesDownloadTask that drives the AllPagesDownloader. The downloader calls back into this dialog
 * as a DownloadListener. Item callbacks update pageCount and errorCount against a total of 604 and
 * post runnables to the UI thread, and those runnables redraw progress and decide whether to run
 * another pass or finish. Every dismissal, whether from the cancel button, an error or completion,
 * goes through ProgressDialogDismissListener, which stops the task and the downloader and removes
 * temporary files.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.player.AllPagesDownloader;
import app.audio.player.AudioStorage;
import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;

import app.util.TextBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.pfl.memorizeQuran.R;

public class AllPagesDownloadDialog extends Dialog implements DownloadListener {

	protected static final String TAG = "ProgressAllPagesDownloadDialog";
	
	/**
	 * Counts items stored in the current pass. The progress runnables read it and reset it to zero
	 * when a pass ends.
	 */
	int pageCount = 0;
	/**
	 * Counts failed items in the current pass. A nonzero value at the end of a pass starts another
	 * pass.
	 */
	int errorCount = 0;
	Context context;
	AllPagesDownloader downloader;
	ProgressBar progressBar;
	TextView progressText;
	private Button cancelButton;
	TextView title;
	/**
	 * Set only when external storage is mounted. show refuses to start a download without it.
	 */
	private boolean storageReady = false;
	/**
	 * Holds the running download pass, or null. Whichever cancel path runs first clears it.
	 */
	PagesDownloadTask downloadTask;

	
	public AllPagesDownloadDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // before setContentView
		setContentView(R.layout.all_pages_download_dialog);

		this.context = context;
		downloader = new AllPagesDownloader(this.context, this);
		title = (TextView) findViewById(R.id.dialogTitleTextView);
		progressBar = (ProgressBar) findViewById(R.id.dowmloadAllpagesProgress);
		progressText = (TextView) findViewById(R.id.progressTeview);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		// Back presses cannot close the dialog, so closing goes through explicit dismiss calls,
		// and each of those triggers the cleanup listener.
		setCancelable(false);

		cancelButton.setOnClickListener(new DialogCloseClickListener(this));

		setOnDismissListener(new ProgressDialogDismissListener(this));

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			AudioStorage storage = new AudioStorage();

			if (!storage.fileExists(AudioStorage.baseDir))
				AudioStorage.createDirectories();

			storageReady = true;

		}

	}

	/**
	 * Rounds half up at the given place. For example, 3.14159 with 2 gives a power of 100,
	 * Math.round(314.159) is 314, and 314 / 100f is 3.14.
	 */
	public float roundTo(float value, int decimalPlace) {

		float power_of_ten = (float) Math.pow(10.0, decimalPlace);

		return Math.round(value * power_of_ten) / power_of_ten;

	}
	
	@Override
	public FileOutputStream openOutputStream(String path) {
		// Returns null instead of throwing when the file cannot be opened.
		FileOutputStream fos = null;
		File file = new File(path);
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			return null;
		}
		return fos;
	}

	@Override
	public void onDownloadStarting() {

		
	}

	@Override
	public void onPageStored(int page) {
	
		// Counts a stored page. The context must be an Activity, because the UI update is posted
		// through runOnUiThread.
		pageCount++;
		// Computes an integer percent of the 604 total. For example, 302 stored plus 0 errors
		// gives 30200 / 604 = 50.
		int progress = ((pageCount + errorCount) * 100 / 604);
		
		((Activity) context).runOnUiThread(new CompletionProgressRunnable(this,progress));
		
	}

	@Override
	public void onProgress(int progress, int byteDownloaded, int totalBytes) {}
	@Override
	public void onItemStateChanged(DownloadItem item) {
		
		
		// cases are ordinals of the item's download state
		switch (item.getState().ordinal()) {
		// These ordinals count as failures without stopping the pass, so the failed item still
		// counts toward the 604 needed to end it.
		case 3:
		case 15:
			errorCount++;
			Log.e(TAG, TextBuilder.create("Item Error Count      :::::::: ").append(errorCount)
					.toString());
			
			break;
		case 18:
			errorCount++;
			Log.e(TAG, TextBuilder.create("Item Error Count      :::::::: ").append(errorCount)
					.toString());
			
			break;
		// These ordinals abort the whole download. The error toast is posted, then the task and
		// downloader are stopped and temporary files removed here, and the dialog's dismiss
		// repeats the same cleanup.
		case 16:
		case 17:
		case 19:
			Log.e(TAG, TextBuilder.create("Item Error Count      :::::::: ").append(errorCount)
					.toString());
			
			((Activity) context).runOnUiThread(new DownloadErrorRunnable(this));
			
	
			
			try {
				if (downloadTask != null) {
					downloadTask.cancel(true);
					downloadTask = null;
				}

				if (downloader != null)
					downloader.cancel();
				
				AudioStorage.cleanTempFiles();

			} catch (Exception e) {

				e.printStackTrace();
			}
			break;

		case 14:
			// Drops the last four characters of the local path, so "dir/file.abc" becomes
			// "dir/file", and moves the finished file to that name.
			String temp = item.getLocalPath().substring(0,
					item.getLocalPath().length() - 4);
			File old = new File(item.getLocalPath());
			File newFile = new File(temp);
			old.renameTo(newFile);
			// pageCount grows before progress is taken, so the last finished item posts 100.
			pageCount++;
			int progress = ((pageCount + errorCount)  * 100 / 604);
			((Activity) context).runOnUiThread(new ProgressUpdateRunnable(this,progress));

			break;

		default:
			break;
		}
		
	}

	
	@Override
	public void onItemProgress(DownloadItem item) {
		
	}

	@Override
	public void onQueueEmpty() {
		
	}

	@Override
	public void onReset() {
		
		// Cancels everything and cleans up before telling the user to check the network. The toast
		// runnable then dismisses the dialog, which runs the same cleanup again.
		if (downloadTask != null) {

			downloadTask.cancel(true);
			downloadTask = null;
		}

		if (downloader != null)
			downloader.cancel();
		AudioStorage.cleanTempFiles();

		((Activity) context).runOnUiThread(new NetworkErrorRunnable(this));
		
	}

	@Override
	public void show() {
		super.show();

		// super.show runs first, so the dismiss here closes a shown dialog and still runs the
		// cleanup listener.
		if (!storageReady) {

			Toast.makeText(context, "check your SD Card please",
					Toast.LENGTH_LONG).show();

			dismiss();
			return;
		}

		// Each call to show starts a new pass from page 1 on a background thread.
		downloadTask = new PagesDownloadTask(this);
		downloadTask.execute(new Void[0]);

	}

}
