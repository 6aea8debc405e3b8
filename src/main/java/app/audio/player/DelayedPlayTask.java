package app.audio.player;

import java.util.TimerTask;

class DelayedPlayTask extends TimerTask {
    final RecitationController outer;
    final int page;
    final int ayah;

    DelayedPlayTask(RecitationController outer, int page, int ayah) {
        this.outer = outer;
        this.page = page;
        this.ayah = ayah;
    }

    @Override
    public void run() {
        // If paused when the timer fires, nothing plays and the pause flag is consumed, so only
        // the next task plays.
        if (!outer.paused) {
            outer.resumePending = false;
            outer.progressListener.onPageLoaded(page, ayah);
            outer.audioPlayer.playFile(outer.currentPath, outer.currentPage, 0);
        } else {
            outer.paused = false;
        }
    }
}
