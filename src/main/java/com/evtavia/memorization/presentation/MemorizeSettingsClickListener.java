/*
 * Opens the settings screen for a result, pausing audio first if it is playing and recording that
 * playback should resume on return.
 */
package com.evtavia.memorization.presentation;

import android.content.Intent;
import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;

class MemorizeSettingsClickListener implements View.OnClickListener{
    final MemorizeActivity activity;

    MemorizeSettingsClickListener(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ButtonState state = activity.mediaButton.getState();
        // Cleared first so a true value left from an earlier visit cannot resume audio that was
        // not playing.
        activity.resumeOnReturn = false;
        // A PAUSE button state means audio is playing; after pausing, the button switches to PLAY.
        if (state == ButtonState.PAUSE){

            activity.audioManager.pause();
            activity.resumeOnReturn = true;
            activity.mediaButton.setState(ButtonState.PLAY);
        }
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("isFirst", false);
        // Request code 1 tags the result that settings returns to the activity.
        activity.startActivityForResult(intent, 1);
    }
}
