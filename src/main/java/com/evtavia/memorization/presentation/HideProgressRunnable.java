/*
 * Hides QuranActivity's download progress panel; as a Runnable it can be posted to the UI thread,
 * where view changes must happen.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final QuranActivity activity;

    HideProgressRunnable(QuranActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioProgressLayout.setVisibility(View.GONE);
    }
}
