/*
 * Shows MainActivity's download error as an alert whose "Ok" button only dismisses it, then hides
 * the progress layout. It touches views, so it must run on the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.view.View;

import org.pfl.memorizeQuran.R;

class ShowDownloadErrorRunnable implements Runnable {
    final MainActivity activity;

    ShowDownloadErrorRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("Memorize Holy Quran")
                .setMessage(activity.getString(R.string.download_error_message))
                .setPositiveButton("Ok", new DismissErrorDialogListener(this))
                .show();

        activity.progressLayout.setVisibility(View.GONE);
    }
}
