/*
 * Shows a confirmation dialog for cancelling an audio download and stores it in the activity's
 * dialog field; the Yes listener resets the download state and the No listener only dismisses.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener{
    final MemorizeActivity activity;
    DownloadCancelClickListener(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dialog = new AlertDialog.Builder(activity)
                .setTitle("Cancel Download")
                .setMessage("Are you sure you want to cancel downloading?")
                .setPositiveButton("Yes", new DownloadCancelYesListener(DownloadCancelClickListener.this))
                .setNegativeButton("No", new DownloadCancelNoListener(DownloadCancelClickListener.this))
                .show();
    }
}
