package app.audio.player;

import java.util.TimerTask;

class DelayedPlayTask extends TimerTask {
    final RecitationController outer;
    final int sura;
    final int ayah;

    DelayedPlayTask(RecitationController outer, int sura, int ayah) {
        this.outer = outer;
        this.sura = sura;
        this.ayah = ayah;
    }

    @Override
    public void run() {
        // If paused when the timer fires, nothing plays and the pause flag is consumed, so only
        // the next task plays.
        if (!outer.paused) {
            outer.resumePending = false;
            outer.progressListener.onAyahChanged(sura, ayah);
            outer.audioPlayer.playFile(outer.currentPath, outer.currentAyah, 0);
        } else {
            outer.paused = false;
        }
    }
}
