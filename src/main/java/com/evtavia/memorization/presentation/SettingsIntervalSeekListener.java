/*
 * Tracks the non-stacking repeat seek bar, storing the repeat count and showing it with the time
 * suffix.
 */
package com.evtavia.memorization.presentation;

import android.widget.SeekBar;

import org.pfl.memorizeQuran.R;

import app.util.TextBuilder;

class SettingsIntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    SettingsIntervalSeekListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from zero, so one is added: progress 0 gives a count of 1 and progress 4
        // gives 5, so the count is never zero.
        activity.nonStackRepeatCount = progress + 1;
        activity.nonStackRepeatTextView.setText(TextBuilder.create("")
                .append(activity.nonStackRepeatCount)
                .append(activity.getResources().getString(R.string.time))
                .toString()
        );

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release redraws the label from the stored count rather than from the bar.
        activity.nonStackRepeatTextView.setText(TextBuilder.create("")
                .append(activity.nonStackRepeatCount)
                .append(activity.getResources().getString(R.string.time))
                .toString()
        );
    }
}
