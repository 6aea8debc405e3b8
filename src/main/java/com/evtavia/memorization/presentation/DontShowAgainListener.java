/*
 * Handles the second button of the memorize-finish dialog by setting the EndMemorizeDialog
 * preference, which MemorizeFinishRunnable checks before it shows that dialog again.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DontShowAgainListener implements DialogInterface.OnClickListener {
    final MemorizeFinishRunnable owner;

    DontShowAgainListener(MemorizeFinishRunnable owner){
        this.owner = owner;
    }
    public void onClick(DialogInterface dialog, int id) {
        owner.activity.prefs.putBoolean("EndMemorizeDialog", true);
        dialog.dismiss();
    }
}
