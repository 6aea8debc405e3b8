/*
 * Attaches an AyahCountSelectedListener to the settings screen's ayah count spinner when
 * SettingsActivity's post of this runnable runs on the UI thread.
 */
package com.evtavia.memorization.presentation;

class AyahCountListenerRunnable implements Runnable {
    final SettingsActivity activity;

    AyahCountListenerRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.ayahCountSpinner.setOnItemSelectedListener(new AyahCountSelectedListener(this));
    }
}
