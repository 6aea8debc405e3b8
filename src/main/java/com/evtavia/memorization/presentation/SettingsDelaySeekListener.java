/*
 * Tracks the non-stacking pause seek bar: each change stores the progress as pauseSeconds and
 * shows it with the seconds suffix, so progress 3 shows "3" followed by the _seconds string.
 */
package com.evtavia.memorization.presentation;

import android.widget.SeekBar;

import org.pfl.memorizeQuran.R;

import app.util.TextBuilder;

class SettingsDelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    SettingsDelaySeekListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as is, so the value spans 0 to the bar's maximum.
        activity.pauseSeconds = progress;
        activity.nonStackPauseTextView.setText(
                TextBuilder.create("")
                        .append(activity.pauseSeconds)
                        .append(activity.getString(R.string._seconds))
                        .toString()
        );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The label is written again on release; the text matches what the last progress change
        // produced.
        activity.nonStackPauseTextView.setText(
                TextBuilder.create("")
                        .append(activity.pauseSeconds)
                        .append(activity.getString(R.string._seconds))
                        .toString()
        );
    }
}
