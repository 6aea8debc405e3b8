/*
 * Attaches a StartAyahSelectedListener to the start ayah spinner when SettingsActivity's post of
 * this runnable runs on the UI thread.
 */
package com.evtavia.memorization.presentation;

class StartAyahListenerRunnable implements Runnable {
    final SettingsActivity activity;

    StartAyahListenerRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startAyahSpinner.setOnItemSelectedListener(new StartAyahSelectedListener(this));
    }
}
