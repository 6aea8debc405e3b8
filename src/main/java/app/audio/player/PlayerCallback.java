package app.audio.player;

import app.memorize.model.PageItem;

/*
 * Callback interface used by AyahPlayer to report
 * playback and download events.
 */
public interface PlayerCallback {

	/*
	 * Callback method that gets called when current Ayah
	 * is ready to be played.
	 */
	public void playPageAudio(PageItem data);
	/*
	 * Callback method the gets called when the current Ayah
	 * has finished playing.
	 */
	public void onComplete();
	/*
	 * Reports the download progress of the current Ayah in percent.
	 */
	public void showProgress(int percent);
	/*
	 * Reports a download or network error for the current Ayah.
	 */
	public void onError(String message);
}
