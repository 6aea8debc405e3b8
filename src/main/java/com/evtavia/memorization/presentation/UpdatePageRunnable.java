/*
 * Refreshes QuranActivity's sura and ayah labels for a new PageItem, first pausing playback when
 * the button is in its PAUSE state.
 */
package com.evtavia.memorization.presentation;

import app.util.TextBuilder;
import app.memorize.model.PageItem;
import com.evtavia.memorization.presentation.component.ButtonState;

class UpdatePageRunnable implements Runnable {
    final QuranActivity activity;
    final PageItem page;

    UpdatePageRunnable(QuranActivity activity, PageItem page) {
        this.activity = activity;
        this.page = page;
    }


    @Override
    public void run() {
        // In that state the player is paused and the button moved to PLAY, which keeps the two in
        // step.
        if (activity.multimediaButton.getState() == ButtonState.PAUSE) {
            activity.audioPlayer.pause();
            activity.multimediaButton.setState(ButtonState.PLAY);
        }
        // The label is the number, then two spaces, then the repository's name for that sura; for
        // sura 2 it reads 2, two spaces and that sura's name.
        activity.suraText.setText(page.getSura() + "  " + activity.pageRepository.getSuraNameById(page.getSura()));
        activity.ayaText.setText(TextBuilder.create(" ").append(page.getAyah()).toString());
    }
}
