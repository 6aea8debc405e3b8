package com.evtavia.memorization.presentation;

import android.view.View;

import app.audio.player.AyahUtils;

import com.evtavia.memorization.presentation.component.ButtonState;

class MemorizeDownloadClickListener implements View.OnClickListener{
    final MemorizeActivity activity;
    MemorizeDownloadClickListener(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Presses during a download are ignored so the download is not started twice.
        if (activity.mediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS){
            return;
        }
        if (activity.mediaButton.getState() == ButtonState.PAUSE){
            // Playing audio is stopped and reset before the page reloads.
            activity.audioManager.stop();
            activity.audioManager.stopPlayer();
        }
        activity.onPageNumberChanged(AyahUtils.getAyahValueForPosition(activity.getApplicationContext(), activity.bookmarkItem));
    }
}
