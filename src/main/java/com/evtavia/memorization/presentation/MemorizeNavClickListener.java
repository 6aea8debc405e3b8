/*
 * Forwards taps on its view to the memorize activity's media button handler, which decides what
 * the tap does.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class MemorizeNavClickListener implements  View.OnClickListener{
    final MemorizeActivity activity;
    MemorizeNavClickListener(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onMediaButtonClicked();
    }
}
