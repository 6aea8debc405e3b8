package com.evtavia.memorization.presentation;

import android.os.AsyncTask;
import android.util.Log;

import java.text.DecimalFormat;

import app.memorize.model.PageItem;
import app.util.TextBuilder;
import com.evtavia.memorization.presentation.component.ButtonState;

/**
 * Downloads audio for the current page off the UI thread. onPreExecute first loads the page data
 * and fills the labels on the UI thread.
 */
class AudioDownloadTask extends AsyncTask<Void, Void, Void> {
    final QuranActivity activity;

    AudioDownloadTask(QuranActivity activity) {
        this.activity = activity;
    }

    /**
     * totalAyas counts the page items from ayahIndex to the end: 15 items with ayahIndex 3 gives 12.
     * Failures are logged and reported, which returns the button to DOWNLOAD; the result is
     * always null.
     */
    protected Void downloadAudio(Void...None) {
        try {
            this.activity.totalAyas = this.activity.pageData.getAyahs().size() - this.activity.ayahIndex;
            this.activity.audioPlayer.start(this.activity.pageData);
        } catch (Exception e) {
            Log.e("audio download error", "" + e);
            this.activity.onError("" + e);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return downloadAudio(params);
    }

    /**
     * Runs before doInBackground, so the pageData and ayahIndex set here are what downloadAudio
     * uses. indexOfSura's result indexes the ayahs and must be within range.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        // Formatting 0 with "##.##" gives "0", so the label starts at "0%".
        this.activity.percentageText.setText(new DecimalFormat("##.##").format(0L) + "%");
        this.activity.pageData = this.activity.pageRepository.getPageInfo(this.activity.pageNumber);
        this.activity.ayahIndex = this.activity.pageData.indexOfSura(this.activity.surahIndex);
        this.activity.ayaText.setText(TextBuilder.create("Ayah  ").append(this.activity.pageData.getAyahs().get(this.activity.ayahIndex).getAyah()).toString());
        this.activity.suraText.setText(this.activity.pageData.getAyahs().get(this.activity.ayahIndex).getSura() + " " + this.activity.pageRepository.getSuraNameById(this.activity.pageData.getAyahs().get(this.activity.ayahIndex).getSura()));
        this.activity.multimediaButton.setState(ButtonState.DOWNLOAD_PROGRESS);
    }
}
