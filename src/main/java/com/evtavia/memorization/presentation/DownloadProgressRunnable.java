/*
 * Pushes one download-progress snapshot into MainActivity's views: the percentage bar and text,
 * the current ayah, and the surah number with its name. When the activity's downloaded count
 * reaches the ayahs remaining after currentPosition, it forces the display to 100, hides the
 * progress layout and shows a completion dialog whose button only dismisses it. It writes activity
 * views directly, so it must run on the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import app.util.TextBuilder;
import org.pfl.memorizeQuran.R;

class DownloadProgressRunnable implements Runnable {
    final int ayahNumber;
    /**
     * Only element 0 is read, as the surah number shown before surahName.
     */
    final int[] surahInfo;
    final MainActivity activity;
    final String surahName;
    final int progress;

    DownloadProgressRunnable(final MainActivity activity, final int progress,final int ayahNumber, final int[] surahInfo, final String surahName) {
        this.activity = activity;
        this.progress = progress;
        this.ayahNumber = ayahNumber;
        this.surahInfo = surahInfo;
        this.surahName = surahName;
    }

    @Override
    public void run() {
        Log.d("MainActivity", TextBuilder.create("download all pages progress  :::: ").append(progress).toString());
        Log.d("MainActivity","Counter count =========  :::: " + activity.downloadedCount);

        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress+" / 100 %");
        activity.ayaNoText.setText(TextBuilder.create("Ayah  ").append(ayahNumber).toString());
        activity.suraText.setText(surahInfo[0] + "  " + surahName);

        // 6236 is the total number of ayahs
        if (activity.downloadedCount >= (6236 - activity.currentPosition)) {
            // Example: with currentPosition 236, completion is reached once downloadedCount is at
            // least 6236 - 236 = 6000.
            activity.audioProgress.setProgress(100);
            String strPercentage = " 100 / 100 %";
            activity.percentageText.setText(strPercentage);

            activity.progressLayout.setVisibility(View.GONE);

            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.download_complete_success))
                    .setPositiveButton("Ok", new DismissDownloadDialogListener(this))
                    .show();
        }
    }
}
