/*
 * Asks the user to confirm cancelling a download in a Yes/No dialog that is kept in the activity's
 * alertDialog field; Yes runs CancelYesListener, and No only closes the dialog.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final QuranActivity activity;

    CancelButtonListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog = new AlertDialog.Builder(activity)
                .setTitle("Cancel Download")
                .setMessage("Are you sure you want to cancel downloading?")
                .setPositiveButton("Yes", new CancelYesListener(this))
                .setNegativeButton("No", new CancelNoListener(this))
                .show();
    }
}
