/*
 * Page-download counterpart of the audio progress runnable. It stores one progress snapshot and,
 * on run, updates the bar, percentage, ayah and surah text. It closes the shared progress panel
 * once the batch counters show every non-failed page is downloaded.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;
import android.view.View;

class PageDownloadProgress implements Runnable {
    PageDownloadProgress(MemorizeActivity activity, int progress, int ayah, int surah, String surahName){
        this.activity = activity;
        this.progress = progress;
        this.ayah = ayah;
        this.surah = surah;
        this.surahName = surahName;
    }

    final MemorizeActivity activity;
    final int progress;
    final int ayah;
    final int surah;
    final String surahName;

    @Override
    public void run() {
        Log.d("Memorize Activity", "download all pages progress  :::: "+progress);
        Log.d("Memorize Activity", "Counter count =========  :::: "+activity.downloadedCount);
        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress+" / 100 %");
        activity.ayahNumberText.setText("Ayah   "+ayah);
        activity.surahText.setText(surah+"  "+surahName);
        // Finished once downloadedCount reaches the pageList size minus errorCount; the bar is
        // then forced to 100 even if the last reported progress was lower.
        if (activity.downloadedCount >= activity.pageList.size() - activity.errorCount){
            activity.audioProgress.setProgress(100);
            activity.percentageText.setText(" 100 / 100 %");
            activity.progressAudioLayout.setVisibility(View.GONE);
        }
    }
}
