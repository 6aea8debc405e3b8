/*
 * Dialog button handler tied to a MainDownloadProgressTask that only dismisses the dialog. The
 * stored task is not read here.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DismissSpinnerDialogListener implements DialogInterface.OnClickListener{

    final MainDownloadProgressTask owner;
    DismissSpinnerDialogListener(MainDownloadProgressTask ownerRunnable) {
        this.owner = ownerRunnable;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();

    }
}
