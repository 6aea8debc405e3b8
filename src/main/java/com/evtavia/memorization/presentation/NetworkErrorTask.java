/*
 * Handles a failed network request by putting the page back into its pre-download state: the
 * progress, player and bookmark panels are hidden and the media button returns to DOWNLOAD, so the
 * next tap starts a new download. It then shows the network message on the activity's shared
 * toast. QuranActivity.onError posts it to the main looper.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import org.pfl.memorizeQuran.R;

import com.evtavia.memorization.presentation.component.ButtonState;

class NetworkErrorTask implements Runnable {
    final QuranActivity activity;

    NetworkErrorTask(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    @Override
    public void run() {
        activity.audioProgressLayout.setVisibility(View.GONE);
        activity.multimediaButton.setState(ButtonState.DOWNLOAD);
        activity.playerLayout.setVisibility(View.GONE);
        activity.bookmarkLayout.setVisibility(View.GONE);
        activity.toast.setText(activity.getString(R.string.please_check_your_network_connection));
        activity.toast.show();
    }
}
