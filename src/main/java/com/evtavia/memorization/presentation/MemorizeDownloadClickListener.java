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
        if (activity.mediaButton.getState() == ButtonState.PAUSE || activity.mediaButton.getState() == ButtonState.PLAY){
            // Playing or paused audio is stopped and reset before the page reloads, which then
            // fetches and plays the range from its start.
            activity.audioManager.stop();
            activity.audioManager.stopPlayer();
            activity.audioManager.setPendingReplay(false);
            activity.mediaButton.setState(ButtonState.PAUSE);
        }
        activity.onPageNumberChanged(AyahUtils.getAyahPageForPosition(activity.getApplicationContext(), activity.bookmarkItem));
    }
}
