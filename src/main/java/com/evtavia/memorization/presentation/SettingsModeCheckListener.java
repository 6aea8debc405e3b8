/*
 * Handles changes of the stacking radio, keeping it and the non-stacking radio opposite, enabling
 * only the selected mode's controls and setting stackingMode and pauseSeconds to match.
 */
package com.evtavia.memorization.presentation;

import android.widget.CompoundButton;

class SettingsModeCheckListener implements CompoundButton.OnCheckedChangeListener{
    final SettingsActivity activity;
    SettingsModeCheckListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // stackingMode: 1 = stacking, 0 = non-stacking
        if (activity.stackingRadio.isChecked()){
            activity.setStackingEnabled(true);
            activity.nonStackingRadio.setChecked(false);
            activity.setNonStackingEnabled(false);
            activity.stackingMode = 1;
            // pauseSeconds is shared by both modes, so it is reloaded from the stacking bar when
            // that mode is chosen.
            activity.pauseSeconds = activity.stackPauseSeekBar.getProgress();
        }
        else{
            // Leaving stacking reloads the pause from the non-stacking bar before switching the
            // controls over.
            activity.pauseSeconds = activity.nonStackPauseSeekBar.getProgress();
            activity.stackingMode = 0;
            activity.setStackingEnabled(false);
            activity.nonStackingRadio.setChecked(true);
            activity.setNonStackingEnabled(true);
        }
    }
}
