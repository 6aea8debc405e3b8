/*
 * Cancels a download once the user confirms: clears the ayah, sura and percentage labels, zeroes
 * the counters and progress bar, stops the audio manager, hides the progress, player and bookmark
 * layouts and returns the media button to DOWNLOAD.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import org.pfl.memorizeQuran.R;

import com.evtavia.memorization.presentation.component.ButtonState;

class DownloadCancelYesListener implements DialogInterface.OnClickListener{
    final DownloadCancelClickListener holder;

    DownloadCancelYesListener(DownloadCancelClickListener holder){
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The ayah label falls back to the aya string resource; appending "" only turns the
        // argument into a String.
        holder.activity.ayahNumberText.setText(holder.activity.getResources()
                .getString(R.string.aya) + "");
        holder.activity.surahText.setText("");
        holder.activity.percentageText.setText("");
        // Counters are zeroed so a later download starts its counts from nothing.
        holder.activity.downloadedCount = 0;
        holder.activity.errorCount = 0;
        holder.activity.audioProgress.setProgress(0);
        holder.activity.audioManager.stop();
        holder.activity.progressAudioLayout.setVisibility(View.GONE);
        holder.activity.mediaButton.setState(ButtonState.DOWNLOAD);
        holder.activity.playerLayout.setVisibility(View.GONE);
        holder.activity.bookmarkLayout.setVisibility(View.GONE);
        Log.i("cancel download", "cancel download");
    }
}
