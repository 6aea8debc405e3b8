/*
 * Turns a sura and ayah pair into a recitation file path under baseDir, then either reports an
 * already stored file to the SeekCallback or queues its download with the shared DownloadManager.
 * The constructor starts the manager's dispatcher if it is not running and wires up the download
 * listener and the completion callback. stop() tears all of that down and sets a flag that makes
 * later download() calls return early. After stop() the downloader field is null, so the stopped
 * check has to run before the field is used.
 */
package app.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;

import app.download.manager.DownloadListener;
import app.download.manager.DownloadManager;

@SuppressLint("DefaultLocale") public class AudioDownloader 
{
	public AudioDownloader(Context context, DownloadListener listener, SeekCallback seekListener, String reciter) {
		
		this.reciter = reciter;
		this.listener = seekListener;
		// setListener runs after the running check whether or not the dispatcher was already
		// started, so the listener in place is always the one given here.
		downloader = DownloadManager.create(listener);
		if (downloader.isRunning() == false) {
			downloader.start();
		}
		downloader.setListener(listener);
		downloader.setCompletionListener(this.listener);
		
	}
	private DownloadManager downloader;
	private boolean stopped = false;
	private SeekCallback listener;
	private String reciter;
	
	
	public void stop()
	{
		stopped = true;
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
	
	/**
	 * An existing file skips the download and goes straight to onFileDownloaded to advance. A
	 * missing file is queued once under a key such as "002005" (sura 2, ayah 5).
	 */
	public void download(int sura, int ayah){
		
		try {
			AudioStorage storage = new AudioStorage();
			if (stopped) 
				return;
			
			String ayahName = String.format("%03d", ayah);
			String suraFolder = String.format("%03d", sura);
			StringBuilder sb = new StringBuilder("/Sounds/" + 
															reciter.toLowerCase() + 
																"/" + suraFolder +"/" + suraFolder + 
																		ayahName + ".mp3");
			storage.setPath(sb.toString());
			String remoteUrl = AudioStorage.audioUrl + 
							 	  	 sb.toString();
			
			boolean exists = storage.fileExists(sb.toString()); 
			
			if (exists == false) { 
				if (downloader.getItem(suraFolder + ayahName) == null) {
					// The file is downloaded to the final path plus ".tmp", and AudioStorage's
					// ayah and page counters skip names with that suffix, so an unfinished file
					// never counts as stored.
					downloader.addItem(suraFolder + ayahName, remoteUrl, storage.getPath() + ".tmp"); 
				}
			}else{
				listener.onFileDownloaded(sura, ayah);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setReciter(String reciter){
		
		this.reciter = reciter;
		
	}
}
