/*
 * Attaches the start sura spinner's selection listener when run, so selection handling begins only
 * after the runnable executes.
 */
package com.evtavia.memorization.presentation;

class SettingsSpinnerSetupRunnable implements Runnable{
    final SettingsActivity activity;
    SettingsSpinnerSetupRunnable(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.startSurahSpinner.setOnItemSelectedListener(new SettingsPageSelectListener(SettingsSpinnerSetupRunnable.this));
    }
}
