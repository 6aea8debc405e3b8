/*
 * Plays one ayah's recitation from local storage, downloading it first when it is missing.
 * downloadAyah calls playPageAudio at once when the mp3 exists; otherwise it queues a .tmp
 * download. onItemStateChanged renames the finished file and then calls playPageAudio, so playAyah
 * can build the same path and play it through a fresh MediaPlayer. Progress, errors and completion
 * all go back through the PlayerCallback. The ayah and the reciter setting decide which file is
 * used.
 */
package app.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.pfl.memorizeQuran.R;

import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.download.manager.DownloadManager;
import app.memorize.model.PageItem;

public class AyahPlayer implements DownloadListener {

	/**
	 * Null before the first playFile and after stopPlayback or a failed prepare.
	 */
	private MediaPlayer player;
	private DownloadManager downloader;
	private String[] reciterNames;
	private PageItem ayah;
	PlayerCallback listener;
	private PlayerSettings settings;
	private NetworkChecker connectionChecker;

	private Context context;

	/**
	 * The download manager receives this object both in create and in setListener, and it is
	 * started only if it is not already running.
	 */
	public AyahPlayer(Context context, PageItem ayah, PlayerCallback listener) {

		this.ayah = ayah;
		this.listener = listener;
		reciterNames = context.getResources().getStringArray(R.array.reciter_names_en);
		settings = PlayerSettings.getInstance(context);
		this.context = context;

		downloader = DownloadManager.create(this);

		if (!downloader.isRunning()) {
			downloader.start();
		}
		downloader.setListener(this);

		connectionChecker = new NetworkChecker();
	}

	/**
	 * Prepares synchronously, so this blocks until the file is ready. An earlier player is released
	 * first; a failure releases the new one and is reported through onError.
	 */
	private void playFile(final String path) {
		try {
			if (player != null)
				player.release();
			player = new MediaPlayer();
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Log.d("MediaPlayer path       ::::",path);

			player.setDataSource(path);
			// Only an IOException releases the new player and reports onError; the other caught
			// exceptions are just printed and leave player assigned.
			player.prepare();

			player.start();

			// On completion the listener releases the player and calls onComplete, but this field
			// still refers to it.
			player.setOnCompletionListener(new CompletionListener(this));

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			player.release();
			player = null;
			listener.onError("Playing Ayah was unsuccessful, please try again");
		}
	}

	/**
	 * Example: sura 2, ayah 5 gives baseDir/Sounds/<lowercased reciter>/002/002005.mp3, because
	 * %03d pads each number to three digits.
	 */
	private String buildAudioPath() {
		String reciter = reciterNames[settings.getReciterId()];
		String suraName = String.format("%03d", ayah.getSura());
		String ayahName = String.format("%03d", ayah.getAyah());

		// Lowercased, as downloadAyah stores files under the lowercased name.
		String musicPath = AudioStorage.baseDir+"/Sounds/" + reciter.toLowerCase() + "/" + suraName + "/" + suraName + ayahName + ".mp3";

		return new StringBuilder(musicPath).toString();
	}

