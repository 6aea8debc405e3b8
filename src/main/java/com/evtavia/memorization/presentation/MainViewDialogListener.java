/*
 * Handles the main-view dialog's button by storing true under "MainViewDialog" in the activity's
 * flagStore, then dismissing the dialog.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class MainViewDialogListener implements DialogInterface.OnClickListener{
    final MainActivity activity;

    MainViewDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.flagStore.putBoolean("MainViewDialog", true);
        dialog.dismiss();
    }
}
