/*
 * Shows QuranActivity's download_error_message string as a short toast built on the application
 * context. Run it on a thread with a Looper, such as the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class DownloadErrorToastRunnable implements Runnable{
    final QuranActivity activity;

    DownloadErrorToastRunnable(final QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.download_error_message), Toast.LENGTH_SHORT).show();
    }
}
