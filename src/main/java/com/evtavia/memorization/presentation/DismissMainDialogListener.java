/*
 * Dialog button handler for MainActivity that only dismisses the dialog. Unlike
 * MainViewDialogListener, it stores no flag.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DismissMainDialogListener implements DialogInterface.OnClickListener{
    final MainActivity activity;

    DismissMainDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
