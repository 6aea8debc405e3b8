/*
 * Closes the download-complete dialog shown by DownloadProgressRunnable. Dismissing is its only
 * effect, and the stored runnable is not read here.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DismissDownloadDialogListener implements DialogInterface.OnClickListener {
    final DownloadProgressRunnable owner;

    DismissDownloadDialogListener(DownloadProgressRunnable ownerRunnable) {
        owner = ownerRunnable;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
