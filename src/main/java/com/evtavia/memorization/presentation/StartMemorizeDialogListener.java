/*
 * Handles any button of the start-memorize dialog by storing "StartMemorizeDialog" as true in
 * MemorizeActivity's prefs and then dismissing the dialog. The index of the pressed button is
 * ignored.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class StartMemorizeDialogListener implements DialogInterface.OnClickListener {
    final MemorizeActivity activity;

    StartMemorizeDialogListener(MemorizeActivity memorizeActivity) {
        this.activity = memorizeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.putBoolean("StartMemorizeDialog", true);
        dialog.dismiss();
    }
}
