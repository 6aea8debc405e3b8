/*
 * Carries one audio-download progress snapshot into a Runnable. When run, it writes the snapshot
 * to the memorize screen's progress bar, ayah, surah and percentage views. It then hides the
 * progress panel once the activity's download counters show the batch is finished.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;
import android.view.View;

class AudioDownloadProgress implements Runnable {
    AudioDownloadProgress(MemorizeActivity activity, int progress, int ayah, int surah, String surahName){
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
        Log.d("Memorize Activity", "download all audios progress  :::: "+progress);
        Log.d("Memorize Activity", "Counter count =========  :::: "+activity.downloadedCount);
        activity.audioProgress.setProgress(progress);
        activity.ayahNumberText.setText("Ayah  "+ayah);
        activity.surahText.setText(surah+"  "+surahName);
        activity.percentageText.setText(progress+" / 100 %");
        // Failed items are subtracted from the target so errors cannot keep the panel open; e.g.
        // with 10 pages and 2 errors, it closes once downloadedCount reaches 8.
        if (activity.downloadedCount >= activity.pageList.size() - activity.errorCount){
            activity.audioProgress.setProgress(100);
            activity.percentageText.setText(" 100 / 100 %");
            activity.progressAudioLayout.setVisibility(View.GONE);
        }
    }
}
