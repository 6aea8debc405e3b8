/*
 * Plays one verse's audio file from local storage with a single MediaPlayer and reports the end of
 * playback to a StopCallback. playCurrentVerse builds the file path from the chosen reciter and
 * the verse's sura and ayah. startPlayback then replaces any earlier player with a new, prepared
 * one. pause, resume, stop and isPlaying act on that player and do nothing or return false once
 * the field is null.
 */
package app.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import app.memorize.model.PageItem;
import org.pfl.memorizeQuran.R;

public class AudioPlayer {
    StopCallback listener;
    private PageItem verse;
    private String[] reciterNames;
    private PlayerSettings settings;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context, PageItem page, StopCallback listener) {
        this.verse = page;
        this.listener = listener;
        // The reciter setting is used as an index into this array, whose entry names the folder
        // under /Sounds.
        reciterNames = context.getResources().getStringArray(R.array.reciter_names_en);
        settings = PlayerSettings.getInstance(context);
    }

    private void startPlayback(String path) {
        try {
            // A new MediaPlayer is made on every call, after the earlier one is released. prepare()
            // blocks until the file is ready, and failures are only printed, so playback stays
            // silent.
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.d("MediaPlayer path       ::::", path);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When playback ends, PlayerCompletionListener releases this player and calls
            // listener.onPlaybackCompleted.
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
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

    private String buildAudioPath() {
        String reciterName;
        // The setting must lie within the array's bounds, or this line throws.
        reciterName = reciterNames[settings.getReciterName()];

        // pageNumber holds the sura, padded to three digits: sura 2, ayah 255 gives
        // baseDir/Sounds/<reciter>/002/002255.mp3.
        String pageNumber = String.format("%03d", verse.getSura());
        String ayahNumber = String.format("%03d", verse.getAyah());

        return new StringBuilder(AudioStorage.baseDir + "/Sounds/" + reciterName.toLowerCase() + "/" + pageNumber + "/" + pageNumber + ayahNumber + ".mp3").toString();
    }

    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            // Without a player, as after stop(), nothing happens; any IllegalStateException from
            // start() is printed.
            if (mediaPlayer != null)
                mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // A playing player is stopped, and a paused one is released as well.
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes later calls return early or report not playing.
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void playCurrentVerse() {
        startPlayback(buildAudioPath());
    }
}
