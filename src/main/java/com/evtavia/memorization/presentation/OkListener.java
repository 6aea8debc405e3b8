/*
 * Handles the Ok button of the memorize-finish dialog: it dismisses the dialog and sets
 * playRequested, the same flag MemorizeFinishRunnable sets.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
    final MemorizeFinishRunnable owner;

    OkListener (MemorizeFinishRunnable owner){
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        //Action for "Ok".
        dialog.dismiss();
        owner.activity.playRequested = true;
    }
}
