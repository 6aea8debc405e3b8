/*
 * Shows QuranActivity's progress panel and sets the bar and the label to a percent fixed at
 * construction; for example, 40 gives the text 40 / 100 %.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final QuranActivity activity;
    final int progress;

    ShowProgressRunnable(QuranActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }


    @Override
    public void run() {
        activity.audioProgressLayout.setVisibility(View.VISIBLE);
        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress + " / 100 %");
    }
}
