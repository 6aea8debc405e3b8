/*
 * Handles "No" in the cancel-download confirmation: it only dismisses the dialog and does not read
 * the stored owner.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class CancelDownloadNoListener implements DialogInterface.OnClickListener{
    final CancelDownloadClickListener owner;

    CancelDownloadNoListener(final CancelDownloadClickListener clickListener) {
        owner = clickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
