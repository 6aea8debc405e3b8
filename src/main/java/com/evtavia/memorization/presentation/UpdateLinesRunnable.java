/*
 * Hands one ayah's PageItem to the memorize screen's image view as its current segment, with false
 * as the second argument.
 */
package com.evtavia.memorization.presentation;

import app.memorize.model.PageItem;

class UpdateLinesRunnable implements Runnable {
    final MemorizeActivity activity;
    final PageItem lines;

    UpdateLinesRunnable(MemorizeActivity activity, PageItem lines) {
        this.activity = activity;
        this.lines = lines;
    }


    @Override
    public void run() {
        activity.quranImageView.setCurrentSegment(lines, false);
    }
}
