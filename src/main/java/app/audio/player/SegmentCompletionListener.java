/*
 * Carries the mode and index of one playFile call. When the file ends, it releases the shared
 * player and reports to the SelectionCallback: mode 1 as a finished segment with the same index,
 * and any other mode as a finished ayah with index + 1.
 */
package app.audio.player;

import android.media.MediaPlayer;
import android.util.Log;

class SegmentCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer2 player;
	final int mode;
	final int ayahIndex;

	SegmentCompletionListener(AudioPlayer2 audioPlayer2, int mode, int ayahIndex) {
		player = audioPlayer2;
		this.mode = mode;
		this.ayahIndex = ayahIndex;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		player.mediaPlayer.release();
		if (mode == 1) {
			Log.i("aya play compleeeeeeeeeeeeeeeeeete","ReadingAya");
			player.listener.onSegmentFinished(ayahIndex);
		}
		else {

			Log.i("aya play compleeeeeeeeeeeeeeeeeete","MemorizeAya");
			player.listener.onAyahFinished(ayahIndex + 1, 0);
		}
	}
}
