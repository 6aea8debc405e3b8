/*
 * Dismisses the dialog whose button was clicked, whichever button it was; it is constructed with a
 * MemorizeActivity.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MemorizeActivity activity;

    DialogDismissListener(MemorizeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
