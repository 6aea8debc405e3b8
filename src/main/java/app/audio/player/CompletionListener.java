package app.audio.player;

import android.media.MediaPlayer;

/*
 * Releases the finished player and notifies the player callback.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	final AyahPlayer player;
	
	CompletionListener (AyahPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is released first, so the callback must not use mp again.
		mp.release();
		player.listener.onComplete();
	}

}
