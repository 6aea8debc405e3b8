package com.evtavia.memorization.presentation;

import android.widget.Toast;

import com.evtavia.memorization.presentation.component.ButtonState;
import org.pfl.memorizeQuran.R;

class NetworkErrorRunnable2 implements Runnable {
    final MemorizeActivity activity;

    NetworkErrorRunnable2(MemorizeActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a long toast and returns the media button to DOWNLOAD. It must run
     * on the UI thread.
     */
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_check_your_network_connection), Toast.LENGTH_LONG).show();
        this.activity.mediaButton.setState(ButtonState.DOWNLOAD);
    }
}
