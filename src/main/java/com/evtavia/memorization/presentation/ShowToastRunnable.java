/*
 * Shows a long toast with a message fixed at construction, using the activity's application
 * context.
 */
package com.evtavia.memorization.presentation;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final QuranActivity activity;
    final String message;

    ShowToastRunnable(QuranActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
