/*
 * Wraps one Android MediaPlayer behind a static shared instance: getInstance creates it on the
 * first call, and destroyInstance or stopAndClear drop the static reference so the next call
 * builds a new one. playFile replaces the player for each file and attaches a
 * SegmentCompletionListener that reports back to the SelectionCallback held in listener.
 * pausePlayback saves the current position, and seekAndPlay later continues from it. The stop and
 * release methods free the player and null the field, so isPlaying then returns false.
 */
package app.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer2 extends AudioStorage {

	protected AudioPlayer2(int playerId, SelectionCallback listener) {

		this.listener = listener;
	}

	/**
	 * Only the first call's playerId and listener take effect, so later callers redirect callbacks
	 * with setListener, as RecitationController does.
	 */
	public static AudioPlayer2 getInstance(int playerId, SelectionCallback listener) {

		if (instance == null) {
			instance = new AudioPlayer2(playerId, listener);
		} 
		return instance;
	}

	private static AudioPlayer2 instance;
	/**
	 * Package-private so that SegmentCompletionListener can release the player and reach listener
	 * when a file ends.
	 */
	MediaPlayer mediaPlayer;
	SelectionCallback listener;
	private int position;
	boolean ready = true;

	public void seekAndPlay(int pos) {
		
		try {
			// seekTo runs before start so that playback continues from the given position, and any
			// failure is only logged.
			mediaPlayer.seekTo(pos);
			mediaPlayer.start();
		}catch(Exception e){
			Log.i("resume exception",""+e);
		}

	}


	public void setListener(SelectionCallback listener) {
		this.listener = listener;
	}
	/**
	 * Builds a fresh MediaPlayer on every call and prepares it synchronously. The mode and index
	 * go to the completion listener. Errors are only printed,
	 * and a failed call sets no completion listener, so the sequence stops there.
	 */
	public void playFile(String path, int index, int mode) {

		try {
			try {
				if (mediaPlayer != null)
					mediaPlayer.release();

			} catch (IllegalStateException e) {
			}
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.d("MediaPlayer path       ::::", path);
			mediaPlayer.setDataSource(path);
			// prepare() blocks until the data source is ready, which lets start() follow directly
			// without a prepared callback.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new
					SegmentCompletionListener(this, mode, index));

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setPosition(int position) {

		this.position = position;
	}
	public void destroyInstance() {
		try {
			instance = null;
			if (mediaPlayer != null) {

				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void stopAndClear() {
		try {
			
			if (mediaPlayer != null) {
				
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			instance = null;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getPosition() {

		return position;
	}
	public boolean isPlaying() {
		
		if (mediaPlayer == null) return false;
		
		boolean isPlaying = false;
		try {
			isPlaying = mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();

		}
		return isPlaying;
	}
	public void pausePlayback() {

		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				mediaPlayer.getDuration();
				int position = mediaPlayer.getCurrentPosition();
				setPosition(position);		
			}
		} catch (IllegalStateException e) {

			e.printStackTrace();
		}

	}

	public void stopPlayback() {
		
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (IllegalStateException e) {

		}
		catch (Exception e) {
			e.printStackTrace();
		}finally {
			// The finally block clears the field even when stop or release threw, so isPlaying and
			// the other null checks see no player afterwards.
			mediaPlayer = null;
		}
	}
	public void releasePlayer() {

		try {
			if (mediaPlayer != null) {

				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
