/*
 * Handles the Yes answer of the cancel-download dialog: it zeroes the activity's downloaded and
 * error counters, stops the audio player, hides the progress, player and bookmark panels, puts the
 * media button back in its download state and logs the cancel.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;

class CancelYesListener implements DialogInterface.OnClickListener {
    final CancelButtonListener owner;

    CancelYesListener(CancelButtonListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        //Action for "Yes".
        dialog.dismiss();
        owner.activity.downloadedAyas = 0;
        owner.activity.errorCount = 0;

        owner.activity.audioPlayer.stop();
        owner.activity.audioProgressLayout.setVisibility(View.GONE);
        owner.activity.multimediaButton.setState(ButtonState.DOWNLOAD);
        owner.activity.playerLayout.setVisibility(View.GONE);
        owner.activity.bookmarkLayout.setVisibility(View.GONE);

        Log.i("cancel download", "cancel download");
    }
}
