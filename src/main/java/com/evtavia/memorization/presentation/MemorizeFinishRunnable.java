/*
 * Puts the memorize screen back to its starting state: it shows the bookmark and player panels,
 * sets the media button to NEW and sets playRequested. Unless the EndMemorizeDialog preference is
 * true, it then shows a finish message whose Ok and Don't show again buttons get this runnable as
 * their owner.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;

import org.pfl.memorizeQuran.R;

import com.evtavia.memorization.presentation.component.ButtonState;

class MemorizeFinishRunnable implements Runnable {
    final MemorizeActivity activity;

    MemorizeFinishRunnable(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.setBookmarkVisible(true);
        activity.setPlayerVisible(true);
        activity.mediaButton.setState(ButtonState.NEW);
        activity.playRequested = true;

        if (!activity.prefs.getBoolean("EndMemorizeDialog", false)) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.memorize_finish_message))
                    .setPositiveButton("Ok", new OkListener(this))
                    .setNegativeButton("Don't show again", new DontShowAgainListener(this))
                    .show();
        }
    }
}
