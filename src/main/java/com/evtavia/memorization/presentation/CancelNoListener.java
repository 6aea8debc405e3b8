/*
 * Handles the No answer of the cancel-download dialog by only dismissing it, so the download and
 * player state stay as they were.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class CancelNoListener implements DialogInterface.OnClickListener {
    final CancelButtonListener owner;

    CancelNoListener(CancelButtonListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        //Action for "No".
        dialog.dismiss();
    }
}
