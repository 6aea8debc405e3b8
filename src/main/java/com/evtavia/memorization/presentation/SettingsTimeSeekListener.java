/*
 * Tracks the stacking repeat seek bar, storing the repeat count and showing it with the time
 * suffix.
 */
package com.evtavia.memorization.presentation;

import android.widget.SeekBar;

import org.pfl.memorizeQuran.R;

import app.util.TextBuilder;

class SettingsTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    SettingsTimeSeekListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from zero, so the stored count is progress + 1: progress 0 is one
        // repetition and progress 2 is three.
        activity.stackRepeatCount = progress + 1;
        activity.stackRepeatTextView.setText(TextBuilder.create("")
                .append(activity.stackRepeatCount)
                .append(activity.getResources().getString(R.string.time))
                .toString()
        );

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release redraws the label from the stored count.
        activity.stackRepeatTextView.setText(TextBuilder.create("")
                .append(activity.stackRepeatCount)
                .append(activity.getResources().getString(R.string.time))
                .toString()
        );
    }
}
