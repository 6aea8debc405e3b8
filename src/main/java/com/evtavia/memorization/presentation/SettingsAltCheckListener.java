/*
 * Keeps the stacking and non-stacking options mutually exclusive when the non-stacking radio
 * changes, switching the enabled controls, the mode value and pauseSeconds to the chosen mode.
 */
package com.evtavia.memorization.presentation;

import android.widget.CompoundButton;

class SettingsAltCheckListener implements CompoundButton.OnCheckedChangeListener{
    final SettingsActivity activity;
    SettingsAltCheckListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // stackingMode: 1 = stacking, 0 = non-stacking
        if (activity.nonStackingRadio.isChecked()){
            activity.stackingMode = 0;
            activity.setStackingEnabled(false);
            activity.stackingRadio.setChecked(false);
            activity.setNonStackingEnabled(true);
            // The pause is read again from the active mode's seek bar, because both pause bars
            // write the same pauseSeconds field.
            activity.pauseSeconds = activity.nonStackPauseSeekBar.getProgress();
        }
        else{
            // Leaving non-stacking reloads the pause from the stacking bar before switching the
            // controls over.
            activity.pauseSeconds = activity.stackPauseSeekBar.getProgress();
            activity.stackingMode = 1;
            activity.setStackingEnabled(true);
            activity.stackingRadio.setChecked(true);
            activity.setNonStackingEnabled(false);
        }
    }
}
