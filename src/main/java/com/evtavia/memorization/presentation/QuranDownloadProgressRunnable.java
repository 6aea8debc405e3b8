/*
 * Posts one download-progress snapshot to QuranActivity's views. It closes the progress layout
 * once every ayah is either downloaded or counted as an error.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;
import android.view.View;

import app.util.TextBuilder;

class QuranDownloadProgressRunnable implements Runnable {
    final int ayahNumber;

    final int pageNumber;
    final QuranActivity activity;
    final String surahName;
    final int progress;

    QuranDownloadProgressRunnable(final QuranActivity activity, final int progress,final int ayahNumber, final int page, final String surahName) {
        this.activity = activity;
        this.progress = progress;
        this.ayahNumber = ayahNumber;
        this.pageNumber = page;
        this.surahName = surahName;
    }

    @Override
    public void run() {
        Log.d("QuranActivity", TextBuilder.create("download all pages progress  :::: ").append(progress).toString());
        Log.d("QuranActivity","Counter count =========  :::: " + activity.downloadedAyas);

        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress + " / 100 %");
        activity.ayaText.setText(TextBuilder.create("Ayah   ").append(ayahNumber).toString());
        // pageNumber, not a surah number, precedes surahName here.
        activity.suraText.setText(pageNumber + " " + surahName);

                // Failed ayahs count as finished. With totalAyas 50 and errorCount 2, the display
                // jumps to 100 and the layout hides once downloadedAyas reaches 48.
                if(activity.downloadedAyas >= (activity.totalAyas - activity.errorCount)) {
                    activity.audioProgress.setProgress(100);

                    activity.percentageText.setText(" 100 / 100 %");


                    activity.audioProgressLayout.setVisibility(View.GONE);

                }
    }
}
