/*
 * When a player finishes, releases that MediaPlayer and tells the owning AudioPlayer's
 * StopCallback that playback completed.
 */
package app.audio.player;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    PlayerCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        player.listener.onPlaybackCompleted();
    }
}
