/*
 * Asks the user to confirm cancelling the download in MainActivity. "Yes" hands this listener to
 * CancelDownloadYesListener, which reaches the activity through it, and "No" only closes the
 * dialog.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener{
    final MainActivity activity;

    CancelDownloadClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("Cancel Download")
                .setMessage("Are you sure you want to cancel downloading?")
                .setPositiveButton("Yes", new CancelDownloadYesListener(this))
                .setNegativeButton("No", new CancelDownloadNoListener(this))
                .show();
    }

}
