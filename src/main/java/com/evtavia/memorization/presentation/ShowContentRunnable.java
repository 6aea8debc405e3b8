/*
 * Shows the connection error text and hides the download progress in MemorizeActivity; it changes
 * views, so it must run on the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final MemorizeActivity activity;

    ShowContentRunnable(MemorizeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.connectionErrorText.setVisibility(View.VISIBLE);
        this.activity.downloadProgress.setVisibility(View.GONE);
    }
}
