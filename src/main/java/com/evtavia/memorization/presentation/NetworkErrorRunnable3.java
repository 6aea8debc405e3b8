/*
 * Reports a network failure on the main screen by hiding the progress layout and showing a long
 * toast asking the user to check the connection. It touches views, so it must run on the UI
 * thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class NetworkErrorRunnable3 implements  Runnable{
    final MainActivity activity;

    NetworkErrorRunnable3(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
        Toast toast = Toast.makeText(
                activity,
                activity.getString(R.string.please_check_your_network_connection),
                Toast.LENGTH_LONG);
        toast.show();
    }
}
