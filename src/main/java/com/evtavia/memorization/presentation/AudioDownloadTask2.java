/*
 * Runs the audio fetch for the current page list on a background thread, after preparing the
 * download progress display on the UI thread. onPreExecute resets the percentage label, shows the
 * first page item's ayah and sura with the sura name, and switches the media button to
 * DOWNLOAD_PROGRESS; doInBackground then delegates to downloadAudio.
 */
package com.evtavia.memorization.presentation;

import android.os.AsyncTask;
import android.util.Log;

import java.text.DecimalFormat;

import app.util.TextBuilder;

import com.evtavia.memorization.presentation.component.ButtonState;

class AudioDownloadTask2 extends AsyncTask<Void, Void, Void>{
    final MemorizeActivity activity;
    AudioDownloadTask2(MemorizeActivity activity){
        super();
        this.activity = activity;
    }

    protected Void downloadAudio(Void... params){
        try{
            // A failure is logged and reported, which returns the button to DOWNLOAD.
            activity.audioManager.startPlayback(activity.pageList);
        }
        catch(Exception ex){
            Log.e("audio download error", ex+"");
            activity.onError(ex+"");
        }
        // The task produces no value for onPostExecute.
        return null;
    }
    @Override
    protected Void doInBackground(Void... params) {
        return downloadAudio(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // DecimalFormat "##.##" renders 0L as "0", so the label starts at "0%".
        activity.percentageText.setText(
                new DecimalFormat("##.##").format(0L)+"%"
        );
        // Both labels read item 0, so pageList must hold at least one item before execute is
        // called, or get(0) throws.
        activity.ayahNumberText.setText(TextBuilder.create("Ayah  ")
                .append(activity.pageList.get(0).getAyah())
                .toString()
        );

        activity.surahText.setText(
                activity.pageList.get(0).getSura() +
                        "  " +
                        activity.quranData.getSuraNameById(activity.pageList.get(0).getSura())
        );
        activity.mediaButton.setState(ButtonState.DOWNLOAD_PROGRESS);
    }
}
