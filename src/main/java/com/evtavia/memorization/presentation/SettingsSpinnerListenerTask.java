/*
 * Attaches a SettingsOffsetSpinnerListener to the activity's end-surah spinner when run. The
 * listener receives this task as its owner.
 */
package com.evtavia.memorization.presentation;

class SettingsSpinnerListenerTask implements Runnable {

    final SettingsActivity activity;

    SettingsSpinnerListenerTask(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.endSurahSpinner
                .setOnItemSelectedListener(new SettingsOffsetSpinnerListener(this));
    }
}