	@Override
	public FileOutputStream openOutputStream(String path) {
		File file = new File(path);
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public void onDownloadStarting() {

	}

	/**
	 * Only completion and the six error states act; other states are ignored. Completion always
	 * replays the ayah given to the constructor.
	 */
	@Override
	public void onItemStateChanged(DownloadItem item) {
		switch (item.getState()) {
		case e_COMPLETED : {
			// Drop the ".tmp" suffix from the finished download
			String newPath = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
			File file = new File(item.getLocalPath());
			file.renameTo(new File(newPath));
			listener.playPageAudio(ayah);
			break;
		}
		case e_CONNECTION_ERROR:
		case e_LOCAL_ERROR:
		case e_UNKNOWN_ERROR:
		case e_NETWORK_ERROR:
		case e_REMOTE_ERROR:
		case e_URL_ERROR: {
			listener.onError("Downloading Ayah was unsuccessful, please try again");
			break;
		}

		}

	}

	@Override
	public void onPageStored(int page) {

	}

	@Override
	public void onProgress(int id, int progress, int speed) {
	}

	@Override
	public void onQueueEmpty() {
	}

	/**
	 * Example: 150000 of 600000 bytes gives 25. Float division keeps the ratio from truncating to
	 * 0; a zero length with nothing downloaded gives NaN, which casts to 0.
	 */
	@Override
	public void onItemProgress(DownloadItem item) {
		float currentAyahSize = item.getContentLength();
		float currentAyahDownloaded = item.getDownloadedBytes();
		int currentAyahPercentage = (int) ((currentAyahDownloaded / currentAyahSize) * 100);

		listener.showProgress(currentAyahPercentage);
	}

	@Override
	public void onReset() {

	}

	/**
	 * The catch covers a player already released by the completion listener, on which isPlaying
	 * throws.
	 */
	public void pausePlayback() {
		try {
			if (player != null && player.isPlaying())
				player.pause();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void resumePlayback() {
		try {
			if (player != null)
				player.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the player if it is playing, and releases it whether playing or paused.
	 */
	public void stopPlayback() {
		if (player == null)
			return;
		try {
			if (player.isPlaying())
				player.stop();
			player.release();
			// Clearing the field makes isPlaying return false and keeps playFile from releasing it
			// again.
			player = null;
		} catch (IllegalStateException e) {

			e.printStackTrace();
		}


	}

	/**
	 * Stops downloads and clears the queue before stopping the dispatcher and detaching the
	 * listener. If that throws InterruptedException, the field stays set.
	 */
	public void releaseDownloader() {
		// Stop all pending downloads and release the download manager
		if (downloader != null)
			try {
				downloader.stopAll();
				downloader.clear();
				downloader.stopDispatcher(true);
				downloader.setListener(null);
				downloader = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}

	/**
	 * The relative path serves as the URL suffix, the existence check and the download key, so an
	 * ayah already queued is not added twice.
	 */
	public void downloadAyah() {

		try {

			AudioStorage store = new AudioStorage();

			final String reciterName = reciterNames[settings.getReciterId()];

			String ayahName = String.format("%03d", ayah.getAyah());
			String suraName = String.format("%03d", ayah.getSura());

			StringBuilder path = new StringBuilder("/Sounds/" + reciterName.toLowerCase() + "/" + suraName + "/" + suraName + ayahName + ".mp3");

			store.setPath(path.toString());

			String url = AudioStorage.audioUrl + path;

			if (!store.fileExists(path.toString())) {

				// The network is checked only for missing files, so stored ayahs play offline.
				if (!connectionChecker.isNetworkAvailable(context)) {

					if (listener != null)
						listener.onError("Please check your network connection");
					return;
				}

				store.makeDir(AudioStorage.baseDir + "/Sounds/" + reciterName.toLowerCase() + "/" + suraName);

				DownloadItem item = downloader.getItem(""+ path.toString());
				if (item == null) {
					// The .tmp suffix is stripped in onItemStateChanged on completion, so an
					// unfinished file does not sit under the final name.
					downloader.addItem(""+ path.toString(), url, store.getPath()+".tmp");
				}
			} else {
				this.listener.playPageAudio(ayah);
			}
			
		}catch (Exception e){
            e.printStackTrace();
        }
		
	}

	/**
	 * Returns false when there is no player or when isPlaying throws IllegalStateException.
	 */
	public boolean isPlaying() {
		boolean isplaying;
		if (player == null)
			return false;

		try{
			isplaying = player.isPlaying();
		} catch (IllegalStateException e) {
			isplaying = false;
			e.printStackTrace();
		}
		return isplaying;
	}

	public void playAyah() {
		playFile(buildAudioPath());
	}


}
