package app.audio.player;

import android.media.MediaPlayer;

/*
 * Releases the finished player and notifies the player callback.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	final AyahPlayer outer;
	
	CompletionListener (AyahPlayer outer) {
		this.outer = outer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is released first, so the callback must not use mp again.
		mp.release();
		outer.listener.onComplete();
	}

}
