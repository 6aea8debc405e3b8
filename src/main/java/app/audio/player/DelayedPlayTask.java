/*
 * A timer task that, unless the controller is paused, clears its pending-resume flag, reports the
 * stored sura and ayah and plays the controller's current path; when paused it only clears the
 * pause flag.
 */
package app.audio.player;

import java.util.TimerTask;

class DelayedPlayTask extends TimerTask {
    final RecitationController controller;
    final int sura;
    final int ayah;

    DelayedPlayTask(RecitationController controller, int sura, int ayah) {
        this.controller = controller;
        this.sura = sura;
        this.ayah = ayah;
    }

    @Override
    public void run() {
        if (!controller.paused) {
            controller.resumePending = false;
            controller.progressListener.onAyahChanged(sura, ayah);
            controller.audioPlayer.playFile(controller.currentPath, controller.currentAyah, 0);
        } else {
            controller.paused = false;
        }
    }
}
