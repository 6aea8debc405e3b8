/*
 * Tracks the stacking pause seek bar: each change writes the progress to pauseSeconds, the same
 * field the non-stacking bar uses, and shows it with the seconds suffix.
 */
package com.evtavia.memorization.presentation;

import android.widget.SeekBar;

import org.pfl.memorizeQuran.R;

import app.util.TextBuilder;

class SettingsSecondsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    SettingsSecondsSeekListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is the number shown, so progress 5 shows "5" followed by the _seconds
        // string.
        activity.pauseSeconds = progress;
        activity.stackPauseTextView.setText(TextBuilder.create("")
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
        // Release redraws the label from the stored value.
        activity.stackPauseTextView.setText(TextBuilder.create("")
                .append(activity.pauseSeconds)
                .append(activity.getString(R.string._seconds))
                .toString()
        );
    }
}
