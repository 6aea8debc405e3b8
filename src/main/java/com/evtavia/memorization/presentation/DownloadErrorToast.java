/*
 * Runnable that shows a short toast with the download error message string, using the memorize
 * activity as context.
 */
package com.evtavia.memorization.presentation;

import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class DownloadErrorToast implements Runnable {

    DownloadErrorToast(MemorizeActivity a){
        activity = a;
    }

    final MemorizeActivity activity;

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.download_error_message), Toast.LENGTH_SHORT).show();
    }
}
