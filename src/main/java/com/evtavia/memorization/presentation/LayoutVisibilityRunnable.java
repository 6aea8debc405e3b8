/*
 * Hides the audio progress layout while the activity's audio manager reports playing and shows it
 * otherwise; it changes a view, so it must run on the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class LayoutVisibilityRunnable implements Runnable {
    final MemorizeActivity activity;

    LayoutVisibilityRunnable(MemorizeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressAudioLayout.setVisibility(activity.audioManager.isPlaying() ? View.GONE : View.VISIBLE);
    }
}
