/*
 * Closes the download-error dialog shown by ShowDownloadErrorRunnable. Dismissing is its only
 * effect, and the stored runnable is not read here.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DismissErrorDialogListener implements DialogInterface.OnClickListener {
    final ShowDownloadErrorRunnable owner;

    DismissErrorDialogListener(ShowDownloadErrorRunnable ownerRunnable) {
        owner = ownerRunnable;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
