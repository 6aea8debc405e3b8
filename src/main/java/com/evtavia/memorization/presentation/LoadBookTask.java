package com.evtavia.memorization.presentation;

import android.os.AsyncTask;

import app.audio.player.AyahSequencer;

/**
 * Replaces the activity's sequencer for the reciter given as the first argument, then starts
 * downloading from the beginning.
 */
class LoadBookTask extends AsyncTask {
    final MainActivity activity;

    LoadBookTask(MainActivity activity){
        this.activity = activity;
    }
    protected Void loadBook(final String... args) {
        // A null reciter leaves the current sequencer untouched.
        if (args[0] == null)
            return null;

        // The old sequencer is stopped before it is replaced, so two never run at once.
        if (activity.downloader != null) {
            activity.downloader.stop();
            activity.downloader = null;
        }

        // A task cancelled meanwhile (resetDownload, the activity destroyed) starts nothing.
        if (isCancelled())
            return null;
        activity.downloader = new AyahSequencer(activity.getApplicationContext(), activity, args[0]);
        activity.downloader.setReciter(args[0]);

        // Counters are reset before downloadFromStart so progress counts from zero.
        activity.downloadedCount = 0;
        activity.currentPosition = 0;
        activity.downloader.downloadFromStart();
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadBook((String[]) objects);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
